package com.priveno.jv.app.data.bean;

/**
 * One row of the debug page list: the name of the screen and the label shown for it.
 */
public class Page {
    private String name;
    private String label;

    /**
     * Only the constructor assigns name and label, and with no setters they stay fixed afterwards.
     */
    public Page(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
