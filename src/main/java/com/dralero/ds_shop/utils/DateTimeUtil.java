package com.dralero.ds_shop.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text for the app. The server sends times in seconds, the chat SDK in
 * milliseconds, and callers pass both: a value of at most 11 digits is taken as seconds.
 */
public class DateTimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static long toMillis(long time) {
        return time > 0 && time < 100000000000L ? time * 1000L : time;
    }

    public static String formatDateTime(long time) {
        return formatDateTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    /**
     * "刚刚", "5分钟前", "3小时前", "2天前", and the date once it is a month old.
     */
    public static String formatFriendly(long time) {
        long millis = toMillis(time);
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0) return formatDateTime(millis, "yyyy-MM-dd HH:mm");
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 30 * DAY) return diff / DAY + "天前";
        return formatDateTime(millis, "yyyy-MM-dd");
    }

    /**
     * Chat list time: "09:05" today, "昨天 09:05", "03-07 09:05" this year, else with the year.
     */
    public static String formatChatDateTime(long time) {
        long millis = toMillis(time);
        int days = daysAgo(millis);
        if (days == 0) return formatDateTime(millis, "HH:mm");
        if (days == 1) return "昨天 " + formatDateTime(millis, "HH:mm");
        if (isSameYear(millis)) return formatDateTime(millis, "MM-dd HH:mm");
        return formatDateTime(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * Conversation row time: "09:05" today, "昨天", "03-07" this year, else "2019-03-07".
     */
    public static String formatDayOfTime(long time) {
        long millis = toMillis(time);
        int days = daysAgo(millis);
        if (days == 0) return formatDateTime(millis, "HH:mm");
        if (days == 1) return "昨天";
        if (isSameYear(millis)) return formatDateTime(millis, "MM-dd");
        return formatDateTime(millis, "yyyy-MM-dd");
    }

    /**
     * Day label of a log entry: "今天", "昨天", "3月7日" this year, else "2019年3月7日".
     */
    public static String formatDayForThisApp(long time) {
        long millis = toMillis(time);
        int days = daysAgo(millis);
        if (days == 0) return "今天";
        if (days == 1) return "昨天";
        if (isSameYear(millis)) return formatDateTime(millis, "M月d日");
        return formatDateTime(millis, "yyyy年M月d日");
    }

    /**
     * Remaining time as "2天03时04分05秒", or "03时04分05秒" under a day.
     */
    public static String countDown(long millis) {
        if (millis < 0) millis = 0;
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String rest = String.format(Locale.CHINA, "%02d时%02d分%02d秒", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + rest : rest;
    }

    /**
     * The pattern that reads a date text such as "2019-03-07 09:05", "2019/03/07" or
     * "2019-03-07 09:05:30", starting at index i of the text. Digits only (a time stamp) give "".
     */
    public static String getFormat(String time, int i) {
        if (time == null) return "";
        String text = time.trim().substring(Math.min(Math.max(i, 0), time.trim().length()));
        if (text.matches("\\d+")) return "";
        String sep = text.contains("/") ? "/" : text.contains(".") ? "." : "-";
        StringBuilder pattern = new StringBuilder("yyyy" + sep + "MM" + sep + "dd");
        int colons = text.length() - text.replace(":", "").length();
        if (text.contains(" ") || colons > 0) {
            pattern.append(colons >= 2 ? " HH:mm:ss" : colons == 1 ? " HH:mm" : " HH");
        }
        return pattern.toString();
    }

    /**
     * Milliseconds from now until the given time; zero or less once it has passed. An unreadable
     * text gives -1.
     */
    public static long getTime(String time, String pattern) {
        long target;
        if (TextUtils.isEmpty(pattern)) {
            try {
                target = toMillis(Long.parseLong(time.trim()));
            } catch (RuntimeException e) {
                return -1;
            }
        } else {
            target = stringParserLong(time, pattern, -1L);
            if (target == -1L) return -1;
        }
        return target - System.currentTimeMillis();
    }

    /**
     * A time stamp as written, or a date text in milliseconds; 0 if it reads as neither.
     */
    public static long parseLong(String time) {
        if (TextUtils.isEmpty(time)) return 0L;
        String text = time.trim();
        if (text.matches("\\d+")) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return stringParserLong(text, getFormat(text, 0), 0L);
    }

    public static long stringParserLong(String text, String pattern, long defValue) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) return defValue;
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            return date != null ? date.getTime() : defValue;
        } catch (ParseException e) {
            return defValue;
        }
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(toMillis(time1));
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(toMillis(time2));
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Days of the current year before the given month (1-12): 0 for January, 31 for February.
     * Adding the day of month gives the day of the year, so two dates subtract to a day count.
     */
    public static int getDayforMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Math.max(0, Math.min(11, month - 1)));
        return calendar.get(Calendar.DAY_OF_YEAR) - 1;
    }

    /**
     * Calendar days between the time and today: 0 today, 1 yesterday, negative in the future.
     */
    private static int daysAgo(long millis) {
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        startOfDay(day);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isSameYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) == year;
    }
}
