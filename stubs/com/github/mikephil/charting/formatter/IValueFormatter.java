// Stand-in for MPAndroidChart's value label formatter (com.github.mikephil.charting.formatter.
// IValueFormatter), which no registry serves: the text drawn above each bar.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
