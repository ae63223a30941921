/*
 * Stores the Application object in a static field when the process starts and initializes MUtils
 * with it. getInstance returns null until onCreate has run, so callers must not reach it earlier.
 */
package edu.ellero.dinoreadflutter;

import android.app.Application;

import edu.ellero.dinoreadflutter.utils.MUtils;

/**
 * The app's Application (named in the manifest). It sets up the static helpers before any screen
 * runs: MUtils keeps its context, so the user id can be stored when Dart asks to start reading.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MUtils.init(this);
    }
}
