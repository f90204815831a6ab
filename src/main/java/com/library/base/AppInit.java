package com.library.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.library.base.utils.FileTool;

import org.litepal.LitePal;

import java.io.File;

/**
 * App-wide state: the context, the debug flag and the two cache folders. Filled once by
 * {@link BaseApplication}; it cannot be the Application itself, since a static getString(int)
 * would clash with Context.getString(int).
 */
public class AppInit {
    public static boolean DEBUG;
    public static String defaultImage, defaultCache;
    private static Context context;

    public static void init(Application app) {
        context = app;
        DEBUG = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        defaultImage = folder("image");
        defaultCache = folder("cache");
        ARouter.init(app);
        LitePal.initialize(app);
    }

    private static String folder(String name) {
        File dir = new File(FileTool.getRootPath(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
