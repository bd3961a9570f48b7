/*
 * Base for live-room screens. On create it registers itself with the application for engine
 * events, configures video, then joins the channel; on destroy it unregisters and leaves. Engine,
 * config and stats all come from the application object, so every subclass works on the same
 * engine and the same config. Subclasses attach and detach video views with prepareRtcVideo and
 * removeRtcVideo, and override only the empty event callbacks they need.
 */
package com.zenvelio.activities;

import android.os.Bundle;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvelio.Constants;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.rtc.EngineConfig;
import com.zenvelio.rtc.EventHandler;
import com.zenvelio.stats.StatsManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/** A live room: joins the channel on create (a viewer's extra "roomId", else the configured channel) and leaves on destroy. */
public abstract class RtcBaseActivity extends AppCompatActivity implements EventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the join so that callbacks the join triggers, such as
        // onJoinChannelSuccess, reach this screen.
        application().registerEventHandler(this);
        // Video is enabled and the encoder configured before joining, so the channel is entered
        // with these settings.
        configVideo();
        joinChannel();
    }

    private void configVideo() {
        rtcEngine().enableVideo();
        // The configured index picks a size from Constants.VIDEO_DIMENSIONS; for example, 2 gives
        // 640x360. The frame rate is 15 fps, with the standard bitrate and adaptive orientation.
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                Constants.VIDEO_DIMENSIONS[config().getVideoDimenIndex()],
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
        ));
    }

    private void joinChannel() {
        String roomId = getIntent().getStringExtra("roomId");
        // A "roomId" extra overwrites the channel in the shared config. Without it, the name
        // already stored there, such as the one MainActivity_agora set, is joined.
        if (roomId != null) {
            config().setChannelName(roomId);
        }
        // No token, empty optional info, and uid 0, which lets the engine assign this user's id.
        rtcEngine().joinChannel(null, config().getChannelName(), "", 0);
    }

    /**
     * Creates a render view and binds it either to the local camera (canvas uid 0) or to the
     * remote user uid. The caller must add the returned view to its layout.
     */
    protected SurfaceView prepareRtcVideo(int uid, boolean local) {
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    /**
     * Unbinds video: local by passing a null canvas, remote by binding that uid to a null view.
     */
    protected void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before leaveChannel, so events raised while leaving no longer reach this
        // finished screen.
        application().removeEventHandler(this);
        rtcEngine().leaveChannel();
    }

    private MyController application() {
        return (MyController) getApplication();
    }

    protected RtcEngine rtcEngine() {
        return application().rtcEngine();
    }

    protected EngineConfig config() {
        return application().engineConfig();
    }

    protected StatsManager statsManager() {
        return application().statsManager();
    }

    /**
     * Empty defaults for every callback of EventHandler; subclasses override the ones they use.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }
}
