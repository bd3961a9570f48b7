// Stand-in for OWT's conference RemoteStream: no media here; attach/detach do nothing.
package owt.conference;

import org.webrtc.SurfaceViewRenderer;

public class RemoteStream {
    public void attach(SurfaceViewRenderer renderer) {}

    public void detach(SurfaceViewRenderer renderer) {}
}
