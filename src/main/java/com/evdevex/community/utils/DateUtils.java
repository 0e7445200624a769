/*
 * Converts between date text, milliseconds and Calendar fields, and splits durations into days,
 * hours, minutes and seconds for countdowns. Every parse goes through parse, which uses a
 * Chinese-locale SimpleDateFormat and turns null or unparsable text into null. Each caller then
 * picks its own fallback: the input text, 0 millis, or the current moment's fields.
 */
package com.evdevex.community.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的转换。月份：CN 为 1-12，EN 为 Calendar/DatePicker 的 0-11。
 */
public class DateUtils {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static Date parse(String format, String date) {
        try {
            return date == null ? null : new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * When the text can't be parsed, the calendar keeps the current moment, so the year, month and
     * day getters give today's values instead of failing.
     */
    private static Calendar parseCalendar(String format, String date) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = parse(format, date);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    /** 日期文本换格式，无法解析时原样返回 */
    public static String convertDate2String(String inFormat, String outFormat, String date) {
        Date parsed = parse(inFormat, date);
        return parsed == null ? date : new SimpleDateFormat(outFormat, Locale.CHINA).format(parsed);
    }

    public static String convertDate2String(String format, long millis) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /** 日期文本转毫秒，无法解析时为 0 */
    public static long covertDate2Long(String format, String date) {
        Date parsed = parse(format, date);
        return parsed == null ? 0 : parsed.getTime();
    }

    public static int getYearFromStrDate(String format, String date) {
        return parseCalendar(format, date).get(Calendar.YEAR);
    }

    /** 月份 1-12 */
    public static int getMonthFromStrDate(String format, String date) {
        return parseCalendar(format, date).get(Calendar.MONTH) + 1;
    }

    public static int getDayFromStrDate(String format, String date) {
        return parseCalendar(format, date).get(Calendar.DAY_OF_MONTH);
    }

    /** DatePicker 的年、月（0-11）、日 转为日期文本 */
    public static String getStrDate(String format, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes every field first, so the result is midnight of that day with no leftover
        // current time; month 0 is the first month.
        calendar.clear();
        calendar.set(year, month, day);
        return convertDate2String(format, calendar.getTimeInMillis());
    }

    /** "yyyy年MM月dd日" 当天的最后一秒，按 format 输出 */
    public static String getStrEndDate(String format, String date) {
        // Takes the day at midnight, adds a day and subtracts one second, giving 23:59:59.
        // Unparsable text becomes 0 millis, so the output is one day minus one second after the
        // epoch.
        return convertDate2String(format, covertDate2Long("yyyy年MM月dd日", date) + DAY - SECOND);
    }

    /** 从 start 到 end 的天数（不足一天按一天计），end 早于 start 时为负 */
    public static int comparativeLag(String format, String start, String end) {
        // Rounds the gap up: 1.5 days gives 2, while -1.5 days gives -1 because ceil rounds toward
        // positive.
        return (int) Math.ceil((double) (covertDate2Long(format, end) - covertDate2Long(format, start)) / DAY);
    }

    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    public static int convertCNMonth2EN(int month) {
        return month - 1;
    }

    public static String convertEN2CnMonth(String month) {
        return String.valueOf(Integer.parseInt(month) + 1);
    }

    /** 时长中的整天数 */
    public static int getWaitDay(long millis) {
        return (int) (millis / DAY);
    }

    /** 倒计时的小时（两位） */
    public static String getWaitHour(long millis) {
        // Hours are not taken modulo a day, so 26 hours gives "26". Minutes and seconds use only
        // the remainder within the hour and the minute.
        return String.format(Locale.CHINA, "%02d", millis / HOUR);
    }

    public static String getWaitMinute(long millis) {
        return String.format(Locale.CHINA, "%02d", millis % HOUR / MINUTE);
    }

    public static String getWaitSecond(long millis) {
        return String.format(Locale.CHINA, "%02d", millis % MINUTE / SECOND);
    }

    /** 时长按 format 输出天、时、分、秒（4 个 %s） */
    public static String getWaitTimeFromDay2Second(long millis, String format) {
        // Example: 90061000 ms is 86400000 + 3600000 + 60000 + 1000, giving arguments 1, 1, 1, 1.
        // They are longs, so %s or %d placeholders fit.
        return String.format(format, millis / DAY, millis % DAY / HOUR, millis % HOUR / MINUTE,
                millis % MINUTE / SECOND);
    }
}
