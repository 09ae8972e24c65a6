/*
 * Extends Date so that toString prints the instant in UTC as day.month.year hours:minutes:seconds
 * followed by a literal +00:00.
 */
package com.torbedex.OtoRoutemss.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeOffset extends Date {



    @Override
    public String toString() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat dfDate  = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss +00:00");
        dfDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar c = Calendar.getInstance();
        c.setTime(this);

        return dfDate.format(c.getTime());
    }
}
