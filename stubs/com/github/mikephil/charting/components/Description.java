// Stand-in for MPAndroidChart's chart description (com.github.mikephil.charting.components.
// Description). No caller gives it a text, so the stand-in chart has no description to draw; the
// part only carries its on/off switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
