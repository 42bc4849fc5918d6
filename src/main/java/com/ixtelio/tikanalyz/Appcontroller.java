package com.ixtelio.tikanalyz;

import android.app.Application;

/**
 * The application. The three preference stores read their files through getInstance(), so it is
 * set before any activity starts.
 */
public class Appcontroller extends Application {

    private static Appcontroller instance;

    /**
     * Set to true whenever an ad is clicked.
     */
    public static boolean isForeground = false;

    public static Appcontroller getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
