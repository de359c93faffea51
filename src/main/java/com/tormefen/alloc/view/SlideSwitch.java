/*
 * A custom on/off toggle drawn entirely in onDraw. It paints an offColor track, overlays onColor
 * at overlayAlpha, and draws a white knob at knobPos, in a rounded-rectangle layout (shapeType 1)
 * or a pill layout (any other value). onMeasure sizes the view and calls updateLayout, which sets
 * the knob limits and places the knob according to open. Dragging moves knobPos between those
 * limits. On release, animateToState slides the knob to one end and only then updates open and
 * notifies the SlideListener.
 */
package com.tormefen.alloc.view;

import utils.ClickUtils;
import util.DensityUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tormefen.alloc.MyApplication;

/**
 * 自定义的开关类
 */
public class SlideSwitch extends View {

    // --------------------------------------fields----------------------------------------------
    private static final int defaultOnColor = Color.parseColor("#00e266");// 默认ON状态背景颜色
    private static final int defaultOffColor = Color.parseColor("#f0f0f2");// 默认OFF状态背景颜色
    /**
     * bounds covers the whole view, and the other rectangles are refilled on each draw. All of
     * them are created in updateLayout, so drawing needs a prior measure.
     */
    private RectF bounds, knobRect, backgroundRect, knobDrawRect;//轮廓，滑块，滑块背景，滑块画
    /**
     * 0 shows only offColor and 255 covers it fully with onColor. It follows knobPos divided by
     * maxPos.
     */
    private int overlayAlpha;//透明度
    /**
     * Positions are pixel x offsets of the knob's left edge, and 6 is the inset used on every
     * side. downX is the raw screen x at touch-down, and restPos is where the next drag starts
     * from.
     */
    private int maxPos, minPos, knobPos,
            downX, moveX, restPos = 6, deltaX = 0;//停止前的位置
    /**
     * When false, touches go to View's default handling and the knob cannot be dragged.
     */
    private boolean slideable = true, open;//是否可以滑动开
    private long lastEventTime = 0;//时间
    private SlideListener slideListener = null;//滑动监听
    private Paint paint = new Paint();//画笔

    private String switchText;//滑动开关的显示文字
    private int onColor, offColor;
    private int shapeType;// 1: 圆角矩形  2:圆角圆形

    /**
     * 基本开关滑块的两种状态接口
     */
    public interface SlideListener {
        void onOpen();

        void onClose();
    }

    // -------------------------------------construction------------------------------------------
    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        // Attributes are read by index: 3 is the text, 4 the on color, 0 the off color, 1 the
        // initial state and 2 the shape, which defaults to 1.
        TypedArray array = context.obtainStyledAttributes(attrs, com.tormefen.alloc.ResourceIds.Styleable.slideswitch);
        switchText = array.getString(3);
        onColor = array.getColor(4, defaultOnColor);
        offColor = array.getColor(0, defaultOffColor);
        open = array.getBoolean(1, false);
        shapeType = array.getInt(2, 1);
        array.recycle();
    }

    /**
     * 测量形状的宽和高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The default size is 56 by 30 dp. It is used when the spec is UNSPECIFIED and acts as an
        // upper bound under AT_MOST.
        int width = DensityUtils.dpToPx(MyApplication.getInstance(), 56);
        int height = DensityUtils.dpToPx(MyApplication.getInstance(), 30);
        width = measureSize(width, widthMeasureSpec);
        height = measureSize(height, heightMeasureSpec);

        // The pill shape needs width at least equal to height; for example, width 40 and height 60
        // become 120 by 60.
        if (shapeType == 2 && width < height) {
            width = height * 2;
        }
        setMeasuredDimension(width, height);

        // Layout is recomputed on every measure, which also snaps the knob to the end that matches
        // open.
        updateLayout();
    }

    // ---------------------------------------methods---------------------------------------------

    /**
     * 更新开关的布局
     */
    public void updateLayout() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        backgroundRect = new RectF();
        knobDrawRect = new RectF();
        knobRect = new RectF();
        bounds = new RectF(0, 0, w, h);
        minPos = 6;
        if (shapeType == 1) {
            // The rectangle knob is two thirds of the width wide, so it travels one third. For
            // example, width 168 gives maxPos 56, and the knob's right edge then sits 6 px from
            // the view's edge.
            maxPos = w / 3;
        } else { //shapeType== 2
            // The pill knob is a square of side h - 12, so its right edge stops 6 px from the
            // view's edge; 120 by 60 gives maxPos 120 - 48 - 6 = 66.
            maxPos = w - (h - 12) - 6;
        }

        if (open) {
            knobPos = maxPos;
            overlayAlpha = 255;
        } else {
            knobPos = 6;
            overlayAlpha = 0;
        }
        // Resetting restPos makes the next drag start from the new end.
        restPos = knobPos;
    }

    /**
     * 测量
     */
    public int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    /**
     * 开关自定义绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (shapeType == 1) {
            // 绘制矩形开关
            int radius = DensityUtils.dpToPx(getContext(), 8);
            paint.setColor(offColor);
            canvas.drawRoundRect(bounds, radius, radius, paint);
            paint.setColor(onColor);
            // The second fill paints onColor over the same bounds at overlayAlpha, so the track
            // fades between the two colors as the knob moves.
            paint.setAlpha(overlayAlpha);
            canvas.drawRoundRect(bounds, radius, radius, paint);
            knobRect.set(knobPos, 6, knobPos + getMeasuredWidth() / 3 * 2 - 6, getMeasuredHeight() - 6);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(knobRect, radius, radius, paint);
            if (!ClickUtils.isEmpty(switchText)) {
                if (overlayAlpha > 0) {
                    paint.setColor(onColor);
                    paint.setAlpha(overlayAlpha);
                } else {
                    paint.setColor(offColor);
                }
                int textSize = DensityUtils.spToPx(getContext(), 16);
                paint.setTextSize(textSize);
                // The x coordinate follows knobPos, so the label moves with the knob.
                canvas.drawText(switchText, knobPos + getMeasuredWidth() / 3 - 3 - textSize, getMeasuredHeight() / 2 + textSize / 2, paint);
            }
        } else {
            // 绘制圆形开关
            int radius = (int) bounds.height() / 2 - 6;
            paint.setColor(offColor);
            backgroundRect.set(bounds);
            canvas.drawRoundRect(backgroundRect, radius, radius, paint);
            paint.setColor(onColor);
            paint.setAlpha(overlayAlpha);
            canvas.drawRoundRect(backgroundRect, radius, radius, paint);
            // The knob is a square of side height - 12, inset 6 px from top and bottom. It is
            // drawn with the track's radius, so it appears round.
            knobRect.set(knobPos, 6, knobPos + bounds.height() - 12, bounds.height() - 6);
            knobDrawRect.set(knobRect);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(knobDrawRect, radius, radius, paint);
            if (!ClickUtils.isEmpty(switchText)) {
                // Above half opacity the text uses onColor. Otherwise it uses offColor at the
                // complementary alpha, for example overlayAlpha 100 gives text alpha 155.
                if (overlayAlpha > 125) {
                    paint.setColor(onColor);
                    paint.setAlpha(overlayAlpha);
                } else {
                    paint.setColor(offColor);
                    paint.setAlpha(255 - overlayAlpha);
                }
                int textSize = DensityUtils.spToPx(getContext(), 16);
                paint.setTextSize(textSize);

                canvas.drawText(switchText, knobPos + bounds.height() / 2 - 6 - textSize / 2, getMeasuredHeight() / 2 + textSize / 2 - 6, paint);
            }
        }
    }

    /**
     * 触摸事件的基本逻辑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slideable) {
            return super.onTouchEvent(event);
        }
        boolean settleOpen;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen x; deltaX during the move is measured from this point, not from the
                // knob.
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                deltaX = moveX - downX;
                int pos = deltaX + restPos;
                // Clamp the knob to its track. For example, with maxPos 66 and restPos 6, a drag
                // of 100 px gives 66 and a drag of -20 px gives 6.
                pos = pos > maxPos ? maxPos : pos;
                pos = pos < minPos ? minPos : pos;
                if (pos >= minPos && pos <= maxPos) {
                    knobPos = pos;
                    // Alpha follows position, reaching 255 at maxPos. For example, with maxPos 66,
                    // pos=33 gives 127.
                    overlayAlpha = (int) (255f * pos / maxPos);
                    // 刷新视图
                    refreshView();
                }
                break;
            case MotionEvent.ACTION_UP:
                int distanceX = (int) (event.getRawX() - downX);//获取移动的用户值
                restPos = knobPos;
                // Settles open past the midpoint; with maxPos 66 the knob must be beyond 33.
                settleOpen = restPos > maxPos / 2;// 记录当前滑块状态
                // A move under 3 px counts as a tap and flips the side, so tapping a closed switch
                // opens it.
                if (Math.abs(distanceX) < 3) {
                    settleOpen = !settleOpen;
                }
                animateToState(settleOpen);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A drag taken over by the parent settles on the side the knob is on.
                animateToState(knobPos > maxPos / 2);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 刷新视图显示
     */
    private void refreshView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置滑动开关的监听器
     */
    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 制定动画效果
     */
    public void animateToState(final boolean open) {
        // Starts from the current knob position, so a partly dragged knob covers the remaining
        // distance in the same 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(knobPos, open ? maxPos : minPos);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                knobPos = (Integer) animation.getAnimatedValue();
                // Alpha stays tied to position during the slide, the same as during a drag.
                overlayAlpha = (int) (255f * knobPos / maxPos);
                refreshView();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // open changes, and the listener fires, only at the end and only if the state
                // differs; settling back to the same side is silent.
                if (open) {
                    if (!SlideSwitch.this.open) {
                        SlideSwitch.this.open = true;
                        if (slideListener != null) {
                            slideListener.onOpen();
                        }
                    }
                    // The next drag then starts from this end.
                    restPos = maxPos;
                } else {
                    if (SlideSwitch.this.open) {
                        SlideSwitch.this.open = false;
                        if (slideListener != null) {
                            slideListener.onClose();
                        }
                    }
                    restPos = minPos;
                }
            }
        });

    }

    /**
     * 设置滑动状态
     */
    public void setStateWithoutCallback(boolean open) {
        // Jumps the knob to the matching end with no animation and no listener call. The sizes are
        // correct only after a measure.
        this.open = open;
        updateLayout();
        refreshView();
    }

    public void setStateWithCallback(boolean open) {
        this.open = open;
        updateLayout();
        refreshView();
        // Unlike animateToState, this notifies even when the state did not change.
        if (slideListener != null) {
            if (open) {
                slideListener.onOpen();
            } else {
                slideListener.onClose();
            }
        }
    }

    /**
     * 获得滑动开关的状态
     */
    public boolean getState() {
        // During a drag or an animation this still reports the last settled state.
        return open;
    }

    /**
     * maxPos is recomputed only in updateLayout, so until the next measure or setState call the
     * knob limits follow the old shape.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }


    /**
     * No redraw is requested here, so the new text appears at the next draw.
     */
    public void setSwitchText(String switchText) {
        this.switchText = switchText;
    }


    /**
     * 解析出状态
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Only open is restored. The knob position follows it the next time updateLayout runs,
            // for example at the next measure.
            open = bundle.getBoolean("isOpen");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * * 获取状态
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // View's own state is nested under instanceState so that onRestoreInstanceState can unwrap
        // it before passing it to super.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("isOpen", open);
        return bundle;
    }
}
