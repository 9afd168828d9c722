package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * 各模块页面（首页标签内容）的基类
 */
public abstract class BaseFragment extends Fragment {
}
