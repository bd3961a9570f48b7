// Stand-in for Agora RTC's RtcEngine: no device or video service here; keeps role/mute/camera/channel state
// (readable through getters) and answers join/leave by calling the handler back on the main Looper.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Only records what it is told in fields and never reaches a camera, microphone or network, all of
 * which Agora's RtcEngine drives.
 */
public class RtcEngine {
    private static final Random RANDOM = new Random();

    private final IRtcEngineEventHandler handler;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration encoderConfiguration;
    private BeautyOptions beautyOptions;
    private String channelName;
    private int uid;
    private int clientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private boolean videoEnabled, frontCamera = true, localAudioMuted, beautyEnabled;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Context and appId are ignored, so any app ID is accepted here, while Agora's create uses
     * them to set up the SDK.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas == null || canvas.view == null ? null : canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) return -2;
        if (canvas.view == null) remoteCanvases.remove(canvas.uid);
        else remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null) return -2;
        if (this.channelName != null) return -17; // already in a channel
        this.channelName = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        final int joinedUid = uid;
        // The token is ignored, and the handler is called back on the main thread here, while
        // Agora calls it on a thread of its own.
        post(() -> handler.onJoinChannelSuccess(channelName, joinedUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channelName == null) return 0;
        channelName = null;
        uid = 0;
        remoteCanvases.clear();
        post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER
                && role != IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE) return -2;
        clientRole = role;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public String getChannelName() { return channelName; }
    public int getUid() { return uid; }
    public int getClientRole() { return clientRole; }
    public boolean isVideoEnabled() { return videoEnabled; }
    public boolean isFrontCamera() { return frontCamera; }
    public boolean isLocalAudioMuted() { return localAudioMuted; }
    public boolean isBeautyEnabled() { return beautyEnabled; }
    public BeautyOptions getBeautyOptions() { return beautyOptions; }
    public VideoEncoderConfiguration getVideoEncoderConfiguration() { return encoderConfiguration; }
    public VideoCanvas getLocalVideoCanvas() { return localCanvas; }
    public VideoCanvas getRemoteVideoCanvas(int uid) { return remoteCanvases.get(uid); }

    private void post(Runnable callback) {
        if (handler != null) new Handler(Looper.getMainLooper()).post(callback);
    }
}
