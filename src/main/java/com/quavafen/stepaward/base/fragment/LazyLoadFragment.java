/*
 * Defers a fragment's first data fetch until the fragment is really on screen, and reports each
 * change between shown and not shown. Here "shown" means resumed and not hidden. onResume and
 * onPause cover lifecycle changes, and onHiddenChanged covers show/hide transactions. Both paths
 * lead into becomeVisible, which calls lazyFetchData once per created view and then calls
 * onVisible.
 */
package com.quavafen.stepaward.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * 懒加载页面：首次可见时才加载数据（lazyFetchData），之后每次可见、不可见时回调 onVisible / onInvisible
 */
public abstract class LazyLoadFragment<VB extends ViewBinding> extends BaseFragment {
    protected VB binding;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This is reset for every new view, so a fragment whose view is recreated fetches again
        // the next time it is shown.
        loaded = false;
        return inflateBinding(inflater, container).getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            becomeVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else if (isResumed()) {
            becomeVisible();
        }
    }

    private void becomeVisible() {
        if (!loaded) {
            loaded = true;
            lazyFetchData();
        }
        onVisible();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract void lazyFetchData();

    @NonNull
    public abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void onVisible();

    public abstract void onInvisible();
}
