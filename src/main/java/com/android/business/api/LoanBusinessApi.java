/*
 * Declares the business-server endpoints for login codes, image upload, identity and bank-card
 * checks, dictionaries, products, user info and loan orders. Each returns an RxJava Observable of
 * a BaseResponse, and the request is only sent once that Observable is subscribed. Arguments
 * travel as URL query parameters; only uploadImage and submitLoan also carry a RequestBody.
 * Through LoanBusinessService the shared interceptor adds the uid parameter to each of these
 * requests.
 */
package com.android.business.api;

import com.android.business.bean.ProductInfo;
import com.android.business.bean.BankCardBean;
import com.android.business.bean.UserBean;
import com.android.business.bean.UploadImageBean;
import com.android.business.bean.DictInfoBean;
import com.android.business.bean.StatusResultBean;
import com.android.business.module.loan_order.bean.LoanOrderListBean;
import com.android.business.module.loan_order.bean.LoanOrderBean;
import com.android.business.module.login.bean.ImageCodeBean;
import com.android.business.module.main.homepage.result.UserFullInfo;
import com.library.base.base.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit calls of the lender's business server.
 */
public interface LoanBusinessApi {
    @GET("getPhoneCheckCode")
    Observable<BaseResponse<ImageCodeBean>> getPhoneCheckCode(@Query("telephone") String telephone);

    @POST("submitImageCheckCode")
    Observable<BaseResponse<UserBean>> submitImageCheckCode(@Query("countryCode") String countryCode,
            @Query("telephone") String telephone, @Query("code") String code, @Query("id") String id);

    /**
     * The real-name screen sends type "idCard" or "liveness" and the photo index as a string in
     * extra_param; the body is the raw file.
     */
    @POST("uploadImage")
    Observable<BaseResponse<UploadImageBean>> uploadImage(@Query("type") String type,
            @Query("extra_param") String extraParam, @Body RequestBody body);

    @POST("submitIdCardAndGetPictureComparisonResult")
    Observable<BaseResponse<StatusResultBean>> submitIdCardAndGetPictureComparisonResult(@Query("name") String name,
            @Query("identityId") String identityId);

    @GET("getBankCardInfo")
    Observable<BaseResponse<BankCardBean>> getBankCardInfo();

    @POST("bindBankCard")
    Observable<BaseResponse<StatusResultBean>> bindBankCard(@Query("cardNo") String cardNo, @Query("bankCode") String bankCode);

    @GET("getUserRealName")
    Observable<BaseResponse<UserBean>> getUserRealName();

    @GET("getDictInfoResult")
    Observable<BaseResponse<DictInfoBean>> getDictInfoResult(@Query("dictCode") String dictCode);

    /**
     * Retrofit writes the boolean into the query string as "true" or "false".
     */
    @GET("getOrderDetail")
    Observable<BaseResponse<LoanOrderBean>> getOrderDetail(@Query("orderId") String orderId, @Query("detail") boolean detail);

    /**
     * Paging values are passed on as given; nothing here checks for zero or negative numbers.
     */
    @GET("getLoanOrders")
    Observable<BaseResponse<LoanOrderListBean>> getLoanOrders(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("getProductInfo")
    Observable<BaseResponse<ProductInfo>> getProductInfo();

    @GET("getUserFullInfo")
    Observable<BaseResponse<UserFullInfo>> getUserFullInfo();

    /**
     * The amounts are strings, so their number format is whatever the caller builds; the signature
     * image goes in the body.
     */
    @POST("submitLoan")
    Observable<BaseResponse<LoanOrderBean>> submitLoan(@Query("loanAmount") String loanAmount,
            @Query("actualAmount") String actualAmount, @Query("intentMoney") String intentMoney,
            @Query("period") int period, @Body RequestBody signaturePng);
}
