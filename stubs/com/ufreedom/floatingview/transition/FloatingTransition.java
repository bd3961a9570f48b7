// Stand-in for FloatingView's FloatingTransition: moves a floating view.
package com.ufreedom.floatingview.transition;

public interface FloatingTransition {
    void applyFloating(YumFloating yumFloating);
}
