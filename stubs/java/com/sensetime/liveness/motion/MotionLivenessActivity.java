// Stands in for the SenseTime motion liveness SDK's activity.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

import java.io.File;

/**
 * Ends at once with RESULT_OK; the liveness images are the .jpg files already in RESULT_PATH.
 */
public class MotionLivenessActivity extends Activity {
    public static final String RESULT_PATH =
            new File(System.getProperty("java.io.tmpdir"), "liveness").getAbsolutePath() + File.separator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
