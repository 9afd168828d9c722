/*
 * Callback pair an interactive ad uses to report that it was closed or that it was clicked.
 */
package unnamed;

/**
 * 互动广告的交互回调
 */
public interface AdInteractionListener {
    void onClose();

    void onAdClick();
}
