// Stands in for top.zibin:Luban's OnCompressListener; the compressing is done by ImageCompressUtil.
package top.zibin.luban;

import java.io.File;

/**
 * Reports the progress of an image compression.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
