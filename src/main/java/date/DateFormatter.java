/*
 * Static helpers that format epoch milliseconds as date text through TimeUtils; format and
 * formatDate give the same yyyy-MM-dd result.
 */
package date;

import com.blankj.utilcode.util.TimeUtils;

public class DateFormatter {

    public static String formatDate(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String format(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd");
    }

    public static boolean isToday(long millis) {
        return TimeUtils.isToday(millis);
    }

    public static String formatRemaining(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        // 3725000 ms is 3725 s, shown 01:02:05; hours do not wrap, so 90000 s shows 25:00:00, and
        // negatives show 00:00:00.
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
