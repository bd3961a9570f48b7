/*
 * Abstract base for per-user stats, shared by the local and remote subclasses: user id, video
 * width, height and frame rate, and quality labels for sending and receiving.
 */
package com.zenvelio.stats;

public abstract class StatsData {
    /**
     * Stored as a long, so any int uid fits.
     */
    private long uid;
    private int width;
    private int height;
    private int framerate;
    private String recvQuality;
    private String sendQuality;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }
}
