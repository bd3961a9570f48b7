// Stand-in for FloatingView's BaseFloatingPathTransition: positions along the subclass's FloatingPath
// (0 .. path length), measured with PathMeasure.
package com.ufreedom.floatingview.transition;

import android.graphics.PathMeasure;

public abstract class BaseFloatingPathTransition implements FloatingTransition {
    private PathMeasure measure;

    public abstract FloatingPath getFloatingPath();

    private PathMeasure measure() {
        if (measure == null) measure = getFloatingPath().getPathMeasure();
        return measure;
    }

    public float getStartPathPosition() {
        return 0f;
    }

    public float getEndPathPosition() {
        return measure().getLength();
    }

    /** Point at the given distance along the path. */
    public PathPosition getFloatingPosition(float progress) {
        float[] pos = new float[2];
        measure().getPosTan(progress, pos, null);
        return new PathPosition(pos[0], pos[1]);
    }
}
