/*
 * Shows the person-center screen: the login state with the user's mobile number, the cached
 * avatar, and entries that open other screens. Login state is read from CacheManager during setup
 * and again on each LoginStateChangedEvent, which the fragment receives between onCreate and
 * onDestroy. Tapping the avatar while logged in asks for storage and camera permissions, then
 * starts the system camera with a file target kept in photoUri, which also survives recreation. On
 * a good result the fragment caches that path as the avatar, compresses the photo on a worker
 * thread and shows the compressed image. Most entries send a logged-out user to login first.
 */
package com.android.business.module.main.personcenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.business.R;
import com.android.business.event.LoginStateChangedEvent;
import com.android.business.util.AvatarCacheUtil;
import com.develop.widget.roundimg.RoundedImageView;
import com.library.base.AppInit;
import com.library.base.base.BaseFragment;
import com.library.base.constant.H5Key;
import com.library.base.manager.CacheManager;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.FileTool;
import com.library.base.utils.ImageCompressUtil;
import com.library.base.utils.WebviewUtil;
import com.library.base.utils.XClickUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

public class PersonCenterFragment extends BaseFragment<PersonCenterContract.View, PersonCenterContract.Presenter> implements PersonCenterContract.View {

    /**
     * All ten views are bound in initView and use this fragment as their click listener, so every
     * tap lands in onClick.
     */
    private RoundedImageView rivAvatar;
    private TextView tvAuthenticationState;
    private TextView tvLoginStated;
    private TextView tvAuthenticationCenter;
    private TextView tvBankCardInfo;
    private RelativeLayout rlCommonProblems;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlContatcUs;
    private RelativeLayout rlSetting;
    private TextView tvLoanOrder;
    /**
     * Created in initData, so requestPermission can only run after initData has been called.
     */
    private RxPermissions rxPermissions;
    /**
     * Written on the worker thread in onActivityResult from photoUri's text; because that Uri was
     * parsed from a bare path, the text is the file path itself.
     */
    private String filePath;

    /**
     * 拍照回传码
     */
    private static final int takePhotoRequestCode = 100;
    /**
     * Target of the pending camera shot: set by openSysCamera just before the camera starts, read
     * when the result comes back, and kept across recreation through onSaveInstanceState and
     * onCreate.
     */
    private Uri photoUri;

    @Override
    public int getLayoutId() {
        return R.layout.l06ae11388ef876949a360c7a75c08583;
    }

    @Override
    public PersonCenterContract.Presenter createPresenter() {
        return new PersonCenterPresenter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this fragment: the photo's place comes back with its saved state.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // This registration pairs with the unregister in onDestroy, so login events reach the
        // fragment for its whole life rather than only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate; a null photoUri is stored as well and comes
        // back as null.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(View view) {
        rivAvatar = view.findViewById(R.id.rivAvatar);
        tvAuthenticationState = view.findViewById(R.id.tvAuthenticationState);
        tvLoginStated = view.findViewById(R.id.tvLoginStated);
        tvAuthenticationCenter = view.findViewById(R.id.tvAuthenticationCenter);
        tvBankCardInfo = view.findViewById(R.id.tvBankCardInfo);
        tvLoanOrder = view.findViewById(R.id.tvLoanOrder);

        rlCommonProblems = view.findViewById(R.id.rlCommonProblems);
        rlAboutUs = view.findViewById(R.id.rlAboutUs);
        rlContatcUs = view.findViewById(R.id.rlContatcUs);
        rlSetting = view.findViewById(R.id.rlSetting);

        // All bound views share one listener, so onClick tells them apart by view id.
        rivAvatar.setOnClickListener(this);
        tvAuthenticationState.setOnClickListener(this);
        tvLoginStated.setOnClickListener(this);
        tvAuthenticationCenter.setOnClickListener(this);
        tvBankCardInfo.setOnClickListener(this);
        rlCommonProblems.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlContatcUs.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        tvLoanOrder.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Runs before rxPermissions is created and only touches the views bound in initView.
        updateUserInfo();
        // The permission helper is tied to this fragment, and its logging follows AppInit.DEBUG.
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(AppInit.DEBUG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        //设置头像
        String avatarFilePath = AvatarCacheUtil.ins().getAvatarFilePath();
        // An empty cached path leaves the layout's default image; if the file cannot be decoded,
        // BitmapFactory returns null and the view ends up with no bitmap.
        if (!TextUtils.isEmpty(avatarFilePath)) {
            File file = new File(avatarFilePath);
            rivAvatar.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }

    /**
     * Any LoginStateChangedEvent triggers a refresh whatever it carries. Logout posts one with false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loan_onLoginStateChangedEvent(LoginStateChangedEvent loginStateChangedEvent) {
        // Delivery is on the main thread, which updateUserInfo needs because it changes views.
        updateUserInfo();
    }

    private void updateUserInfo() {
        // Logged in: hide the authentication hint and show the mobile number; if the cached user
        // or its mobile is missing, the label keeps whatever text it had. Logged out: show the
        // hint and the login prompt.
        if (CacheManager.ins().isLogin()) {
            tvAuthenticationState.setVisibility(View.GONE);
            if (CacheManager.ins().getLoginUser() != null && !TextUtils.isEmpty(CacheManager.ins().getLoginUser().getMobile())) {
                tvLoginStated.setText(CacheManager.ins().getLoginUser().getMobile());
            }
        } else {
            tvAuthenticationState.setVisibility(View.VISIBLE);
            tvLoginStated.setText(getString(R.string.business_goto_login));
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // requestEachCombined emits one Permission for both requests, granted only when storage
        // and camera are both granted; on a denial nothing happens here, so no camera opens and no
        // message is shown.
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            openSysCamera();
                        }
                    }
                });
    }

    /**
     * 启动系统相机
     */
    private void openSysCamera() {
        // Photos go under the app's root path in Pictures/image; mkdirs also creates any missing
        // parent folders.
        File pictureFileDir = new File(FileTool.getRootPath().getAbsolutePath() + "/Pictures/image");
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }

        // Naming by the current time in milliseconds gives each shot its own file, so an earlier
        // photo is not overwritten.
        File pictureFile = new File(pictureFileDir, System.currentTimeMillis() + ".jpg");
        photoUri = Uri.parse(pictureFile.getPath());
        // The camera writes the full image to this file instead of returning a thumbnail in the
        // result Intent, which is why the result's data is never read.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
        startActivityForResult(intent, takePhotoRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both RESULT_OK and this fragment's request code are required; a cancelled shot or any
        // other request is ignored, and the avatar stays as it was.
        if (Activity.RESULT_OK == resultCode && takePhotoRequestCode == requestCode) {
            // File and compression work runs off the main thread; the activity is taken now, as the
            // fragment may be gone when the compression ends.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (null != photoUri) {
                        filePath = photoUri.toString();
                    }
                    File file = new File(filePath);
                    // The uncompressed photo's path is what gets cached, so initData shows that
                    // file on later starts, while the compressed file is only shown now.
                    AvatarCacheUtil.ins().saveAvatarFilePath(filePath);
                    // Compression reports back through the listener; onStart and onError do
                    // nothing, so a failed compression leaves the old avatar on screen.
                    ImageCompressUtil.compressImage(getContext(), file, new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(final File file) {
                            // The listener may call back off the main thread, so the bitmap is set
                            // through runOnUiThread on the activity captured earlier.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rivAvatar.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        // A second quick tap on the same view is dropped before any navigation happens.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        int id = v.getId();

        // Logged-out users are sent to login; when logged in, the avatar tap starts the permission
        // and camera flow.
        if (R.id.rivAvatar == id) {
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
                return;
            } else {
                requestPermission();
            }
        } else if (R.id.tvLoginStated == id) {
            // When already logged in, tapping the login label does nothing.
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
                return;
            }

        } else if (R.id.tvAuthenticationCenter == id) {
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
                return;
            }
            ViewSwitchManager.gotoAuthCenterActivity("", "");

        } else if (R.id.tvBankCardInfo == id) {
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
                return;
            }
            ViewSwitchManager.gotoBankCardActivity();

        } else if (R.id.rlCommonProblems == id) {
            // Common problems, about us and contact us open without a login check; both web pages
            // take their URL from H5Key, with null passed as parameters.
            ViewSwitchManager.gotoGeneralWebActivity(WebviewUtil.getUrlWithParams(H5Key.COMMON_QUESTION_URL, null));

        } else if (R.id.rlAboutUs == id) {
            ViewSwitchManager.gotoAboutActivity();

        } else if (R.id.rlContatcUs == id) {
            ViewSwitchManager.gotoGeneralWebActivity(WebviewUtil.getUrlWithParams(H5Key.CONTACT_US_URL, null));

        } else if (R.id.rlSetting == id) {
            // Settings, like the authentication center, bank card and loan order entries, requires
            // a login first.
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
                return;
            }
            ViewSwitchManager.gotoSettingActivity();

        } else if (R.id.tvLoanOrder == id) {
            if (!CacheManager.ins().isLogin()) {
                ViewSwitchManager.gotoLoginActivity();
                return;
            }
              ViewSwitchManager.gotoLoanOrderActivity();
        }
    }

    @Override
    public PersonCenterContract.View createView() {
        // The fragment serves as its own contract view.
        return this;
    }

}
