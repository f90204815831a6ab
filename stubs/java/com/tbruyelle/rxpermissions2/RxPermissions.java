// Stands in for com.github.tbruyelle:rxpermissions (RxPermissions), which is not on Maven Central.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Asks the platform whether permissions are granted; missing ones are requested from the platform and
 * reported as denied (the user's later answer shows on the next request).
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;
    private final Fragment fragment;
    private boolean logging;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    private Activity host() {
        return activity != null ? activity : fragment.getActivity();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(host(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits one Permission: granted only when all are granted. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.fromCallable(new Callable<Permission>() {
            @Override
            public Permission call() {
                String name = TextUtils.join(", ", permissions);
                List<String> missing = new ArrayList<>();
                boolean rationale = false;
                for (String p : permissions) {
                    if (!isGranted(p)) {
                        missing.add(p);
                        rationale |= fragment != null ? fragment.shouldShowRequestPermissionRationale(p)
                                : ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                    }
                }
                if (logging) {
                    Log.d("RxPermissions", name + " missing: " + missing);
                }
                if (missing.isEmpty()) {
                    return new Permission(name, true, false);
                }
                String[] ask = missing.toArray(new String[0]);
                // The real library asks through a hidden fragment of its own and emits once the
                // user answers. This stub asks through the given fragment or activity with request
                // code 42, so that host's onRequestPermissionsResult gets the answer.
                if (fragment != null) {
                    fragment.requestPermissions(ask, REQUEST_CODE);
                } else {
                    ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE);
                }
                return new Permission(name, false, rationale);
            }
        });
    }
}
