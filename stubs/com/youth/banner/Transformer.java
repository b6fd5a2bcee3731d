// Stand-in for youth Banner 1.4.x (com.youth.banner.Transformer): the page-change animations a banner may use (kept by name only).
package com.youth.banner;

public final class Transformer {
    public static final Transformer Default = new Transformer("Default");

    private final String name;

    private Transformer(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
