// Stand-in for MPAndroidChart's legend (com.github.mikephil.charting.components.Legend): when on,
// the stand-in BarChart draws a colour box and the label of every data set that has a label.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
