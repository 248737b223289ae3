/*
 * Stand-in for the SVGA player (com.opensource.svgaplayer), which is not served: a renderer of
 * .svga animations. Plain: SVGAParser opens the asset and hands back an SVGAVideoEntity read from its
 * header; SVGAImageView is an ImageView that plays an entity for its length and tells its callback.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.zip.InflaterInputStream;

/**
 * Reads an SVGA 2.x file (a zlib-deflated MovieEntity protobuf) from the assets: its version and its
 * params (view box, fps, frames). Answers reach the callbacks on the main thread.
 */
public class SVGAParser {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, final ParseCompletion callback, final PlayCallback playCallback) {
        SVGAVideoEntity entity;
        try (InputStream in = new InflaterInputStream(context.getAssets().open(name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            entity = movie(ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN));
        } catch (IOException | RuntimeException e) {
            main.post(callback::onError);
            return;
        }
        final SVGAVideoEntity video = entity;
        main.post(() -> {
            if (playCallback != null) playCallback.onPlay(Collections.<File>emptyList());
            callback.onComplete(video);
        });
    }

    /** MovieEntity: 1 version (string), 2 params (MovieParams); other fields are skipped. */
    private static SVGAVideoEntity movie(ByteBuffer b) {
        String version = "";
        double width = 0, height = 0;
        int fps = 0, frames = 0;
        while (b.hasRemaining()) {
            long key = varint(b);
            int field = (int) (key >>> 3), type = (int) (key & 7);
            if (field == 1 && type == 2) {
                byte[] s = new byte[(int) varint(b)];
                b.get(s);
                version = new String(s, java.nio.charset.StandardCharsets.UTF_8);
            } else if (field == 2 && type == 2) {
                int end = (int) varint(b) + b.position();
                while (b.position() < end) {
                    long k = varint(b);
                    int f = (int) (k >>> 3), t = (int) (k & 7);
                    if (f == 1 && t == 5) width = b.getFloat();
                    else if (f == 2 && t == 5) height = b.getFloat();
                    else if (f == 3 && t == 0) fps = (int) varint(b);
                    else if (f == 4 && t == 0) frames = (int) varint(b);
                    else skip(b, t);
                }
            } else {
                skip(b, type);
            }
        }
        return new SVGAVideoEntity(version, width, height, fps, frames);
    }

    private static long varint(ByteBuffer b) {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            byte x = b.get();
            v |= (long) (x & 0x7f) << shift;
            if ((x & 0x80) == 0) return v;
        }
    }

    private static void skip(ByteBuffer b, int type) {
        switch (type) {
            case 0: varint(b); break;
            case 1: b.position(b.position() + 8); break;
            case 2: b.position(b.position() + (int) varint(b)); break;
            case 5: b.position(b.position() + 4); break;
            default: throw new IllegalArgumentException("wire type " + type);
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
