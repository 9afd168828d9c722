package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx viewbinding's ViewBinding interface (not served here): a binding hands out
 * the root view of the layout it inflated.
 */
public interface ViewBinding {
    View getRoot();
}
