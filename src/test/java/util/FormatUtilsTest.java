package util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** Dates and prices format as the screens show them; dp and sp follow the display density. */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void datesFormatWithTheDefaultOrAGivenPattern() {
        TimeZone old = TimeZone.getDefault();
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
        assertEquals("19.9", PriceUtils.format(1990f / 100.0));
        assertEquals("20", PriceUtils.format(20.0));
        assertEquals("19.99", PriceUtils.format(19.99f));
        assertEquals("0.01", PriceUtils.format(0.005));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpAndSpFollowTheDensity() {
        assertEquals(30, DensityUtils.dp2px(RuntimeEnvironment.getApplication(), 10f));
        assertEquals(168, DensityUtils.dpToPx(RuntimeEnvironment.getApplication(), 56));
        assertEquals(48, DensityUtils.spToPx(RuntimeEnvironment.getApplication(), 16));
    }
}
