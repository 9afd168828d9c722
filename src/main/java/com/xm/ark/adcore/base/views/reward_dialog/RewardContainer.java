/*
 * Base class for the reward dialog panels. The constructor stores the listener and inflates the
 * subclass layout; subclasses then look up child views through findView and fill them in bindData.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class RewardContainer {

    private final View rootView;
    @LayoutRes
    abstract int getLayoutId();
    public abstract void bindData(AdModuleExcitationBean excitationBean);
    RewardDialogListener listener;

    public RewardContainer(Context context, ViewGroup group, RewardDialogListener listener){
        this.listener=listener;
        // getLayoutId runs inside this super constructor, before subclass fields are set, so it
        // must return a constant. The view is not attached to group.
        rootView=LayoutInflater.from(context).inflate(getLayoutId(),group,false);
    }
    public<T extends ViewGroup> T getRootView(){
        return (T) rootView;
    }
    public<T extends View> T findView(@IdRes int id){
        return rootView==null ? null : rootView.findViewById(id);
    }
}
