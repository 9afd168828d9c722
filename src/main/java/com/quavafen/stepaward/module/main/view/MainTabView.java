/*
 * Callbacks that a main-tab screen offers to its presenter: loading, empty and network-error
 * states, showing the tab list, selecting a tab by index and toggling a red dot.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

public interface MainTabView {
    void setCurrentTab(int index);

    void setRedDotVisible(boolean visible);

    void showEmpty();

    void showLoading();

    void showNetworkError();

    /**
     * The refresh flag tells the view whether this list comes from a refresh rather than a first
     * load.
     */
    void showTabs(List<MainTabBean> tabs, boolean refresh);
}
