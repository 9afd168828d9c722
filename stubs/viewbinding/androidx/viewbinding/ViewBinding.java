package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx viewbinding's ViewBinding interface (the artifact is not served here):
 * the one member the hand-written binding classes implement.
 */
public interface ViewBinding {
    View getRoot();
}
