package cn.albeza.platform.logging;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles through BigDecimal, so money sums keep their cents
 * (0.1 + 0.2 gives 0.3).
 */
public final class NumberUtils {

    private static final int DEFAULT_SCALE = 10;

    private NumberUtils() {
    }

    public static double add(double v1, double v2) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 is taken as exactly 0.1 rather
        // than its binary approximation.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double substract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double divide(double v1, double v2) {
        // Ten decimals. A v2 of 0 throws ArithmeticException.
        return divide(v1, v2, DEFAULT_SCALE);
    }

    /**
     * Rounded half up to scale decimals, e.g. divide(1534, 1000, 2) gives 1.53.
     */
    public static double divide(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounded half up to cents.
     */
    public static double round(double value) {
        // 2.345 gives 2.35, because valueOf sees the decimal text 2.345.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 0 for text that is not a number.
     */
    public static double getDouble(String text) {
        try {
            // Null text also gives 0. "NaN" and "Infinity" parse as those values, not 0.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
