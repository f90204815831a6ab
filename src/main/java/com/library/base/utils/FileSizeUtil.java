package com.library.base.utils;

import java.io.File;

/**
 * Size of a file or folder.
 */
public class FileSizeUtil {
    /**
     * @param sizeType 1 = B, 2 = KB, 3 = MB, 4 = GB
     * @return the size in that unit, rounded to two decimals
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = sizeOf(new File(path)) / Math.pow(1024, sizeType - 1);
        return Math.round(size * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
