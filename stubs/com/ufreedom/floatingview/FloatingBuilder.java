// Stand-in for FloatingView's FloatingBuilder: collects anchor, target and transition into a FloatingElement.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

public class FloatingBuilder {
    private View anchorView, targetView;
    private FloatingTransition transition;

    public FloatingBuilder anchorView(View view) {
        anchorView = view;
        return this;
    }

    public FloatingBuilder targetView(View view) {
        targetView = view;
        return this;
    }

    public FloatingBuilder floatingTransition(FloatingTransition floatingTransition) {
        transition = floatingTransition;
        return this;
    }

    public FloatingElement build() {
        if (anchorView == null || targetView == null || transition == null)
            throw new IllegalStateException("anchorView, targetView and floatingTransition are required");
        return new FloatingElement(anchorView, targetView, transition);
    }
}
