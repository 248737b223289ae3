/*
 * Converts between yyyy-MM-dd date strings and epoch milliseconds: parsing returns the millis as a
 * string, and formatting returns the day.
 */
package com.elbezo.supervpnfree.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String getTime(String time) {

        String millis = null;
        // Uses the default time zone; text that fails to parse leaves millis null, and null is
        // returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
            millis = String.valueOf(date.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String getDateToString(long time) {

        Date d = new Date(time);

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        return sf.format(d);
    }
}
