package com.evdevex.community.wxapi.pay;

/**
 * WeChat pay keys, stored encoded and read through AesUtil.decode. The real values are not part
 * of this tree, so they are empty and WeChat pay stays unavailable.
 */
public final class WXPayConstants {
    /**
     * Compile-time constants are inlined into the code that reads them, so a change needs those
     * classes rebuilt.
     */
    public static final String WX_PAY_APP_ID = "";
    public static final String WX_PAY_MCH_ID = "";
    public static final String WX_PAY_API_KEY = "";
}
