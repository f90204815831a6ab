package com.android.business.event;

import java.io.File;

/**
 * Posted by the camera screen with the picture it took.
 */
public class TakePhotoEvent {
    private final File cameraFile;

    public TakePhotoEvent(File cameraFile) {
        this.cameraFile = cameraFile;
    }

    public File getCameraFile() {
        return cameraFile;
    }
}
