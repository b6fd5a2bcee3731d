// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting.highlight.Highlight): which value (x index) is selected.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}
