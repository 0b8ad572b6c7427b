// Stand-in for MPAndroidChart's bar chart (com.github.mikephil.charting.charts.BarChart), which no
// registry serves: a plain view that keeps its BarData and draws, in onDraw, the y axis labels and
// grid, the bars with their value labels, the x axis labels and the legend, and can grow the bars
// into place with animateY.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends a plain View, while MPAndroidChart's charts are ViewGroups, and has no touch handling,
 * so taps do not highlight bars as they do in the library.
 */
public class BarChart extends View {
    private static final int Y_LABEL_COUNT = 6;
    /** Room above the highest bar, as a share of the value range, for the value labels. */
    private static final float SPACE_TOP = 0.1f;

    /**
     * Kept only so callers can set it: onDraw never draws the description, unlike the library,
     * which draws its text in a corner of the chart when it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private BarData data;
    private boolean fitBars;
    private float phaseY = 1f;
    private ValueAnimator animator;

    // Worked out from the data in notifyDataSetChanged
    private float xLow;
    private float xHigh;
    private float yLow;
    private float yHigh;
    private final List<Float> yLabels = new ArrayList<>();

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** When on, the x range gets half a bar of room at each end so the outer bars are whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** This chart has no pinch or drag zoom, so there is nothing to switch off here. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Works out the shown x and y ranges and the y axis labels from the bounds the data last
     * worked out (BarData.notifyDataChanged).
     */
    public void notifyDataSetChanged() {
        yLabels.clear();
        if (data == null || data.getEntryCount() == 0) return;
        float half = data.getBarWidth() / 2f;
        xLow = data.getXMin() - (fitBars ? half : 0f);
        xHigh = data.getXMax() + (fitBars ? half : 0f);
        if (xHigh <= xLow) {
            xLow -= 0.5f;
            xHigh += 0.5f;
        }
        // Bars grow from 0, so 0 is always in the y range.
        yLow = Math.min(0f, data.getYMin());
        yHigh = Math.max(0f, data.getYMax());
        if (yHigh <= yLow) yHigh = yLow + 1f;
        yHigh += (yHigh - yLow) * SPACE_TOP;

        float interval = niceInterval((yHigh - yLow) / (Y_LABEL_COUNT - 1));
        for (double v = Math.ceil(yLow / interval) * interval; v <= yHigh + interval * 1e-3; v += interval) {
            yLabels.add((float) v);
        }
        yHigh = Math.max(yHigh, yLabels.get(yLabels.size() - 1));
    }

    /** Rounds a raw step up to 1, 2 or 5 times a power of ten. */
    private static float niceInterval(float raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1;
        return (float) (step * magnitude);
    }

    /** Grows the bars from 0 to their values over the given time. */
    public void animateY(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float toPixelX(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xLow) / (xHigh - xLow) * content.width();
    }

    private float toPixelY(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - yLow) / (yHigh - yLow) * content.height();
    }

    private boolean hasLegend() {
        if (!legend.isEnabled()) return false;
        for (BarDataSet set : data.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
        if (data == null || data.getEntryCount() == 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float gap = 8 * density;
        float textHeight = paint.descent() - paint.ascent();
        float leftRoom = gap;
        float rightRoom = gap;
        for (Float value : yLabels) {
            if (axisLeft.isEnabled()) leftRoom = Math.max(leftRoom, paint.measureText(axisLeft.getFormattedLabel(value)) + 2 * gap);
            if (axisRight.isEnabled()) rightRoom = Math.max(rightRoom, paint.measureText(axisRight.getFormattedLabel(value)) + 2 * gap);
        }
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xLabelRoom = xAxis.isEnabled() ? textHeight + gap / 2 : 0f;
        float legendRoom = hasLegend() ? textHeight + gap : 0f;
        viewPortHandler.restrainViewPort(leftRoom,
                gap + textHeight + (xAtBottom ? 0f : xLabelRoom),
                rightRoom,
                gap + (xAtBottom ? xLabelRoom : 0f) + legendRoom,
                getWidth(), getHeight());
        RectF content = viewPortHandler.getContentRect();

        drawYAxis(canvas, axisLeft, content.left, gap, Paint.Align.RIGHT, textHeight);
        drawYAxis(canvas, axisRight, content.right, -gap, Paint.Align.LEFT, textHeight);
        drawXAxis(canvas, xAtBottom, textHeight);
        drawBars(canvas, gap);
        if (legendRoom > 0) drawLegend(canvas, gap, textHeight);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, float labelOffset, Paint.Align align, float textHeight) {
        if (!axis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        paint.setStrokeWidth(density);
        for (Float value : yLabels) {
            float y = toPixelY(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(0xFF000000);
            paint.setTextAlign(align);
            canvas.drawText(axis.getFormattedLabel(value), lineX - labelOffset, y + textHeight / 3, paint);
        }
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
    }

    /** One label under (or over) each bar position, skipping labels that would overlap. */
    private void drawXAxis(Canvas canvas, boolean atBottom, float textHeight) {
        if (!xAxis.isEnabled()) return;
        RectF content = viewPortHandler.getContentRect();
        List<Float> positions = new ArrayList<>();
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                if (!positions.contains(entry.getX())) positions.add(entry.getX());
            }
        }
        java.util.Collections.sort(positions);
        float lineY = atBottom ? content.bottom : content.top;
        float labelY = atBottom ? content.bottom + textHeight : content.top - textHeight / 3;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(density);
        float lastRight = -Float.MAX_VALUE;
        for (Float x : positions) {
            float px = toPixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFE0E0E0);
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            String label = xAxis.getFormattedLabel(x);
            float width = paint.measureText(label);
            if (px - width / 2 < lastRight) continue;
            paint.setColor(0xFF000000);
            canvas.drawText(label, px, labelY, paint);
            lastRight = px + width / 2 + density * 2;
        }
        paint.setColor(0xFF9E9E9E);
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);
    }

    private void drawBars(Canvas canvas, float gap) {
        RectF content = viewPortHandler.getContentRect();
        float half = data.getBarWidth() / 2f;
        float zeroY = toPixelY(0f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        for (int i = 0; i < data.getDataSets().size(); i++) {
            BarDataSet set = data.getDataSets().get(i);
            for (BarEntry entry : set.getEntries()) {
                float top = toPixelY(entry.getY() * phaseY);
                paint.setColor(set.getColor());
                canvas.drawRect(toPixelX(entry.getX() - half), Math.min(top, zeroY),
                        toPixelX(entry.getX() + half), Math.max(top, zeroY), paint);
                paint.setColor(0xFF000000);
                float labelY = entry.getY() >= 0 ? top - gap / 2 : top + gap / 2 - paint.ascent();
                canvas.drawText(data.getFormattedValue(entry, i, viewPortHandler), toPixelX(entry.getX()), labelY, paint);
            }
        }
        canvas.restore();
    }

    private void drawLegend(Canvas canvas, float gap, float textHeight) {
        float x = gap;
        float baseline = getHeight() - gap / 2 - paint.descent();
        float box = textHeight * 0.7f;
        paint.setTextAlign(Paint.Align.LEFT);
        for (BarDataSet set : data.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - box, x + box, baseline, paint);
            x += box + gap / 2;
            paint.setColor(0xFF000000);
            canvas.drawText(set.getLabel(), x, baseline, paint);
            x += paint.measureText(set.getLabel()) + gap;
        }
    }
}
