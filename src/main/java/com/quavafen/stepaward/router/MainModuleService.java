/*
 * Registers at the ARouter path /main/IModuleMainService the provider of IModuleMainService, which
 * gives out a LaunchActivity as the main activity and does nothing in init.
 */
package com.quavafen.stepaward.router;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.module.lauch.LaunchActivity;

import unnamed.IModuleMainService;

@Route(path = "/main/IModuleMainService")
public class MainModuleService implements IModuleMainService {

    @Override
    public AppCompatActivity getMainActivity() {
        // Each call builds a new LaunchActivity object, and nothing is cached.
        return new LaunchActivity();
    }

    @Override
    public void init(Context context) {

    }
}
