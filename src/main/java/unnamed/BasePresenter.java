/*
 * Keeps the context and view for subclasses. Subclasses must supply resume and pause, plus the
 * destroy method from IPresenter.
 */
package unnamed;

import android.content.Context;

/**
 * 带页面回调的逻辑层基类：持有上下文与页面，页面销毁后 isDestory 为 true
 */
public abstract class BasePresenter<V> implements IPresenter {
    protected Context mContext;
    protected V mView;
    /**
     * Not set anywhere in this class; starts as false.
     */
    protected boolean isDestory;

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public abstract void resume();

    public abstract void pause();
}
