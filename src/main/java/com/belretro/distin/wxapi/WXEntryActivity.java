package com.belretro.distin.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * The body is empty, so all WeChat callback handling comes from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
}
