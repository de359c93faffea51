/*
 * Checks the per-view double-tap guard in ClickUtils and its phone and emoji tests.
 */
package utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Fast second taps on one view are refused; phone numbers and emoji are recognised. */
public class ClickUtilsTest {

    @Test
    public void aSecondTapOnTheSameViewWithinTheWindowIsFast() throws Exception {
        // The guard keeps state per id across calls. Id 1 is fast on its second call, while id 2
        // is not fast on its first, and after 1.1 s it is not fast again.
        assertFalse(ClickUtils.isFastClick(1));
        assertTrue(ClickUtils.isFastClick(1));
        assertFalse(ClickUtils.isFastClick(2));
        Thread.sleep(1100);
        assertFalse(ClickUtils.isFastClick(2));
    }

    @Test
    public void phoneNumbersAndEmoji() {
        // Only the 11-digit number starting with 1 passes, and null answers false.
        assertTrue(ClickUtils.isMobile("13912345678"));
        assertFalse(ClickUtils.isMobile("1391234567"));
        assertFalse(ClickUtils.isMobile("23912345678"));
        assertFalse(ClickUtils.isMobile(null));
        assertTrue(ClickUtils.containsEmoji("小明\uD83D\uDE00"));
        assertTrue(ClickUtils.containsEmoji("\u2764"));
        assertFalse(ClickUtils.containsEmoji("小明abc123"));
    }
}
