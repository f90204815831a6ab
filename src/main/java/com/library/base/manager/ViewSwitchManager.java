/*
 * Static helpers that open screens by ARouter path string, without referencing the target classes.
 * Each extra key must match what the target screen reads. gotoVaCodePage builds a repayment URL
 * and then hands it to gotoGeneralWebActivity.
 */
package com.library.base.manager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.library.base.constant.H5Key;
import com.library.base.utils.WebviewUtil;

import java.util.HashMap;

public class ViewSwitchManager {
    /**
     * 进入主页
     */
    public static void gotoMainActivity() {
        // The path must match a route registered with ARouter, or navigation finds no target.
        ARouter.getInstance().build("/main/Main").navigation();
    }

    /**
     * 进入启动页
     */
    public static void gotoSplashActivity() {
        // navigation() is given no Context, so ARouter starts the page from the context it was
        // initialised with.
        ARouter.getInstance().build("/business/Splash").navigation();
    }

    /**
     * 进入广告页
     */
    public static void gotoAdvertisementActivity() {
        ARouter.getInstance().build("/business/Advertisement").navigation();
    }

    /**
     * 进入实名认证页面
     */
    public static void gotoRealNameAuthActivity() {
        ARouter.getInstance().build("/business/RealName").navigation();
    }

    public static void gotoCameraActivity() {
        ARouter.getInstance().build("/business/Camera").navigation();
    }

    public static void gotoContactAuthActivity() {
        ARouter.getInstance().build("/business/Contact").navigation();
    }

    /**
     * 进入客户信息填写页面
     */
    public static void gotoCustomerAuthActivity() {
        ARouter.getInstance().build("/business/Customer").navigation();
    }

    /**
     * 进入地址选择页面
     */
    public static void gotoChoiclAddressActivity(int addressType) {
        // The int goes in under the "addressType" extra key.
        ARouter.getInstance().build("/business/Address").withInt("addressType", addressType).navigation();
    }

    /**
     * 进入客户信息(二)填写页面
     */
    public static void gotoCustomerExtraAuthActivity() {
        ARouter.getInstance().build("/business/CustomerExtra").navigation();
    }

    /**
     * 进入认证中心
     */
    public static void gotoAuthCenterActivity(String intentMoney, String intentDays) {

        // Both values go in as string extras, so the target reads them with the same keys.
        ARouter.getInstance().build("/business/AuthCenter")
                .withString("intentMoney", intentMoney)
                .withString("intentDays", intentDays)
                .navigation();
    }

    /**
     * 进入绑卡页面
     */
    public static void gotoBindingBankCardActivity() {
        ARouter.getInstance().build("/business/BindingBankCard").navigation();
    }

    /**
     * 进入设置页面
     */
    public static void gotoSettingActivity() {
        ARouter.getInstance().build("/business/Setting").navigation();
    }

    /**
     * 进入借款订单列表
     */
    public static void gotoLoanOrderActivity() {
        ARouter.getInstance().build("/business/LoanOrder").navigation();
    }

    /**
     * 进入借款订单详情
     */
    public static void gotoLoanOrderDetailActivity(Object loanOrderBean) {
        // ARouter's withObject turns the object into a JSON string through its
        // SerializationService, so the app must provide one.
        ARouter.getInstance().build("/business/LoanOrderDetail").withObject("loanOrderBean", loanOrderBean).navigation();
    }

    /**
     * 进入查看借款合同
     */
    public static void gotoLoanContractActivity(String loanAmount, String actualAmount, String intentMoney) {

        // Same three extra keys as the signature page, so callers can pass the same values to
        // both.
        ARouter.getInstance().build("/business/LoanContract")
                .withString("loanAmount", loanAmount)
                .withString("actualAmount", actualAmount)
                .withString("intentMoney", intentMoney)
                .navigation();
    }

    /**
     * 进入签名页面
     */
    public static void gotoLoanSignatureActivity(String loanAmount, String actualAmount, String intentMoney) {

        ARouter.getInstance().build("/business/Signature")
                .withString("loanAmount", loanAmount)
                .withString("actualAmount", actualAmount)
                .withString("intentMoney", intentMoney)
                .navigation();
    }

    /**
     * 进入关于页面
     */
    public static void gotoAboutActivity() {
        ARouter.getInstance().build("/business/About").navigation();
    }

    /**
     * 进入查看已绑定银行卡列表
     */
    public static void gotoBankCardActivity() {
        ARouter.getInstance().build("/business/BankCard").navigation();
    }

    /**
     * 进入通用的web页面
     *
     * @param url    URL
     */
    public static void gotoGeneralWebActivity(String url) {
        // The web page is told it was not opened from a push.
        ARouter.getInstance().build("/lib/GeneralWebview")
                .withString("url", url)
                .withBoolean("is_from_push", false)
                .navigation();
    }

    /**
     * 进入ATM还款页面
     * @param orderNo  订单号
     */
    public static void gotoVaCodePage(String orderNo) {
        // Example: orderNo "A1" gives the map {orderNo=A1, payType=atm}, which is appended to
        // H5Key.REPAYMENT_URL. HashMap order is unspecified, so the parameter order in the URL can
        // vary.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("payType", "atm");
        gotoGeneralWebActivity(WebviewUtil.getUrlWithParams(H5Key.REPAYMENT_URL, params));
    }

    /**
     * 进入放款中页面
     * @param orderId  订单号
     */
    public static void gotoInLendingActivity(String orderId) {
        ARouter.getInstance().build("/business/InLending").withString("orderId", orderId).navigation();
    }

    /**
     * 进入登录页面
     */
    public static void gotoLoginActivity() {
        // The login entry uses the ActivateAccount route path.
        ARouter.getInstance().build("/business/ActivateAccount").navigation();
    }
}
