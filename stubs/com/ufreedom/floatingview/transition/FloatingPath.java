// Stand-in for FloatingView's FloatingPath: a Path and whether it is measured as closed.
package com.ufreedom.floatingview.transition;

import android.graphics.Path;
import android.graphics.PathMeasure;

public class FloatingPath {
    private final Path path;
    private final boolean forceClosed;

    private FloatingPath(Path path, boolean forceClosed) {
        this.path = path;
        this.forceClosed = forceClosed;
    }

    public static FloatingPath create(Path path, boolean forceClosed) {
        return new FloatingPath(path, forceClosed);
    }

    PathMeasure getPathMeasure() {
        return new PathMeasure(path, forceClosed);
    }
}
