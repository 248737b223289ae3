/*
 * Stand-in for the SVGA player (com.opensource.svgaplayer), which is not served: a renderer of
 * .svga animations. Plain: SVGAParser opens the asset and hands back an SVGAVideoEntity read from its
 * header; SVGAImageView is an ImageView that plays an entity for its length and tells its callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plays its entity (none set: a movie of no frames) for loops times its length, then calls
 * onFinished; loops 0 plays until stopped. Nothing is drawn: the view stays a plain ImageView.
 */
public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private int loops;
    private SVGACallback callback;
    private boolean animating;
    private final Runnable finish = () -> {
        animating = false;
        if (callback != null) callback.onFinished();
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        stopAnimation(false);
        animating = true;
        if (loops > 0) {
            postDelayed(finish, loops * (videoItem == null ? 0 : videoItem.durationMillis()));
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(finish);
        animating = false;
    }
}
