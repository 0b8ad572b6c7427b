// Stand-in for MPAndroidChart's bar data set (com.github.mikephil.charting.data.BarDataSet), which
// no registry serves: a labelled list of bars in one colour. Its bounds are worked out again only
// when notifyDataSetChanged is called.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        notifyDataSetChanged();
    }

    public void clear() {
        // Unlike MPAndroidChart's clear, this does not work out the bounds again.
        entries.clear();
    }

    public void addEntry(BarEntry entry) {
        // Likewise, the bounds stay as they were until notifyDataSetChanged.
        entries.add(entry);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Works out the x and y bounds of the entries again; with no entries they are all 0. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (BarEntry entry : entries) {
            xMin = Math.min(xMin, entry.getX());
            xMax = Math.max(xMax, entry.getX());
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
        if (entries.isEmpty()) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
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
