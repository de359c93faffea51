/*
 * Drives two base-library views on the main looper. The timer button, started for 3 seconds, must
 * be disabled and show the prefix plus the remaining seconds, then be enabled with its original
 * text once the count runs out. The loading dialog must ignore back while not cancelable, close on
 * back once cancelable, and show and close again.
 */
package com.lanrezo.baselibrary.view;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timer button counts down and re-enables; the loading dialog shows and hides. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {

    @Test
    public void timerButtonCountsDownAndReEnables() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimerButton button = new TimerButton(activity);
        button.setText("获取验证码");
        activity.setContentView(button);
        // Posted work runs only when the main looper is idled, so each step that posts is followed
        // by idle.
        shadowOf(Looper.getMainLooper()).idle();

        button.startTimer("重新获取", 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("重新获取3秒", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取2秒", button.getText().toString());
        // Three more seconds from 2 go past zero, so the countdown has ended and restored the
        // saved text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void loadingDialogShowsAndHidesByBackOnlyWhenCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // onKey returns false while the dialog is not cancelable, so back is not consumed and the
        // dialog stays open.
        assertFalse(dialog.onKey(dialog, KeyEvent.KEYCODE_BACK, back));
        assertTrue(dialog.isShowing());
        dialog.setCancelable(true);
        assertTrue(dialog.onKey(dialog, KeyEvent.KEYCODE_BACK, back));
        assertFalse(dialog.isShowing());

        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
