/*
 * Adds the local user's whole-connection figures to the shared StatsData fields: last-mile delay,
 * video and audio bitrate in each direction, app and total CPU use, and loss each way. Each value
 * arrives through its own setter with no checks.
 */
package com.zenvelio.stats;

public class LocalStatsData extends StatsData {
    private int lastMileDelay;
    private int videoSendBitrate;
    private int videoRecvBitrate;
    private int audioSendBitrate;
    private int audioRecvBitrate;
    /**
     * These two are doubles, unlike the other figures, so a fractional value such as
     * RtcStats.cpuAppUsage keeps its decimals.
     */
    private double cpuApp;
    private double cpuTotal;
    private int sendLoss;
    private int recvLoss;

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSendBitrate) {
        this.videoSendBitrate = videoSendBitrate;
    }

    public void setVideoRecvBitrate(int videoRecvBitrate) {
        this.videoRecvBitrate = videoRecvBitrate;
    }

    public void setAudioSendBitrate(int audioSendBitrate) {
        this.audioSendBitrate = audioSendBitrate;
    }

    public void setAudioRecvBitrate(int audioRecvBitrate) {
        this.audioRecvBitrate = audioRecvBitrate;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setCpuTotal(double cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        this.recvLoss = recvLoss;
    }
}
