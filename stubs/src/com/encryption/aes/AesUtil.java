// Stand-in for com.encryption.aes.AesUtil (unknown library, not served). It decodes nothing: decode hands
// its argument back, so the app's hidden strings stay as they are (see the README).
package com.encryption.aes;

public class AesUtil {

    public static String decode(String text) {
        return text;
    }
}
