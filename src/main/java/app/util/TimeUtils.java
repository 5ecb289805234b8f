/*
 * Formats Unix-second timestamps and second counts into date or clock strings.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String formatTimestamp(String text, String dateFormat) {
        if (text == null || text.isEmpty() || text.equals("null")) {
            return "";
        }
        // Appending 000 turns seconds into milliseconds, e.g. "1" becomes 1000 ms; text that is
        // not a number makes Long.valueOf throw.
        return new SimpleDateFormat((dateFormat == null || dateFormat.isEmpty()) ? "yyyy-MM-dd HH:mm:ss" : dateFormat)
                .format(new Date(Long.valueOf((text) + "000")));
    }

    public static String formatDuration(long time) {
        String text;
        long day = time / (24 * 3600);
        long hour = time % (24 * 3600) / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        // Only durations under a day are zero-padded, e.g. 3725 gives "01 : 02 : 05" while 90061
        // gives "1天1:1:1".
        if (0 < day)
            text = (day) + "天" + hour + ":" + minute + ":" + second;
        else
            text = String.format("%s : %s : %s", hour > 9 ? hour : "0" + hour, minute > 9 ? minute : "0" + minute, second > 9 ? second : "0" + second);
        return text;
    }


    /**
     * @return 时:分:秒
     */
    public static String formatSeconds(int seconds) {
        int m = 0;
        int s = seconds % 60;
        int h = 0;
        int secondsOfHour = seconds % 3600;
        // E.g. 3725 seconds gives h 1, a remainder of 125, m 2 and s 5, printed as "01:02:05";
        // hours are not capped at 24.
        if (seconds >= 3600) {
            h = seconds / 3600;
            if (secondsOfHour != 0) {
                m = secondsOfHour >= 60 ? secondsOfHour / 60 : 0;
                s = secondsOfHour % 60 != 0 ? secondsOfHour % 60 : 0;
            }
        } else {
            m = seconds / 60;
            s = seconds % 60 != 0 ? seconds % 60 : 0;
        }
        return String.format("%s:%s:%s", h > 9 ? h : "0" + h, m > 9 ? m : "0" + m, s > 9 ? s : "0" + s);
    }
}
