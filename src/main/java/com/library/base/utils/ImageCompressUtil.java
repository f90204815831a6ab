/*
 * Decodes a picture at a power-of-two reduced size and writes it as a quality-80 JPEG into a new
 * temp file under AppInit.defaultImage, reporting to a Luban OnCompressListener. compressImage
 * calls onStart, then either onError with whatever compress throws or onSuccess with the written
 * file, all on the caller's thread.
 */
package com.library.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.base.AppInit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.OnCompressListener;

/**
 * Scales a picture down (longer side at most 1280 px) into a JPEG in the image cache folder, on
 * the calling thread.
 */
public class ImageCompressUtil {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static void compressImage(Context context, File file, OnCompressListener listener) {
        listener.onStart();
        File out;
        try {
            out = compress(file);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        // onSuccess sits outside the try, so an exception thrown by the listener itself is not
        // passed back through onError.
        listener.onSuccess(out);
    }

    private static File compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0) throw new IOException("Not an image: " + file);
        // The sample doubles until the longer side divided by it, with integer division, is at
        // most 1280: 4000x3000 tries 4000, then 2000, then 1000, so the sample is 4 and the bitmap
        // is 1000x750.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("Cannot decode: " + file);
        File dir = new File(AppInit.defaultImage);
        dir.mkdirs();
        File out = File.createTempFile("img_", ".jpg", dir);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
