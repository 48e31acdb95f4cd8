// Stand-in for the AVLoadingIndicatorView library's AVLoadingIndicatorView: a rotating arc drawn
// in onDraw and driven by a ValueAnimator while the view is attached.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator rotation = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is fixed, and XML attributes such as indicatorColor are ignored, unlike the
        // library, which reads them from the layout.
        paint.setColor(0xFF2196F3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    /** Makes the indicator visible and fades it in. */
    public void smoothToShow() {
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(300).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        rotation.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        rotation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f - stroke;
        // Always draws this single arc; none of the library's other indicator styles is imitated.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, angle, 270f, false, paint);
    }
}
