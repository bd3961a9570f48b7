/*
 * Shared video presets: a default set of beauty-filter values and the ordered list of encoder
 * resolutions, which RtcBaseActivity indexes with the configured dimension index.
 */
package com.zenvelio;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class Constants {

    /**
     * Built with the engine's BeautyOptions constructor: normal lightening contrast, then the
     * lightening, smoothness and redness levels.
     */
    public static BeautyOptions DEFAULT_BEAUTY_OPTIONS = new BeautyOptions(
            BeautyOptions.LIGHTENING_CONTRAST_NORMAL, 0.7f, 0.5f, 0.1f);

    /**
     * Ordered from smallest to largest, so index 0 is 320x240 and index 5 is 1280x720; any index
     * outside 0 to 5 makes the lookup throw.
     */
    public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(480, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(960, 540),
            new VideoEncoderConfiguration.VideoDimensions(1280, 720)
    };
}
