/*
 * Small static helpers for byte length, percentages, random checks, digit counting, comma
 * formatting, text fitting and network state.
 */
package com.app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.game.graphics.Gl2dDraw;
import com.engine.util.RandomUtil;

import java.io.UnsupportedEncodingException;

public class StringUtils
{
    public static int byteLength(String s)
    {
        if (s == null)
        {
            return 0;
        }

        byte[] b;

        try
        {
            // Counts length in EUC-KR bytes, falling back to the platform default charset if that
            // encoding is unavailable.
            b = s.getBytes("EUC-KR");
        }
        catch (UnsupportedEncodingException e)
        {
            b = s.getBytes();
        }

        return b.length;
    }

    public static int paddedLength(String s)
    {
        // Adds a fixed 5 bytes and counts null as 0, so "abc" gives 8 and null gives 5.
        return 4 + 1 + (s != null ? byteLength(s) : 0);
    }

    public static int percentOf(int value, int total)
    {
        // Integer division truncates (1 of 3 gives 33), and a zero total throws
        // ArithmeticException.
        return value * 100 / total;
    }

    public static boolean chance(int percent)
    {
        return RandomUtil.randomInt(0, 100) < percent;
    }

    public static long absolute(long val)
    {
        // Two's-complement negation. Long.MIN_VALUE maps to itself and stays negative, so
        // digitCount returns 0 for it.
        return val > 0 ? val : ((~val) + 1);
    }

    public static long digitCount(long val)
    {
        if (val == 0)
        {
            return 1;
        }

        long value = absolute(val);
        long div = value;
        long ret = 0;

        while (div > 0)
        {
            div /= 10;
            ++ret;
        }

        return ret;
    }

    public static String formatWithCommas(long value)
    {
        // Every negative value also returns here, unformatted.
        if (value < 1000)
        {
            return String.valueOf(value);
        }

        StringBuffer sb = new StringBuffer();
        long lastIndex = digitCount(value) - 1;
        long index = 0;

        // Digits are taken from the low end, with a comma inserted before every third. For
        // 1234567, lastIndex is 6 and commas go in at indexes 3 and 6, giving 1,234,567.
        while (index <= lastIndex)
        {
            if ((index > 0) && ((index % 3) == 0))
            {
                sb.insert(0, ",");
            }

            long dev = value % 10;
            sb.insert(0, dev);
            value /= 10;
            ++index;
        }

        return sb.toString();
    }

    public static int fitTextSize(Gl2dDraw painter, String text, int width, int height, int desiredSize)
    {
        painter.setTextSize(desiredSize);
        final int desiredWidth = painter.measureText(text);

        if (desiredWidth > width)
        {
            // Scales the size by the overflow ratio: width 200, size 40 and measured width 250
            // give 32. The painter is left at the desired size, not the returned one.
            desiredSize = width * desiredSize / desiredWidth;
        }

        return desiredSize;
    }

    public static boolean isNetworkAvailable(Context context)
    {
        if (context == null)
        {
            return false;
        }

        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = null;

        if (cm != null)
        {
            netinfo = cm.getActiveNetworkInfo();

            // A network that is still connecting also counts as available.
            if ((netinfo != null) && (netinfo.isConnectedOrConnecting()))
            {
                return true;
            }
        }

        return false;
    }
}
