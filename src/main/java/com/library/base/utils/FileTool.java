package com.library.base.utils;

import android.content.Context;

import com.library.base.AppInit;

import java.io.File;

/**
 * The app's own storage folder.
 */
public class FileTool {
    /**
     * The app's external files folder, or its internal files folder when there is none.
     */
    public static File getRootPath() {
        Context context = AppInit.getContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
