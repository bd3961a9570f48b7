// Stand-in for FloatingView's Floating: puts the element's target view in a FrameLayout overlay on the activity's
// decor view, centred on the anchor, and hands it to the transition; YumFloating.clear() takes it away again.
package com.ufreedom.floatingview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ufreedom.floatingview.transition.YumFloating;

public class Floating {
    private final Activity activity;
    private FrameLayout overlay;

    public Floating(Activity activity) {
        this.activity = activity;
    }

    public void startFloating(FloatingElement element) {
        if (overlay == null) {
            overlay = new FrameLayout(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        View view = element.targetView.getParent() == null ? element.targetView : copyOf(element.targetView);
        ViewGroup.LayoutParams given = view.getLayoutParams();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = given != null && given.width > 0 ? given.width : view.getMeasuredWidth();
        int h = given != null && given.height > 0 ? given.height : view.getMeasuredHeight();
        int[] anchor = new int[2], origin = new int[2];
        element.anchorView.getLocationInWindow(anchor);
        overlay.getLocationInWindow(origin);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = anchor[0] - origin[0] + element.anchorView.getWidth() / 2 - w / 2;
        lp.topMargin = anchor[1] - origin[1] + element.anchorView.getHeight() / 2 - h / 2;
        overlay.addView(view, lp);
        element.transition.applyFloating(new YumFloating(view));
    }

    private View copyOf(View target) {
        ImageView copy = new ImageView(activity);
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(bitmap));
            copy.setImageBitmap(bitmap);
        }
        copy.setLayoutParams(new ViewGroup.LayoutParams(target.getWidth(), target.getHeight()));
        return copy;
    }
}
