/*
 * Custom-drawn toggle whose state lives in isChecked. setChecked and a VIP tap change it, and each
 * change calls invalidate so onDraw repaints the track, outline and knob from five colors. The
 * colors stay 0 (fully transparent) until setSmallCircleModel is called. The listener and vipState
 * are set together; with no listener, a tap still toggles for a VIP user.
 */
package com.elbezo.keyvpnbase.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob, left when off and right when on.
 * A tap hands the opposite of the current state to the listener; the switch itself only moves
 * for a VIP user (vipState 1), otherwise the listener decides with setChecked.
 */
public class SlideButton extends View {

    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int outlineColor;
    private int bgSelectedColor;
    private int bgUnselectedColor;
    private int circleSelectedColor;
    private int circleUnselectedColor;
    private boolean isChecked;
    private SlideButtonOnCheckedListener listener;
    /**
     * A null value counts as non-VIP; the null check comes before the unboxing comparison with 1.
     */
    private Integer vipState;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view clickable so taps reach performClick.
        setClickable(true);
    }

    public void setSmallCircleModel(int outlineColor, int bgSelectedColor, int bgUnselectedColor,
                                    int circleSelectedColor, int circleUnselectedColor) {
        this.outlineColor = outlineColor;
        this.bgSelectedColor = bgSelectedColor;
        this.bgUnselectedColor = bgUnselectedColor;
        this.circleSelectedColor = circleSelectedColor;
        this.circleUnselectedColor = circleUnselectedColor;
        invalidate();
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
        invalidate();
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener, Integer vipState) {
        this.listener = listener;
        this.vipState = vipState;
    }

    @Override
    public boolean performClick() {
        // The new state is computed before any change, so the listener gets the requested value
        // even when the switch does not move.
        boolean checked = !isChecked;
        if (vipState != null && vipState == 1) {
            setChecked(checked);
        }
        if (listener != null) {
            listener.onCheckedChangeListener(checked);
        }
        // View's performClick runs any OnClickListener, sends the accessibility click event and
        // plays the click sound.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 x 26 dp, which resolveSize caps or replaces per the parent's spec; at
        // density 2 that is 96 x 52 px.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is 1/16 of the height, e.g. 52 px gives 3.25 px. The track is inset by half
        // of it so the stroke is not clipped at the edges.
        float stroke = getHeight() / 16f;
        float radius = getHeight() / 2f;
        track.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked ? bgSelectedColor : bgUnselectedColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(outlineColor);
        // The outline is stroked over the same rounded rectangle after the fill, so it sits on
        // top.
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked ? circleSelectedColor : circleUnselectedColor);
        // The knob's center sits one radius in from the left or right edge, and its radius shrinks
        // by two strokes: 26 - 6.5 = 19.5 px at a height of 52 px.
        float cx = isChecked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius - stroke * 2, paint);
    }
}
