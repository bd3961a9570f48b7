// Stand-in for FloatingView's SimpleReboundListener: told each spring value; override what you need.
package com.ufreedom.floatingview.spring;

public class SimpleReboundListener {
    public void onReboundUpdate(double currentValue) {}
}
