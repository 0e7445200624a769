package cn.albeza.platform.logging;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Null-tolerant string checks and formatting for input and display.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isNEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(String str) {
        return isNEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isNEmpty(str);
    }

    public static boolean areStringEqual(String first, String second) {
        // Two nulls are equal.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Money text with two decimals and no grouping, e.g. 25 gives "25.00"; it parses back with
     * Double.parseDouble.
     */
    public static String getDefaultNumber(double number) {
        // Locale.US keeps the decimal point a dot; a locale with decimal commas would give
        // "25,00", which Double.parseDouble rejects.
        return String.format(Locale.US, "%.2f", number);
    }

    /**
     * The same for a number given as text; text that is not a number comes back unchanged.
     */
    public static String getDefaultNumber(String number) {
        try {
            // Null comes back as null.
            return getDefaultNumber(Double.parseDouble(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    public static String getCashNumber(double number) {
        return getDefaultNumber(number);
    }

    /**
     * A rating rounded to the nearest half star, e.g. 3.3 gives 3.5.
     */
    public static float getStarNumber(double rate) {
        // 3.3 becomes 6.6, rounds to 7, and gives 3.5. Exact halves round up, so 3.25 also gives
        // 3.5.
        return Math.round(rate * 2) / 2f;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        // The whole string must match, so spaces, dashes or a country prefix fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isIDCard(String idCard) {
        // Checks the shape only; the check digit is not verified.
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * Only ASCII letters and digits; "" passes.
     */
    public static boolean isNumberAndLetter(String str) {
        // Letters outside ASCII fail.
        return str != null && str.matches("[0-9a-zA-Z]*");
    }

    /**
     * Money being typed: digits with at most two decimals, e.g. "12", "12." and "12.5" pass,
     * "12.345" and ".5" do not.
     */
    public static boolean checkInputCashDecimal(String input) {
        // At least one digit is needed, so "" fails; signs and grouping commas fail as well.
        return input != null && input.matches("\\d+(\\.\\d{0,2})?");
    }

    public static boolean checkInputCommDecimal(String input) {
        // Same rule as checkInputCashDecimal.
        return checkInputCashDecimal(input);
    }

    /**
     * Null-safe substring; indexes are clamped to the string.
     */
    public static String substring(String str, int start) {
        return str == null ? null : substring(str, start, str.length());
    }

    public static String substring(String str, int start, int end) {
        if (str == null) {
            return null;
        }
        // substring("abc", -1, 10) gives "abc"; a start at or past the end gives "".
        start = Math.max(0, start);
        end = Math.min(str.length(), end);
        return start >= end ? "" : str.substring(start, end);
    }

    public static String combineBySeparator(List<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (sb.length() > 0) {
                    // The separator goes only between items. A null item is written as the text
                    // null.
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static List<String> splitBySeparator(String str, String separator) {
        List<String> items = new ArrayList<String>();
        if (isNotEmpty(str)) {
            // Pattern.quote makes separators such as "." or "|" literal. Empty pieces are dropped,
            // so "a,,b" gives [a, b].
            for (String item : str.split(java.util.regex.Pattern.quote(separator))) {
                if (item.length() > 0) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Colours every occurrence of part in text.
     */
    public static SpannableStringBuilder getHighlightText(String text, String part, int color) {
        return getHighlightText(text, new String[]{part}, color);
    }

    public static SpannableStringBuilder getHighlightText(String text, String[] parts, int color) {
        // Null text gives an empty builder.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (text != null && parts != null) {
            for (String part : parts) {
                // An empty part would match at every index, and the search below would never
                // advance.
                if (isNEmpty(part)) {
                    continue;
                }
                int index = text.indexOf(part);
                while (index >= 0) {
                    builder.setSpan(new ForegroundColorSpan(color), index, index + part.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search resumes after each match, so overlaps are not coloured: "aa" in
                    // "aaa" colours only the first two characters.
                    index = text.indexOf(part, index + part.length());
                }
            }
        }
        return builder;
    }

    /**
     * Colours only the last occurrence of part, the value a template puts after its label.
     */
    public static SpannableStringBuilder getHighlightText2(String text, String part, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        int index = (text == null || isNEmpty(part)) ? -1 : text.lastIndexOf(part);
        if (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
