package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for the ViewBinding interface of androidx viewbinding (not served here): the view
 * binding classes of the project implement it and hand out the root view of their layout.
 */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
