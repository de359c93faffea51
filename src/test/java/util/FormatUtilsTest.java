/*
 * Checks DateUtils and PriceUtils output against fixed screen texts.
 */
package util;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Dates and prices format as the screens show them. */
public class FormatUtilsTest {

    @Test
    public void datesFormatWithTheDefaultOrAGivenPattern() {
        TimeZone old = TimeZone.getDefault();
        // The expected times hold only in GMT+8, so the default zone is pinned here and restored
        // in finally for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2021-01-29 11:30:25", DateUtils.format(1611891025000L));
            assertEquals("2021-01-29 11:30", DateUtils.format(1611891025000L, "yyyy-MM-dd HH:mm"));
        } finally {
            TimeZone.setDefault(old);
        }
    }

    @Test
    public void pricesKeepAtMostTwoDecimalsWithoutTrailingZeros() {
        // 1990f / 100.0 is the double 19.9, and 19.99f widens to about 19.98999977 but still shows
        // as 19.99. 0.005 shows as 0.01, not 0.
        assertEquals("19.9", PriceUtils.format(1990f / 100.0));
        assertEquals("20", PriceUtils.format(20.0));
        assertEquals("19.99", PriceUtils.format(19.99f));
        assertEquals("0.01", PriceUtils.format(0.005));
    }
}
