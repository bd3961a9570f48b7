/*
 * Adds one remote user's video delay, audio network delay, jitter and loss, and an audio quality
 * label to the shared StatsData fields, each set without checks.
 */
package com.zenvelio.stats;

public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    /**
     * Kept as text, whereas RemoteAudioStats.quality is an int.
     */
    private String audioQuality;

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}
