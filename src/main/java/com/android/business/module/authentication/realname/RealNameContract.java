/*
 * Defines the real-name screen's contract. The presenter uploads images and submits the ID, and
 * the view gets back an upload result for each image and one comparison result.
 */
package com.android.business.module.authentication.realname;

import com.android.business.bean.UploadImageBean;
import com.android.business.bean.StatusResultBean;
import com.library.base.base.BasePresenter;
import com.library.base.base.BaseViewImp;

import java.io.File;

/**
 * M、V、P接口
 */
public interface RealNameContract {

    interface View extends BaseViewImp {

        void setUploadImageResult(UploadImageBean data);

        void setPictureComparisonResult(StatusResultBean data);
    }

    /**
     * Implementations report back only through the View methods above.
     */
    public abstract class Presenter extends BasePresenter<View> {

        public abstract void uploadImage(String type, String extra_param, File file);

        public abstract void submitIdCardAndGetPictureComparisonResult(String name, String identityId);
    }
}
