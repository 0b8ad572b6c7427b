// Stand-in for MPAndroidChart's bar data (com.github.mikephil.charting.data.BarData), which no
// registry serves: the data sets one BarChart shows, their joint bounds (worked out again in
// notifyDataChanged from the sets' own bounds) and the formatter of the labels above the bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BarData {
    /** Width of a bar in x units; bars at neighbouring whole x positions keep a small gap. */
    private static final float BAR_WIDTH = 0.85f;

    private final List<BarDataSet> dataSets;
    private IValueFormatter valueFormatter;
    private int entryCount;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
        notifyDataChanged();
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** Joins the bounds the data sets last worked out, over the sets that have entries. */
    public void notifyDataChanged() {
        entryCount = 0;
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
            if (set.getEntries().isEmpty()) continue;
            entryCount += set.getEntries().size();
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (entryCount == 0) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** The text above a bar: the set formatter's, or the value with at most two decimals. */
    public String getFormattedValue(Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(entry.getY(), entry, dataSetIndex, viewPortHandler);
        }
        // Always two decimals at most with US symbols, while MPAndroidChart picks its digits from
        // the data range.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(entry.getY());
    }

    public float getBarWidth() {
        return BAR_WIDTH;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
