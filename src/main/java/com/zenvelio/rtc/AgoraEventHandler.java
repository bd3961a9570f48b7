/*
 * Fans out engine callbacks. The engine holds this one object, and screens register and unregister
 * their EventHandler. Each override forwards its arguments unchanged to every handler registered
 * at that moment, in registration order.
 */
package com.zenvelio.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;

/** The engine's one handler: passes every callback on to the registered screens. */
public class AgoraEventHandler extends IRtcEngineEventHandler {
    /**
     * Allows duplicates: a handler added twice gets each callback twice, and removeHandler drops
     * only its first occurrence.
     */
    private final ArrayList<EventHandler> mHandlers = new ArrayList<>();

    public void addHandler(EventHandler handler) {
        mHandlers.add(handler);
    }

    public void removeHandler(EventHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // Iterating a copy lets a handler add or remove handlers during the callback without a
        // ConcurrentModificationException. Such changes take effect from the next callback.
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onJoinChannelSuccess(channel, uid, elapsed);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onUserJoined(uid, elapsed);
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onUserOffline(uid, reason);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onLocalVideoStats(stats);
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onRtcStats(stats);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onNetworkQuality(uid, txQuality, rxQuality);
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onRemoteVideoStats(stats);
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (EventHandler handler : new ArrayList<>(mHandlers)) handler.onRemoteAudioStats(stats);
    }
}
