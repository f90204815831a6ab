/*
 * Starts the platform camera so that it writes to a new file, and the screen closes when the
 * camera returns. photoFile is the shared state: initData creates it, onSaveInstanceState stores
 * it, onCreate restores it, and onActivityResult posts it in TakePhotoEvent only when the capture
 * succeeded. The stored file keeps a recreated screen from launching a second capture.
 */
package com.android.business.module.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.event.TakePhotoEvent;
import com.library.base.AppInit;
import com.library.base.base.SimpleActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Takes a picture with the platform camera, posts TakePhotoEvent, closes.
 */
@Route(path = "/business/Camera")
public class CameraActivity extends SimpleActivity {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated screen keeps waiting for the running capture.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        // A file that is already set means a capture is running, so the camera is not started
        // again.
        if (photoFile != null) {
            return;
        }
        // The name is the current time in milliseconds followed by .jpg.
        photoFile = new File(AppInit.defaultImage, System.currentTimeMillis() + ".jpg");
        // Lets the file:// uri reach the camera app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        try {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // No app can take the capture intent, so the screen closes without posting any event.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the path survives while the camera app is in front.
        outState.putSerializable("photoFile", photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code posts nothing. Because EXTRA_OUTPUT was
        // given, the image is in photoFile and not in data.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            EventBus.getDefault().post(new TakePhotoEvent(photoFile));
        }
        // Every result closes the screen, whether it is a success or not.
        finish();
    }
}
