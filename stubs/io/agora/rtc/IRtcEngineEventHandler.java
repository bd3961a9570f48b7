// Stand-in for Agora RTC's IRtcEngineEventHandler: the callbacks the app overrides, all empty, plus the stats holders and role constants.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = 1;
        public static final int CLIENT_ROLE_AUDIENCE = 2;
    }

    /**
     * Each stats class here holds only these fields; Agora's versions carry many more, such as
     * sentBitrate in LocalVideoStats.
     */
    public static class LocalVideoStats {
        public int sentFrameRate;
    }

    public static class RtcStats {
        public int lastmileDelay, txVideoKBitRate, rxVideoKBitRate, txAudioKBitRate, rxAudioKBitRate;
        public int txPacketLossRate, rxPacketLossRate;
        public double cpuAppUsage, cpuTotalUsage;
    }

    public static class RemoteVideoStats {
        public int uid, width, height, rendererOutputFrameRate, delay;
    }

    public static class RemoteAudioStats {
        public int uid, networkTransportDelay, jitterBufferDelay, audioLossRate, quality;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}
    public void onLocalVideoStats(LocalVideoStats stats) {}
    public void onRtcStats(RtcStats stats) {}
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {}
    public void onRemoteVideoStats(RemoteVideoStats stats) {}
    public void onRemoteAudioStats(RemoteAudioStats stats) {}
}
