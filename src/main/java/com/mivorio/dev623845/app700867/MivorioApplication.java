package com.mivorio.dev623845.app700867;

import android.app.Application;
import android.content.Context;

/**
 * Application that keeps its context for code that has no activity at hand.
 */
public class MivorioApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs. Every static caller must run after the application is created.
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
