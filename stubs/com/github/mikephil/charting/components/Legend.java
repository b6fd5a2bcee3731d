// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.components.Legend): the chart legend (shown or not).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
