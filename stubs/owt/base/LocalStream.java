// Stand-in for OWT's LocalStream: no media here; attach/detach do nothing.
package owt.base;

import org.webrtc.SurfaceViewRenderer;

public class LocalStream {
    public void attach(SurfaceViewRenderer renderer) {}

    public void detach(SurfaceViewRenderer renderer) {}
}
