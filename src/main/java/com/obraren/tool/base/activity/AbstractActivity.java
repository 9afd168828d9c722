/*
 * Base activity that gets a ViewBinding from the subclass, installs its root as the content view,
 * then calls initView and initData in that order, so initData can rely on views already set up.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * 以 ViewBinding 为页面内容的 Activity：创建时生成 binding 并设为内容，然后依次 initView、initData
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {
    /**
     * Null until onCreate has run, so subclasses must not use it from field initializers.
     */
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    @NonNull
    protected abstract VB createBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();
}
