/*
 * Turns a button into a countdown that survives being detached and reattached. startTime is read
 * from elapsedRealtime and saved with the duration and suffix in SharedPreferences, under the host
 * context's class name. Each handler message updates the text and disables the button, then queues
 * the next one a second later. When the countdown ends, stopTimer clears the stored entry,
 * re-enables the button and puts back its first text. Attaching restores any stored entry and
 * resumes ticking; detaching drops pending ticks.
 */
package com.lanrezo.baselibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * <p>Title: 计时按钮</p>
 * <p>Description: 计时按钮</p>
 */
public class TimerButton extends Button {
    private Handler handler = new TimerHandler();
    private long startTime;
    private int duration;
    private String suffix;
    private String originalText;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The text seen on the first attach is what stopTimer puts back when the countdown ends; a
        // later attach may find the countdown showing.
        if (originalText == null) {
            originalText = getText().toString();
        }
        restoreState();
        // If nothing was restored, startTime is still 0, so this first tick goes straight to
        // stopTimer.
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void startTimer(String suffix, int duration) {
        startTime = SystemClock.elapsedRealtime();
        this.duration = duration;
        // A null suffix is stored as an empty string and shown as the bare "s" form.
        this.suffix = suffix == null ? null : suffix.trim();
        saveState(startTime, this.duration, this.suffix);
        handler.sendEmptyMessage(0);
    }

    public void stopTimer() {
        handler.removeMessages(0);
        clearState();
        setEnabled(true);
        setText(originalText);
    }

    /**
     * <p>Title: 计时处理器</p>
     * <p>Description: 计时处理器</p>
     */
    @SuppressLint("HandlerLeak")
    private final class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Elapsed time is rounded to the nearest second: 2400 ms gives 2.9, which
                    // truncates to 2, and 2600 ms gives 3.1, which truncates to 3.
                    long seconds = (long) (Math.abs(SystemClock.elapsedRealtime() - startTime) / 1000.0f + 0.5f);
                    // A startTime of 0 means no countdown. For example, with a duration of 60 and
                    // 3 seconds elapsed, the text reads 57 with the suffix or "s".
                    if (startTime != 0 && seconds < duration) {
                        setEnabled(false);
                        setText(suffix == null || "".equals(suffix) ? (duration - seconds) + "s" : suffix + (duration - seconds) + "秒");
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        stopTimer();
                    }
                    break;
            }
        }
    }

    private void saveState(long startTime, int duration, String suffix) {
        SharedPreferences sp = getContext().getSharedPreferences("TimerButton", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        // Stored as "start;duration;suffix". Every TimerButton in the same context class shares
        // this one entry.
        editor.putString(getContext().getClass().getName(), startTime + ";" + duration + ";" + (suffix == null ? "" : suffix));
        editor.commit();
    }

    private void restoreState() {
        SharedPreferences sp = getContext().getSharedPreferences("TimerButton", Context.MODE_APPEND);
        // The "" default splits into one element, so the length check leaves the fields unchanged.
        String value = sp.getString(getContext().getClass().getName(), "");
        if (value != null) {
            // keep a trailing empty suffix so that three fields are always present
            String[] values = value.split(";", -1);
            if (values.length == 3) {
                try {
                    startTime = Long.valueOf(values[0]);
                    duration = Integer.valueOf(values[1]);
                    suffix = values[2];
                } catch (NumberFormatException e) {
                }
            }
        }
    }

    private void clearState() {
        SharedPreferences sp = getContext().getSharedPreferences("TimerButton", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(getContext().getClass().getName());
        editor.commit();
    }
}
