/*
 * Stand-in for the SVGA player (com.opensource.svgaplayer), which is not served: a renderer of
 * .svga animations. Plain: SVGAParser opens the asset and hands back an SVGAVideoEntity read from its
 * header; SVGAImageView is an ImageView that plays an entity for its length and tells its callback.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
