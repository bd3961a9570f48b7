// Stand-in for FloatingView's YumFloating: the floating view as the transition sees it; clear() removes it.
package com.ufreedom.floatingview.transition;

import android.view.View;
import android.view.ViewGroup;

public class YumFloating {
    private final View view;

    public YumFloating(View view) {
        this.view = view;
    }

    public void setTranslationX(float x) { view.setTranslationX(x); }
    public void setTranslationY(float y) { view.setTranslationY(y); }
    public void setAlpha(float alpha) { view.setAlpha(alpha); }
    public void setScaleX(float scale) { view.setScaleX(scale); }
    public void setScaleY(float scale) { view.setScaleY(scale); }

    public void clear() {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
