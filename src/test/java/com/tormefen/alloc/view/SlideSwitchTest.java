/*
 * Drives a 120 by 60 pixel SlideSwitch with hand-made touch events, then checks its state after
 * each gesture and the exact list of listener calls. Each gesture is followed by 400 ms of
 * main-looper time, so the switch settles before getState is read.
 */
package com.tormefen.alloc.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The switch toggles by a tap and by a drag past its middle, and reports each change once. */
@RunWith(RobolectricTestRunner.class)
public class SlideSwitchTest {

    private static void touch(SlideSwitch view, int action, float x) {
        // Every event has down time 0 and y 10. The view's onTouchEvent is called directly, so no
        // parent interception takes part.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapAndDragToggleAndReport() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideSwitch view = new SlideSwitch(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(120, 60));
        activity.setContentView(root);
        // Runs the pending main-looper work, so the view has its size before any touch.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> reports = new ArrayList<>();
        view.setSlideListener(new SlideSwitch.SlideListener() {
            public void onOpen() { reports.add("open"); }
            public void onClose() { reports.add("close"); }
        });

        touch(view, MotionEvent.ACTION_DOWN, 20);
        // A move of one pixel between down and up counts as a tap, which opens the closed switch.
        touch(view, MotionEvent.ACTION_UP, 21);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(view.getState());

        // The middle is 60 of 120. A drag from 100 to 90 ends on the open side, while one from 100
        // to 40 crosses to the closed side.
        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 90);
        touch(view, MotionEvent.ACTION_UP, 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("a short drag settles back open", view.getState());

        touch(view, MotionEvent.ACTION_DOWN, 100);
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_UP, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(view.getState());

        // a short drag settles back closed, and the next drag starts from the closed end again
        for (int end : new int[]{30, 28}) {
            touch(view, MotionEvent.ACTION_DOWN, 20);
            touch(view, MotionEvent.ACTION_MOVE, end);
            touch(view, MotionEvent.ACTION_UP, end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        assertFalse(view.getState());
        // Settling back after the short drags adds no report, so only the two real changes appear,
        // each once.
        assertEquals("[open, close]", reports.toString());
    }
}
