/*
 * Local-time calendar helpers: field getters that take millis or a Calendar, day counts between
 * instants or dates, conversion of date parts to millis, and a Seoul wall-clock reading. Each
 * millis overload builds a Calendar in the default zone and delegates to its Calendar overload, so
 * results follow the device time zone.
 */
package com.app.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
    public static int WEEK_TYPE_1 = 1;
    public static int WEEK_TYPE_2 = 2;
    public static int WEEK_TYPE_3 = 3;
    public static int WEEK_TYPE_4 = 4;
    public static int WEEK_TYPE_5 = 5;
    public static int WEEK_TYPE_6 = 6;
    public static int WEEK_TYPE_7 = 7;

    public static int getYear(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getYear(cal);
    }

    public static int getYear(Calendar cal)
    {
        return cal.get(1);
    }

    public static int getMonth(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getMonth(cal);
    }

    public static int getMonth(Calendar cal)
    {
        // Calendar field 2 is the zero-based month, so 1 is added to give 1 to 12.
        return cal.get(2) + 1;
    }

    public static int getDayOfMonth(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getDayOfMonth(cal);
    }

    public static int getDayOfMonth(Calendar cal)
    {
        return cal.get(5);
    }

    public static int getDayOfWeek(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getDayOfWeek(cal);
    }

    public static int getDayOfWeek(Calendar cal)
    {
        return cal.get(7);
    }

    public static int getHour(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getHour(cal);
    }

    public static int getHour(Calendar cal)
    {
        return cal.get(11);
    }

    public static int getMinute(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getMinute(cal);
    }

    public static int getMinute(Calendar cal)
    {
        return cal.get(12);
    }

    public static int getWeekOfYear(long millis)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        return getWeekOfYear(cal);
    }

    public static int getWeekOfYear(Calendar cal)
    {
        return cal.get(3);
    }

    public static int daysBetween(long t1, long t2)
    {
        // Returns -1 when the instants are out of order or before the epoch.
        if ((t1 > t2) || (t1 < 0L) || (t2 < 0L))
        {
            return -1;
        }

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(t1);
        cal2.setTimeInMillis(t2);

        int y1 = getYear(cal1);
        int m1 = getMonth(cal1);
        int d1 = getDayOfMonth(cal1);

        // The later date is passed first, so the result is the number of calendar days from t1's
        // date to t2's date, ignoring time of day.
        int ret = daysBetweenDates(getYear(cal2), getMonth(cal2), getDayOfMonth(cal2), y1, m1, d1);

        return ret;
    }

    /**
     * Returns the days from the second date to the first, positive when the first is later.
     * Example: the first date is day 1 of the year after a leap year and the second is that leap
     * year's last day; the loop adds 366, then 1 - 366 gives 1.
     */
    public static int daysBetweenDates(int y1, int m1, int d1, int y2, int m2, int d2)
    {
        int ret = 0;

        Calendar cal = Calendar.getInstance();
        int n1 = 0;
        int n2 = 0;
        int i;

        if (y1 > y2)
        {
            for (i = y2; i < y1; i++)
            {
                // Day 0 of month 12 is December 31, so this adds the length of year i
                cal.set(i, 12, 0);
                n1 += cal.get(6);
            }

            ret += n1;
        }
        else if (y1 < y2)
        {
            for (i = y1; i < y2; i++)
            {
                cal.set(i, 12, 0);
                n2 += cal.get(6);
            }

            ret -= n2;
        }

        // Month is 1-based here and converted to Calendar's zero-based month.
        cal.set(y1, m1 - 1, d1);
        ret += cal.get(6);

        cal.set(y2, m2 - 1, d2);
        ret -= cal.get(6);

        return ret;
    }

    public static long toMillis(int year, int month, int day, int hour, int minute, int second)
    {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, minute, second);
        // Field 14 is milliseconds; clearing it keeps the result from depending on when the call
        // runs.
        c.set(14, 0);

        return c.getTimeInMillis();
    }

    public static long currentSeoulTime()
    {
        long currTimeStamp = 0;

        try
        {
            // Formats the current instant as Seoul wall time and parses it back in the default
            // zone, which gives millis whose local reading shows the Seoul time, to the second.
            // Any failure falls back to the real current time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));

            SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            String currTime = format.format(new Date());
            localFormat.parse(currTime);
            currTimeStamp = localFormat.getCalendar().getTimeInMillis();
        }
        catch (Exception e)
        {
            currTimeStamp = System.currentTimeMillis();
        }

        return currTimeStamp;
    }

    public static long adjustTimeZone(long now)
    {
        // Subtracts a fixed 61,200,000 ms, whatever the device zone or daylight saving.
        return now - 61200000L;
    }
}
