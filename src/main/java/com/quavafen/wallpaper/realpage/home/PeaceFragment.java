package com.quavafen.wallpaper.realpage.home;

/**
 * 首页的另一种样式，内容与 LazyHomeFragment 相同
 */
public class PeaceFragment extends LazyHomeFragment {
}
