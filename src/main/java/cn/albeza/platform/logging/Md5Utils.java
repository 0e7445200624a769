/*
 * Turns text into its MD5 digest written as hex.
 */
package cn.albeza.platform.logging;

import java.security.MessageDigest;

public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters; "" for null.
     */
    public static String getMD5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255 before formatting,
                // and %02x keeps the leading zero, so 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java platforms must provide MD5 and UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
