// Stand-in for Agora RTC's VideoCanvas: which view shows which uid's video.
package io.agora.rtc.video;

import android.view.SurfaceView;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public SurfaceView view;
    public int renderMode;
    public int uid;

    public VideoCanvas(SurfaceView view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
