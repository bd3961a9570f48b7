// Stand-in for FloatingView's FloatingElement: what to float, from where, and how.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

public class FloatingElement {
    final View anchorView, targetView;
    final FloatingTransition transition;

    FloatingElement(View anchorView, View targetView, FloatingTransition transition) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.transition = transition;
    }
}
