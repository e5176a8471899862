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
}
