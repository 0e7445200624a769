/*
 * Builds and sends WeChat Pay app requests, and converts amounts by a factor of 100 for the WX and
 * HB pay types. payByWX fills a PayReq with the decoded app id and merchant id, a fresh nonce and
 * a timestamp in seconds. It signs those six fields through buildSign with the decoded API key,
 * then registers the app and sends the request. calPayMoney and restorePayMoney are inverses that
 * use the same pay-type test.
 */
package com.evdevex.community.logic.pay;

import android.content.Context;

import cn.albeza.platform.logging.AppLogger;
import cn.albeza.platform.logging.NumberUtils;
import cn.albeza.platform.logging.Md5Utils;

import com.encryption.aes.AesUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evdevex.community.R;
import com.evdevex.community.common.GlobalEnums;
import com.evdevex.community.logic.api.life.data.model.GoodsInfo;
import com.evdevex.community.utils.ToastUtils;
import com.evdevex.community.wxapi.pay.WXPayConstants;

import java.util.AbstractMap.SimpleEntry;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Description: 支付工具类<br>
 */
public class PayHelper {

    /**
     * 生成随机字符串
     */
    private static String generateNonceStr() {
        // Returns the MD5 string of a random integer from 0 to 9999; each call creates its own
        // Random.
        return Md5Utils.getMD5String(String.valueOf(new Random().nextInt(10000)));
    }

    /**
     * 生成签名
     */
    private static String buildSign(List<Map.Entry<String, String>> params) {
        // Joins the entries in list order as key=value&, then appends key= and the decoded API key
        // and hashes the whole text; for [(appid,A),(noncestr,N)] and key K the hashed text is
        // appid=A&noncestr=N&key=K. The list order is used as given, so the caller decides the
        // field order.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getKey());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(getApiKey());

        String appSign = Md5Utils.getMD5String(sb.toString());
        AppLogger.debug("orion", appSign);
        return appSign;
    }

    /**
     * 获取当前整数形式的时间戳(单位：秒)
     */
    private static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取微信支付的APIKey
     */
    private static String getApiKey() {
        return AesUtil.decode(WXPayConstants.WX_PAY_API_KEY);
    }

    /**
     * 计算商品总价
     */
    public static double calGoodsMoney(GoodsInfo mGoodsInfo) {
        // Price times cart count through NumberUtils.multiply; a null GoodsInfo throws
        // NullPointerException.
        return NumberUtils.multiply(mGoodsInfo.getPrice(), mGoodsInfo.getCartCount());
    }

    /**
     * 根据支付方式计算真实支付金额<br>
     * 
     * @param payMoney 原金额
     * @param payType 支付方式
     * @return 转换后金额
     */
    public static double calPayMoney(double payMoney, String payType) {
        // Compares against each enum's pay-type string ignoring case; a null or unmatched payType
        // fails both tests and the amount comes back unchanged. Example: 12.5 with the WX type
        // gives 1250.0.
        if (GlobalEnums.PayType.WX.getPayType().equalsIgnoreCase(payType)
                || GlobalEnums.PayType.HB.getPayType().equalsIgnoreCase(payType)) {
            return NumberUtils.multiply(payMoney, 100.0);
        }
        return payMoney;
    }

    /**
     * 获取微信支付的AppId
     */
    public static String getAppId() {
        return AesUtil.decode(WXPayConstants.WX_PAY_APP_ID);
    }

    /**
     * 获取微信支付的商户号
     */
    public static String getMchId() {
        return AesUtil.decode(WXPayConstants.WX_PAY_MCH_ID);
    }

    /**
     * 判断微信客户端是否安装且支持
     * 
     * @return true 安装且支持 , false 未安装或不支持
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {

        // Requires both that the client is installed and that its supported API level reaches the
        // SDK's pay minimum; on failure a toast is shown before false is returned.
        boolean sIsInstalledAndSupported = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (!sIsInstalledAndSupported) {
            ToastUtils.showDefaultToast(context, context.getString(R.string.wechat_not_installe_or_unsupport));
            return false;
        }
        return true;
    }

    /**
     * 微信支付
     */
    public static void payByWX(Context context, String prepayId) {
        // The API is created with a null app id and is registered with the decoded app id just
        // before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        PayReq request = new PayReq();
        request.appId = getAppId();
        request.partnerId = getMchId();
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = generateNonceStr();
        // Whole seconds since the epoch, not milliseconds.
        request.timeStamp = String.valueOf(currentTimeSeconds());

        // Entries are added in alphabetical key order with the same values as the request fields;
        // buildSign keeps this order, so reordering the entries or changing a request field after
        // signing makes the signature no longer match the request.
        List<Map.Entry<String, String>> appParams = new LinkedList<Map.Entry<String, String>>();
        appParams.add(new SimpleEntry<String, String>("appid", request.appId));
        appParams.add(new SimpleEntry<String, String>("noncestr", request.nonceStr));
        appParams.add(new SimpleEntry<String, String>("package", request.packageValue));
        appParams.add(new SimpleEntry<String, String>("partnerid", request.partnerId));
        appParams.add(new SimpleEntry<String, String>("prepayid", request.prepayId));
        appParams.add(new SimpleEntry<String, String>("timestamp", request.timeStamp));
        request.sign = buildSign(appParams);

        api.registerApp(getAppId());
        api.sendReq(request);
    }

    /**
     * 根据支付方式还原扣款金额<br>
     * 
     * @param payMoney 原金额
     * @param payType 支付方式
     * @return 转换后金额
     */
    public static double restorePayMoney(double payMoney, String payType) {
        if (GlobalEnums.PayType.WX.getPayType().equalsIgnoreCase(payType)
                || GlobalEnums.PayType.HB.getPayType().equalsIgnoreCase(payType)) {
            // Inverse of calPayMoney: 1250.0 with WX or HB gives 12.5, and other types pass
            // through unchanged.
            return NumberUtils.divide(payMoney, 100.0);
        }
        return payMoney;
    }
}
