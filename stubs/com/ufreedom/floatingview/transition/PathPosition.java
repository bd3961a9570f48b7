// Stand-in for FloatingView's PathPosition: a point on a floating path.
package com.ufreedom.floatingview.transition;

public class PathPosition {
    public float x, y;

    public PathPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
