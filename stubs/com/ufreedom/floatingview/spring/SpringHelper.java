// Stand-in for FloatingView's SpringHelper: runs a Rebound spring and reports its value mapped from start to end.
package com.ufreedom.floatingview.spring;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.ufreedom.floatingview.transition.YumFloating;

public class SpringHelper {
    private final float start, end;
    private final double bounciness, speed;
    private SimpleReboundListener listener;

    private SpringHelper(float start, float end, double bounciness, double speed) {
        this.start = start;
        this.end = end;
        this.bounciness = bounciness;
        this.speed = speed;
    }

    public static SpringHelper createWithBouncinessAndSpeed(float start, float end, double bounciness, double speed) {
        return new SpringHelper(start, end, bounciness, speed);
    }

    public SpringHelper reboundListener(SimpleReboundListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the spring from start towards end; it is dropped once at rest. */
    public void start(YumFloating yumFloating) {
        Spring spring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig.fromBouncinessAndSpeed(bounciness, speed));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring s) {
                if (listener != null) listener.onReboundUpdate(start + (end - start) * s.getCurrentValue());
            }

            @Override
            public void onSpringAtRest(Spring s) {
                s.destroy();
            }
        });
        spring.setCurrentValue(0).setEndValue(1);
    }
}
