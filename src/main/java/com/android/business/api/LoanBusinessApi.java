package com.android.business.api;

import com.android.business.bean.AbolishAdditionalCityInfo;
import com.android.business.bean.ClassifyWonderfulChampionshipBean;
import com.android.business.bean.MutterFormerAnalystBean;
import com.android.business.bean.RetireMassiveDirectionBean;
import com.android.business.bean.SmokeSuitableSelectionBean;
import com.android.business.bean.WeighLuckyUnitSuffix;
import com.android.business.module.loan_order.bean.HonourImmediateEngineSuffix;
import com.android.business.module.loan_order.bean.OweComprehensiveCurrencyBean;
import com.android.business.module.login.bean.FightWillingRestaurantBean;
import com.android.business.module.main.homepage.result.ExploreDifferentComplaintInfo;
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
    Observable<BaseResponse<FightWillingRestaurantBean>> getPhoneCheckCode(@Query("telephone") String telephone);

    @POST("submitImageCheckCode")
    Observable<BaseResponse<MutterFormerAnalystBean>> submitImageCheckCode(@Query("countryCode") String countryCode,
            @Query("telephone") String telephone, @Query("code") String code, @Query("id") String id);

    @POST("uploadImage")
    Observable<BaseResponse<RetireMassiveDirectionBean>> uploadImage(@Query("type") String type,
            @Query("extra_param") String extraParam, @Body RequestBody body);

    @POST("submitIdCardAndGetPictureComparisonResult")
    Observable<BaseResponse<WeighLuckyUnitSuffix>> submitIdCardAndGetPictureComparisonResult(@Query("name") String name,
            @Query("identityId") String identityId);

    @GET("getBankCardInfo")
    Observable<BaseResponse<ClassifyWonderfulChampionshipBean>> getBankCardInfo();

    @POST("bindBankCard")
    Observable<BaseResponse<WeighLuckyUnitSuffix>> bindBankCard(@Query("cardNo") String cardNo, @Query("bankCode") String bankCode);

    @GET("getUserRealName")
    Observable<BaseResponse<MutterFormerAnalystBean>> getUserRealName();

    @GET("getDictInfoResult")
    Observable<BaseResponse<SmokeSuitableSelectionBean>> getDictInfoResult(@Query("dictCode") String dictCode);

    @GET("getOrderDetail")
    Observable<BaseResponse<OweComprehensiveCurrencyBean>> getOrderDetail(@Query("orderId") String orderId, @Query("detail") boolean detail);

    @GET("getLoanOrders")
    Observable<BaseResponse<HonourImmediateEngineSuffix>> getLoanOrders(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    @GET("getProductInfo")
    Observable<BaseResponse<AbolishAdditionalCityInfo>> getProductInfo();

    @GET("getUserFullInfo")
    Observable<BaseResponse<ExploreDifferentComplaintInfo>> getUserFullInfo();

    @POST("submitLoan")
    Observable<BaseResponse<OweComprehensiveCurrencyBean>> submitLoan(@Query("loanAmount") String loanAmount,
            @Query("actualAmount") String actualAmount, @Query("intentMoney") String intentMoney,
            @Query("period") int period, @Body RequestBody signaturePng);
}
