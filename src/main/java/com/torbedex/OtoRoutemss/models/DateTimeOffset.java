package com.torbedex.OtoRoutemss.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeOffset extends Date {



    @Override
    public String toString() {
        // The characters +, : and 0 are not pattern letters, so the offset part always prints as
        // fixed text.
        SimpleDateFormat dfDate  = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss +00:00");
        Calendar c = Calendar.getInstance();

        return dfDate.format(c.getTime());
    }
}
