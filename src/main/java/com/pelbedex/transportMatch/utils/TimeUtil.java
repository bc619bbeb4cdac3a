/*
 * Static date helpers built on SimpleDateFormat with the default locale and time zone. They check
 * and parse strings by pattern, format Dates and second-based timestamps, count days between two
 * Dates and spell a number of seconds as days, hours, minutes and seconds in Chinese units. Each
 * parsing method catches ParseException and returns false, null, a single space or a fixed message
 * instead.
 */
package com.pelbedex.transportMatch.utils;

import com.xuexiang.xutil.common.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * 判断字符串是否是一个有效日期格式*
     */
    public static Boolean isValidDate(String s, String pattern) {
        // Parsing is lenient and need not use the whole string, so out-of-range fields and
        // trailing text can still count as valid.
        DateFormat sdf = new SimpleDateFormat(pattern);
        try {
            sdf.parse(s);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Convert Date to String
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 计算时间差（天数）
     */
    public static String daysBetween(Date date, Date maxDate) {

        // Formatting and reparsing as yyyy-MM-dd drops the time of day, so 23:00 on one day and
        // 01:00 on the next count as 1 day. The result is negative when maxDate is earlier, and a
        // single space on a parse error.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        try {
            date = df.parse(df.format(date));
            maxDate = df.parse(df.format(maxDate));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            long time1 = cal.getTimeInMillis();
            cal.setTime(maxDate);
            long time2 = cal.getTimeInMillis();
            long between_days = (time2 - time1) / (1000 * 3600 * 24);

            return String.valueOf(between_days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return " ";
    }

    /**
     * Reads yyyy-MM-dd HH:mm:ss in the default time zone and returns epoch seconds, or null when
     * the text does not match.
     */
    public static Long parseTimestampSeconds(String str) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 输入的字符串格式

        Date d = null;
        Long timestamp = null;

        try {
            d = sdf1.parse(str);
            timestamp = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timestamp;
    }

    /**
     * Returns null instead of throwing when date does not match pattern.
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Builds zero-padded text such as 01天01时01分01秒. For example, 90061 takes off 1 day, leaving
     * 3661, which is 1 hour, 1 minute and 1 second. An exact number of days returns early with
     * zeros. With no whole day the day part is left out, so 125 gives 00时02分05秒.
     */
    public static String formatDuration(long durationInSeconds) {
        long second = durationInSeconds % 60;
        long minute = 0;
        long hour = 0;
        long day = 0;
        long temp;
        StringBuilder result = new StringBuilder();

        if (durationInSeconds >= 86400) {
            day = durationInSeconds / 86400;
            temp = day * 24L * 60L * 60L;
            if (durationInSeconds != temp) {
                durationInSeconds -= temp;
            } else {
                return result
                        .append(day < 10 ? ("0" + day) : day)
                        .append("天")
                        .append("00")
                        .append("时")
                        .append("00")
                        .append("分")
                        .append("00")
                        .append("秒").toString();
            }
        }

        if (durationInSeconds >= 3600 && durationInSeconds < 86400) {
            hour = durationInSeconds / 3600;
            temp = hour * 60L * 60L;
            if (durationInSeconds != temp) {
                durationInSeconds -= temp;
                if (durationInSeconds >= 60) {
                    minute = durationInSeconds / 60;
                    second = durationInSeconds % 60;
                    if (second == 0) second = 0;
                } else if (durationInSeconds == 60) {
                    minute = 0;
                    second = 0;
                } else if (durationInSeconds < 60) {
                    second = durationInSeconds;
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else if (durationInSeconds < 3600) {
            minute = durationInSeconds / 60;
            second = durationInSeconds % 60;
            if (second == 0) second = 0;
        }

        if (day == 0) {
            return result
                    .append(hour < 10 ? ("0" + hour) : hour)
                    .append("时")
                    .append(minute < 10 ? "0" + minute : minute)
                    .append("分")
                    .append(second < 10 ? "0" + second : second)
                    .append("秒").toString();
        } else {
            return result
                    .append(day < 10 ? ("0" + day) : day)
                    .append("天")
                    .append(hour < 10 ? "0" + hour : hour)
                    .append("时")
                    .append(minute < 10 ? "0" + minute : minute)
                    .append("分")
                    .append(second < 10 ? "0" + second : second)
                    .append("秒").toString();
        }
    }

    /**
     * Returns empty text for empty input, and the input itself when it already fits pattern.
     * Otherwise the input is taken as epoch seconds, and appending 000 makes milliseconds, so 5
     * becomes 5000 ms. Text that is not a number gives 格式错误.
     */
    public static String formatTimestamp(String dateStr, String pattern) {
        if (StringUtils.isEmpty(dateStr)) {
            return "";
        } else if (TimeUtil.isValidDate(dateStr, pattern)) {
            return dateStr;
        } else {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                Date date = new Date(Long.valueOf(dateStr + "000"));
                return format.format(date);
            } catch (Exception e) {
                return "格式错误";
            }
        }
    }

}
