/*
 * Holds the engine's video settings: a fixed dimension index with no setter, and a channel name
 * that stays null until setChannelName is called.
 */
package com.zenvelio.rtc;

public class EngineConfig {

    // index into Constants.VIDEO_DIMENSIONS: 640x360
    private int mVideoDimenIndex = 2;
    private String mChannelName;

    public int getVideoDimenIndex() {
        return mVideoDimenIndex;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }
}
