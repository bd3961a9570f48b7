package com.zenvelio.livestream1.ModelClass;

/** One broadcast of the stream server's list (broadcast/getList); only its viewer count is read. */
public class WeatherResponse {
    private String rtmpViewerCount;

    public String getRtmpViewerCount() {
        return rtmpViewerCount;
    }
}
