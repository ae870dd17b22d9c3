// Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart), which no registry serves.
package com.github.mikephil.charting.data;

/** One point of a chart: its x and y values and an optional object the caller attaches. */
public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
