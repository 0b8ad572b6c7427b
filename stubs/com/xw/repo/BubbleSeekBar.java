// Stand-in for BubbleSeekBar (com.xw.repo.BubbleSeekBar), which no registry serves: a horizontal
// slider from 0 to 100 that shows its value in a bubble above the thumb while dragged, keeps its
// progress and tells its listener of every change.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the library's view, which takes its range, colours, sizes and section marks from bsb_ XML
 * attributes and setters, this one passes the attributes only to View and keeps a fixed range of 0
 * to 100 with fixed colours.
 */
public class BubbleSeekBar extends View {

    /**
     * Told of progress changes. {@code onProgressChanged} comes with every change, {@code getProgressOnActionUp}
     * when a drag lets go, and {@code getProgressOnFinally} once the progress has settled; {@code fromUser} is false
     * for changes made through {@link #setProgress(float)}.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnProgressChangedListener listener;
    private float progress = MIN;
    private boolean dragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        progress = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(progress), progress, false);
            listener.getProgressOnFinally(this, Math.round(progress), progress, false);
        }
    }

    private float thumbRadius() {
        return 8 * density;
    }

    private float bubbleHeight() {
        return 28 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float thumbX() {
        return trackStart() + (trackEnd() - trackStart()) * (progress - MIN) / (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The library shows its bubble in a separate window above the view, but this one draws it
        // inside its own bounds, so the measured height leaves room for the bubble over the thumb.
        int height = Math.round(bubbleHeight() + 3 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() - getPaddingBottom() - 1.5f * thumbRadius();
        paint.setStrokeWidth(2 * density);
        paint.setColor(0xFFBDBDBD);
        canvas.drawLine(trackStart(), centerY, trackEnd(), centerY, paint);
        paint.setColor(0xFFE91E63);
        canvas.drawLine(trackStart(), centerY, thumbX(), centerY, paint);
        canvas.drawCircle(thumbX(), centerY, dragging ? thumbRadius() * 1.3f : thumbRadius(), paint);
        if (dragging) {
            float bubbleY = centerY - 1.5f * thumbRadius() - bubbleHeight() / 2;
            canvas.drawCircle(thumbX(), bubbleY, bubbleHeight() / 2, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(12 * density);
            canvas.drawText(String.valueOf(Math.round(progress)), thumbX(), bubbleY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                invalidate();
                if (listener != null) {
                    listener.getProgressOnActionUp(this, Math.round(progress), progress);
                    listener.getProgressOnFinally(this, Math.round(progress), progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float span = trackEnd() - trackStart();
        float fraction = span <= 0 ? 0 : Math.max(0f, Math.min(1f, (x - trackStart()) / span));
        float value = MIN + fraction * (MAX - MIN);
        invalidate();
        if (value == progress) return;
        progress = value;
        if (listener != null) listener.onProgressChanged(this, Math.round(progress), progress, true);
    }
}
