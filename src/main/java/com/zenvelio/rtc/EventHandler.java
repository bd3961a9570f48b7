/*
 * Mirrors nine callbacks of IRtcEngineEventHandler with the same parameters, so each engine event
 * can be passed on unchanged; that class's onLeaveChannel has no counterpart here.
 */
package com.zenvelio.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/** The engine callbacks an open live screen receives from the Application's one engine. */
public interface EventHandler {
    /**
     * The uid arrives as an int here, while StatsData keeps uids as long.
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);
}
