// Stand-in for the game-side helper SDK: keeps the app it was given and the last ad result code.
package com.math.test;

import android.app.Application;

public class Helper {
    public static volatile Application application;
    public static volatile int adCallback = -1;

    public static void hA(Application app) {
        application = app;
    }

    public static void setADCallback(int code) {
        adCallback = code;
    }
}
