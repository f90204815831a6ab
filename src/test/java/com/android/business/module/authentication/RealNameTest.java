/*
 * Drives the real-name screen at /business/RealName through its checks and uploads. takePhotos
 * plays both capture flows: the camera screen's capture request is answered by writing a JPEG to
 * its output path, and the liveness screen finds five JPEGs already in its result folder. next
 * fills in the name and ID number and taps next; a TipDialog then asks for confirmation, and its
 * first button sends the comparison.
 */
package com.android.business.module.authentication;

import android.app.Activity;
import android.app.Dialog;


import android.content.Intent;

import android.net.Uri;

import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.business.R;
import com.android.business.api.LoanBusinessService;
import com.android.business.module.authentication.realname.RealNameActivity;
import com.android.business.module.camera.CameraActivity;
import com.android.business.testsupport.AppTest;
import com.android.business.testsupport.MediaProvider;
import com.develop.widget.dialog.TipDialog;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RealNameTest extends AppTest {

    // camera and liveness photos uploaded, confirmed comparison opens /business/Contact (stand-in route)
    @Test
    public void photosUploadedThenComparisonOpensContact() throws Exception {
        login("08130000001");
        // The route maps /business/Contact to plain Activity, so success shows up as a started
        // intent that names android.app.Activity.
        ARouter.getInstance().addRouteGroup(m -> m.put("/business/Contact", RouteMeta.build(RouteType.ACTIVITY, Activity.class, "/business/Contact", "business", 0, 0)));
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        Activity act = route("/business/RealName");
        takePhotos(act);
        // The name comes back as "LI MING", so the typed " li  ming " must be trimmed, its double
        // space made single and upper-cased somewhere between the field and the stored record.
        next(act, " li  ming ", "1234567890123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTipButton1).performClick();
        waitUntil("screen closes", act::isFinishing);
        assertEquals(Activity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("LI MING", LoanBusinessService.getLoanBusinessApi().getUserRealName().blockingFirst().getData().getUserName());
    }

    @Test
    public void checksBeforeComparison() throws Exception {
        login("08130000002");
        Activity act = route("/business/RealName");
        ((RealNameActivity) act).setPictureComparisonResult(null);
        // The checks run in this order: permissions first (a toast plus a permission request),
        // then the photos, then the ID number length, and only then the confirm dialog.
        act.findViewById(R.id.rlTakePhotoIdCard).performClick();
        assertEquals("Please allow the camera and storage permissions", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        next(act, "Budi", "1234567890123456");
        assertEquals("Please allow the camera and storage permissions", ShadowToast.getTextOfLatestToast());
        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        next(act, "Budi", "1234567890123456");
        assertEquals("Please take the ID photo and do the liveness check first", ShadowToast.getTextOfLatestToast());
        takePhotos(act);
        next(act, "Budi", "123456789012345");
        assertEquals("Please enter an ID number of 16 digits", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // Sixteen characters that include letters pass the local length check and reach the
        // dialog; the digit rule comes back later as a toast, and the screen stays open.
        next(act, "Budi", "12345678901234AB");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTipButton1).performClick();
        waitForToast("The ID number must have 16 digits");
        assertFalse(act.isFinishing());
    }

    private void next(Activity act, String name, String id) {
        ((EditText) act.findViewById(R.id.etRealName)).setText(name);
        ((EditText) act.findViewById(R.id.etIdNO)).setText(id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        act.findViewById(R.id.tvRealNameNext).performClick();
    }

    private void takePhotos(Activity act) throws Exception {
        act.findViewById(R.id.rlTakePhotoIdCard).performClick();
        Intent intent = nextStarted();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Activity cam = launch(intent);
        Intent capture = shadowOf(cam).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture is faked by writing a JPEG to the file path of the EXTRA_OUTPUT Uri and then
        // returning RESULT_OK to the camera screen, which then finishes.
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(cam).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(cam.isFinishing());
        ImageView idPic = act.findViewById(R.id.ivIdCardPic);
        // The ID picture appears only after later main-looper work, hence the wait, while the
        // liveness picture is checked at once after its result.
        waitUntil("ID photo shown", () -> idPic.getDrawable() != null);
        File dir = new File(MotionLivenessActivity.RESULT_PATH);
        // The five files, the last with an upper-case extension, must exist before the liveness
        // screen is launched.
        for (String n : new String[]{"1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.JPG"}) jpeg(new File(dir, n));
        act.findViewById(R.id.rlLivenessInteractive).performClick();
        Intent live = shadowOf(act).getNextStartedActivityForResult().intent;
        Activity liveness = launch(live);
        // The liveness screen's own result code is handed to the real-name screen as if that
        // screen had returned it.
        shadowOf(act).receiveResult(live, shadowOf(liveness).getResultCode(), null);
        ImageView livePic = act.findViewById(R.id.ivLivenessInteractivePic);
        assertNotNull(livePic.getDrawable());
        // The uploads count as finished once no dialog shown so far is still showing.
        waitUntil("uploads", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static void jpeg(File f) throws Exception {
        // Makes the parent folders, then writes a 40x30 all-black RGB image as a JPEG through
        // ImageIO.
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
    }
}
