/*
 * Runs the real-name step. The user types a name and ID number, photographs an ID card and runs a
 * liveness check; each image is uploaded through the presenter. Upload replies come back through
 * setUploadImageResult, which sets the two flags that gate the Next button. Next checks the text
 * fields and, after a confirm dialog, asks the presenter to submit the ID and compare the
 * pictures. The ID card photo arrives either as a TakePhotoEvent over EventBus or through
 * onActivityResult with request code 100; any other request code is handled as the liveness screen
 * returning. A passed comparison closes the screen, posts AuthCompletedEvent and opens contact
 * authentication.
 */
package com.android.business.module.authentication.realname;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.business.R;
import com.android.business.bean.UploadImageBean;
import com.android.business.bean.StatusResultBean;
import com.android.business.event.AuthCompletedEvent;
import com.android.business.event.TakePhotoEvent;
import com.develop.widget.dialog.TipDialog;
import com.develop.widget.view.HeaderView;
import com.library.base.AppInit;
import com.library.base.base.BaseActivity;
import com.library.base.manager.ViewSwitchManager;
import com.library.base.utils.ImageCompressUtil;
import com.library.base.utils.ToastUtil;
import com.library.base.utils.XClickUtil;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

/**
 * 实名认证
 */
@Route(path = "/business/RealName")
public class RealNameActivity extends BaseActivity<RealNameContract.View, RealNameContract.Presenter> implements RealNameContract.View {

    private HeaderView loan_hvHeader;//头部
    private EditText loan_etRealName, loan_etIdNO;//真实姓名，身份证号码
    private RelativeLayout loan_rlTakePhotoIdCard;//拍摄身份证照片的布局
    private ImageView loan_ivIdCardPicSample, loan_ivIdCardPic;//照片示例，照片
    private RelativeLayout loan_rlLivenessInteractive;//活体检测的布局
    private ImageView loan_ivLivenessInteractivePicSample, loan_ivLivenessInteractivePic;//照片示例，照片
    private TextView loan_tvRealNameNext;//下一步按钮

    private RxPermissions loan_rxPermissions;
    private TipDialog loan_tipDialog;//提示框
    /**
     * Used in two ways: to choose the action once permission is granted, and, as the string "0",
     * as the extra parameter of the ID card upload.
     */
    private static final int TYPE_ID_CARD = 0;//拍摄身份证照片
    private static final int TYPE_LIVENESS = 1;//活体检测照片

    /**
     * Filled from the inputs when Next passes its checks. The confirm button reads them later, so
     * they hold the values from the last Next press.
     */
    private String loan_idCardName, loan_idCardNo;//身份证姓名、身份证号码
    /**
     * Compared against the request code in onActivityResult. Any other request code, including the
     * 0 used for the liveness screen, is treated as a liveness result.
     */
    private static final int loan_takePhotoRequestCode = 100;//相机拍照
    private String loan_filePath;//拍照的照片
    private Uri loan_photoUri;//图片相关uri
    /**
     * Set only by setUploadImageResult and never set back to false. Both flags must be true before
     * Next goes further.
     */
    private boolean isUploadIdCard = false;//上传身份证照片
    private boolean isUploadLiveness = false;//上传人脸照片

    @Override
    public RealNameContract.Presenter createPresenter() {
        return new RealNamePresenter(this);
    }

    @Override
    public void initView() {
        loan_hvHeader = findViewById(R.id.hvHeader);
        loan_etRealName = findViewById(R.id.etRealName);
        loan_etIdNO = findViewById(R.id.etIdNO);
        loan_rlTakePhotoIdCard = findViewById(R.id.rlTakePhotoIdCard);
        loan_ivIdCardPicSample = findViewById(R.id.ivIdCardPicSample);
        loan_ivIdCardPic = findViewById(R.id.ivIdCardPic);
        loan_rlLivenessInteractive = findViewById(R.id.rlLivenessInteractive);
        loan_ivLivenessInteractivePicSample = findViewById(R.id.ivLivenessInteractivePicSample);
        loan_ivLivenessInteractivePic = findViewById(R.id.ivLivenessInteractivePic);
        loan_tvRealNameNext = findViewById(R.id.tvRealNameNext);
        loan_rlTakePhotoIdCard.setOnClickListener(this);
        loan_rlLivenessInteractive.setOnClickListener(this);
        loan_tvRealNameNext.setOnClickListener(this);

        // The back button in the header closes the screen without saving anything typed or
        // uploaded.
        loan_hvHeader.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//退出当前界面
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.l61b9c0ab0b117e5417e9edacda541787;
    }

    @Override
    public void initData() {
        loan_rxPermissions = new RxPermissions(this);
        loan_rxPermissions.setLogging(AppInit.DEBUG);//请求日志打印
        // Installs a VM policy built from an empty builder on API 18 and up, so the process runs
        // with no VM checks enabled. The detect call on the next line changes only the builder,
        // after the policy has already been set.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy means loan_onTakePhotoEvent
        // receives TakePhotoEvent only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取拍照照片，展示照片，上传图片
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loan_onTakePhotoEvent(final TakePhotoEvent event) {
        //切换为可编辑状态
        loan_ivIdCardPicSample.setVisibility(View.GONE);
        // The camera screen sends the photo file in the event. Compression runs on a new thread.
        // On success, the file is uploaded as type "idCard" with extra "0", and its decoded bitmap
        // is set on the UI thread through runOnUiThread. A failed compression only shows a toast,
        // so isUploadIdCard stays false.
        loan_ivIdCardPic.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageCompressUtil.compressImage(RealNameActivity.this, event.getCameraFile(), new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(final File file) {
                        getPresenter().uploadImage("idCard", String.valueOf(TYPE_ID_CARD), file);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loan_ivIdCardPic.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                            }
                        });
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortSafe(R.string.business_compress_image_failed);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Clicks that XClickUtil counts as fast repeats are dropped, so one tap cannot open the
        // camera or the dialog twice.
        if (XClickUtil.isFastDoubleClick(v)) {
            return;
        }
        int viewId = v.getId();
        if (R.id.rlTakePhotoIdCard == viewId) {//拍摄身份证照片
            // The keyboard is hidden before leaving for the camera or liveness screen, using the
            // ID field's window token.
            loan_hideInput();
            requestPermission(TYPE_ID_CARD);
        } else if (R.id.rlLivenessInteractive == viewId) {//活体检测交互
            loan_hideInput();
            requestPermission(TYPE_LIVENESS);
        } else if (R.id.tvRealNameNext == viewId) {//下一步
            // Next goes on only when both permissions are granted, both uploads are confirmed,
            // both fields are non-empty and the ID has at least 16 characters. If either field is
            // empty, nothing happens and no message is shown.
            if (loan_rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && loan_rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                if (isUploadIdCard && isUploadLiveness) {
                    // The name is trimmed, upper-cased and each run of spaces is reduced to one.
                    // For example, "  ana   maria " becomes "ANA MARIA".
                    loan_idCardName = loan_etRealName.getText().toString().trim().toUpperCase().replaceAll(" +", " ");
                    loan_idCardNo = loan_etIdNO.getText().toString().trim();
                    if (!TextUtils.isEmpty(loan_idCardName) && !TextUtils.isEmpty(loan_idCardNo)) {
                        // A 15-character ID such as "123456789012345" gets the input prompt; 16 or
                        // more characters opens the dialog.
                        if (loan_idCardNo.length() < 16) {
                            ToastUtil.showShortSafe(R.string.business_id_card_input_prompt);
                        } else {
                            showConfirmDialog();//提示框
                        }
                    }
                } else {
                    ToastUtil.showShortSafe(R.string.business_not_upload_image);
                }
            } else {
                ToastUtil.showShortSafe(R.string.business_permission_not_granted_prompt);
            }
        }
    }

    /**
     * 软键盘隐藏
     */
    private void loan_hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(loan_etIdNO.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 提示弹窗
     */
    private void showConfirmDialog() {
        // The dialog is built once and then reused. The confirm button reads loan_idCardName and
        // loan_idCardNo when it is clicked, not when the dialog is built.
        if (loan_tipDialog == null) {
            loan_tipDialog = new TipDialog(this);
            loan_tipDialog.setTextTitle(getString(R.string.business_dialog_title));
            loan_tipDialog.setTextDes(getString(R.string.business_real_name_dialog_text));
            loan_tipDialog.setButton1(getString(R.string.business_dialog_confirm), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, TipDialog dialog) {
                    loan_tipDialog.dismiss();
                    getPresenter().submitIdCardAndGetPictureComparisonResult(loan_idCardName, loan_idCardNo);
                }
            });
            loan_tipDialog.setButton2(getString(R.string.business_dialog_cancle), new TipDialog.DialogButtonOnClickListener() {
                @Override
                public void onClick(View v, final TipDialog dialog) {
                    loan_tipDialog.dismiss();
                }
            });
        }
        loan_tipDialog.show();
    }

    /**
     * 申请权限
     */
    private void requestPermission(final int index) {
        // requestEachCombined emits one Permission for both requests, and it is granted only when
        // storage and camera are both granted. The two denial branches show the same toast.
        loan_rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    if (index == TYPE_ID_CARD) {
                        loan_openSysCamera();
                    } else if (TYPE_LIVENESS == index) {
                        loan_startLivenessActivity();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtil.showShortSafe(R.string.business_permission_not_granted_prompt);
                } else {
                    ToastUtil.showShortSafe(R.string.business_permission_not_granted_prompt);
                }
            }
        });
    }

    //打开拍照界面
    private void loan_openSysCamera() {
        ViewSwitchManager.gotoCameraActivity();
    }

    /**
     * Opens the liveness screen with request code 0, which onActivityResult treats as liveness
     * because it is not 100. The extras are passed as given.
     */
    private void loan_startLivenessActivity() {
        Intent intent = new Intent(this, MotionLivenessActivity.class);
        intent.putExtra("extra_difficulty", 2);
        intent.putExtra("extra_voice", true);
        intent.putExtra("extra_sequences", new int[]{0, 1, 3, 2});
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is checked first and the request code second. A cancel or a code 257
        // shows a toast only for liveness, not for the camera.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == loan_takePhotoRequestCode) {
                    // The URI string is used when present; otherwise the path last stored in
                    // loan_filePath is used. The compression and upload that follow match
                    // loan_onTakePhotoEvent.
                    if (loan_photoUri != null) {
                        loan_filePath = loan_photoUri.toString();
                    }
                    final File idCardFile = new File(loan_filePath);
                    //切换为可编辑状态
                    loan_ivIdCardPicSample.setVisibility(View.GONE);
                    loan_ivIdCardPic.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ImageCompressUtil.compressImage(RealNameActivity.this, idCardFile, new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(final File file) {
                                    getPresenter().uploadImage("idCard", String.valueOf(TYPE_ID_CARD), file);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loan_ivIdCardPic.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                                        }
                                    });
                                }
                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShortSafe(R.string.business_compress_image_failed);
                                }
                            });
                        }
                    }).start();
                } else {
                    loan_setLivenessResult();
                }
                break;
            case Activity.RESULT_CANCELED:
                if (requestCode != loan_takePhotoRequestCode) {
                    ToastUtil.showShortSafe(getString(R.string.common_error_detection_canceled));
                }
                break;
            case 257://活体检测失败
                if (requestCode != loan_takePhotoRequestCode) {
                    ToastUtil.showShortSafe(getString(R.string.common_error_detection_canceled));
                }
                break;
            default:
                // For any other result code, liveness photos are still collected if data came back
                // and its "result_deal_error_inner" flag is false.
                if (requestCode != loan_takePhotoRequestCode && data != null) {
                    if (!data.getBooleanExtra("result_deal_error_inner", false)) {
                        loan_setLivenessResult();
                    }
                }
                break;
        }
    }

    /**
     * 活体检测赋值
     */
    private void loan_setLivenessResult() {
        // Keeps names under RESULT_PATH whose text after the last dot is "jpg". A name that starts
        // with its only dot, such as ".jpg", is skipped because the dot must be at index 1 or
        // later. File.list gives no sorted order, so "first" means the order the system returns.
        File file = new File(MotionLivenessActivity.RESULT_PATH);
        if (file.exists()) {
            String[] name = file.list();
            if (name != null) {
                List<String> livenessFile = new ArrayList<>();
                for (String s : name) {
                    int index = s.lastIndexOf('.');
                    if (index > 0) {
                        if (s.substring(index + 1).equals("jpg")) {
                            livenessFile.add(MotionLivenessActivity.RESULT_PATH + s);
                        }
                    }
                }
                // The preview changes only when there are at least two JPEGs. A single JPEG is
                // still uploaded by the loop below without a preview.
                if (livenessFile.size() > 1) {
                    //切换为可编辑状态
                    loan_ivLivenessInteractivePicSample.setVisibility(View.GONE);
                    loan_ivLivenessInteractivePic.setVisibility(View.VISIBLE);
                    loan_ivLivenessInteractivePic.setImageBitmap(BitmapFactory.decodeFile(livenessFile.get(0)));
                }
                String type = "0";
                //最多上传前三张人脸照片
                for (int i = 0; i < 3 && i < livenessFile.size(); i++) {
                    File livenessIndexFile = new File(livenessFile.get(i));
                    if (i == 0) {
                        type = "0";
                    } else if (i == 1) {
                        type = "1";
                    } else if (i == 2) {
                        type = "2";
                    }
                    getPresenter().uploadImage("liveness", type, livenessIndexFile);
                }
            }
        }
    }

    @Override
    public void setUploadImageResult(UploadImageBean data) {
        // The type checked here was copied onto the reply by the presenter. isUploadLiveness
        // becomes true after the first liveness reply, even if the other liveness uploads have not
        // come back.
        if (data != null) {
            if (data.getType().equals("idCard")) {
                isUploadIdCard = true;
            } else if (data.getType().equals("liveness")) {
                isUploadLiveness = true;
            }
        }
    }

    @Override
    public void setPictureComparisonResult(StatusResultBean data) {
        // On success, the screen closes, the event is posted and contact authentication opens. On
        // failure, the toast shows the server message that the presenter copied into data.
        if (data != null && data.isStatus()) {//照片比对结果
            finish();//退出当前界面
            EventBus.getDefault().post(new AuthCompletedEvent());
            ViewSwitchManager.gotoContactAuthActivity();
        } else if (data != null) {
            ToastUtil.showShortSafe(data.getMessage());
        }
    }

    @Override
    public RealNameContract.View createView() {
        return this;
    }
}
