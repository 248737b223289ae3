package com.elbezo.supervpnfree.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Returns the epoch milliseconds of a "yyyy-MM-dd" date at midnight in the default time zone,
     * as a string, or null if parsing fails.
     */
    public static String getTime(String time) {

        String sign_before_str = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date_test = null;
        try {
            date_test = sdf.parse(time);
            long l = date_test.getTime();
            sign_before_str = String.valueOf(l);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sign_before_str;
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd" in the default time zone.
     */
    public static String getDateToString(long time) {

        Date d = new Date(time);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return sf.format(d);
    }
}
