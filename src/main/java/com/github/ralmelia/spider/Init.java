package com.github.ralmelia.spider;

import android.content.Context;

/** The plug-in's start: the host hands it its Context. */
public class Init {
    private static Context context;

    public static void init(Context context) {
        Init.context = context.getApplicationContext();
    }

    public static Context context() {
        return context;
    }
}
