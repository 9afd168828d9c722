/*
 * Builds a chain of launch handlers from the providers ServiceLoader finds and sends each launch
 * request to the head of that chain. loadHandlers must run before launch. Until then, or when no
 * provider is found, launch returns false. The chain is held in a static field, so every
 * dispatcher instance shares it.
 */
package com.obraren.tool.web;

import android.content.Context;

import com.obraren.step_obraren.StringDecryptor;

import java.util.ServiceLoader;

import unnamed.BaseLauncher;

/**
 * 主模块路由分发
 */
public class LaunchDispatcher extends BaseLauncher {

    /**
     * Head of the handler chain. It is set by the first provider loadHandlers finds and shared by
     * all instances.
     */
    private static LaunchHandler firstHandler;

    public static void loadHandlers(Context context) {
        try {
            ServiceLoader<BaseModuleProtocolHandle> services = ServiceLoader.load(BaseModuleProtocolHandle.class, context.getClassLoader());
            LaunchHandler last = null;
            for (BaseModuleProtocolHandle handle : services) {
                // Each provider is used directly as a link in the chain.
                LaunchHandler handler = handle;
                StringDecryptor.decrypt("");
                handler.getClass().getSimpleName();
                // The first provider becomes the head, and each later one is linked after the
                // previous one. The chain therefore follows ServiceLoader's iteration order.
                if (firstHandler == null) {
                    firstHandler = handler;
                } else {
                    if (last != null) {
                        last.setNextLaunchHandle(handler);
                    }
                }
                last = handler;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean launch(Context context, String url) {
        boolean isLaunch = false;
        if (firstHandler != null) {
            isLaunch = firstHandler.doLaunch(context, url);
        }
        return isLaunch;
    }
}
