/*
 * Installs MultiDex support when the base context is attached, before onCreate, so classes in
 * secondary dex files can load.
 */
package com.dordania.application;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class HYS2UNITY extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
