/*
 * Stand-in for the SVGA player (com.opensource.svgaplayer), which is not served: a renderer of
 * .svga animations. Plain: SVGAParser opens the asset and hands back an SVGAVideoEntity read from its
 * header; SVGAImageView is an ImageView that plays an entity for its length and tells its callback.
 */
package com.opensource.svgaplayer;

/** A decoded movie: its format version, view box, frame rate and frame count. */
public class SVGAVideoEntity {
    private final String version;
    private final double width;
    private final double height;
    private final int fps;
    private final int frames;

    SVGAVideoEntity(String version, double width, double height, int fps, int frames) {
        this.version = version;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }

    public String getVersion() {
        return version;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Length of one loop in milliseconds. */
    long durationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }
}
