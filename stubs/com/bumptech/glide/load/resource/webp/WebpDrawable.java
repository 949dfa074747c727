/*
 * Stand-in for com.bumptech.glide.load.resource.webp.WebpDrawable, the animated-WebP drawable of a
 * WebP add-on for Glide 3 that no registry serves. Android's own ImageDecoder decodes the image
 * (an AnimatedImageDrawable draws the frames); the frame count and the frame durations are read
 * from the WebP container's ANMF chunks, so that the frame index and the end of a play can be
 * reported to a WebpCallback. load() stands in for the add-on's request type: Glide 3 fetches and
 * caches the bytes, and Decoder turns them into a WebpDrawable.
 */
package com.bumptech.glide.load.resource.webp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WebpDrawable extends Drawable implements Animatable, Drawable.Callback {

    /** Told of each frame shown while the drawable runs, and of the end of its last loop. */
    public interface WebpCallback {
        void onFrameReady(int index);

        void onAnimationEnd();
    }

    /** A still image, or a frame without a usable duration, shows this long (ms). */
    private static final int DEFAULT_FRAME_MS = 100;

    private final Drawable frames;
    private final int[] durations;
    private final int totalDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private WebpCallback webpCallback;
    private int loopCount;
    private boolean running;
    private long startTime;
    private int lastFrame = -1;

    WebpDrawable(Drawable frames, int[] durations) {
        this.frames = frames;
        this.durations = durations;
        int total = 0;
        for (int d : durations) {
            total += d;
        }
        this.totalDuration = total;
        frames.setCallback(this);
    }

    /** Loads the WebP at url through Glide into a WebpDrawable. */
    public static GenericRequestBuilder<GlideUrl, InputStream, WebpDrawable, WebpDrawable> load(
            RequestManager manager, String url) {
        Decoder decoder = new Decoder();
        return manager.using(new HttpUrlGlideUrlLoader(), InputStream.class)
                .load(new GlideUrl(url))
                .as(WebpDrawable.class)
                .decoder(decoder)
                .cacheDecoder(new FileToStreamDecoder<>(decoder))
                .sourceEncoder(new StreamEncoder());
    }

    public int getFrameCount() {
        return durations.length;
    }

    /** How many times a start() plays the frames; 0 or less plays them until stop(). */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        if (frames instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) frames).setRepeatCount(
                    loopCount <= 0 ? AnimatedImageDrawable.REPEAT_INFINITE : loopCount - 1);
        }
    }

    public void setWebpCallback(WebpCallback callback) {
        this.webpCallback = callback;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        lastFrame = -1;
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
        onTick();
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Reports the frame that the time since start() falls in, and the end of the last loop. */
    private void onTick() {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        if (loopCount > 0 && elapsed >= (long) totalDuration * loopCount) {
            stop();
            invalidateSelf();
            if (webpCallback != null) {
                webpCallback.onAnimationEnd();
            }
            return;
        }
        long inLoop = elapsed % totalDuration;
        int index = 0;
        long frameEnd = durations[0];
        while (inLoop >= frameEnd) {
            index++;
            frameEnd += durations[index];
        }
        if (index != lastFrame) {
            lastFrame = index;
            if (webpCallback != null) {
                webpCallback.onFrameReady(index);
            }
            invalidateSelf();
        }
        handler.postDelayed(tick, frameEnd - inLoop);
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }

    /** The duration (ms) of each frame: the 24-bit field at offset 12 of each ANMF chunk. */
    static int[] frameDurations(byte[] b) {
        List<Integer> list = new ArrayList<>();
        if (b.length >= 12 && "RIFF".equals(new String(b, 0, 4, StandardCharsets.US_ASCII))
                && "WEBP".equals(new String(b, 8, 4, StandardCharsets.US_ASCII))) {
            int pos = 12;
            while (pos + 8 <= b.length) {
                String fourcc = new String(b, pos, 4, StandardCharsets.US_ASCII);
                int size = (b[pos + 4] & 0xff) | (b[pos + 5] & 0xff) << 8 | (b[pos + 6] & 0xff) << 16
                        | (b[pos + 7] & 0xff) << 24;
                if (size < 0) {
                    break;
                }
                int at = pos + 8 + 12;
                if ("ANMF".equals(fourcc) && at + 3 <= b.length) {
                    int d = (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16;
                    list.add(d <= 10 ? DEFAULT_FRAME_MS : d);
                }
                pos += 8 + size + (size & 1);
            }
        }
        if (list.isEmpty()) {
            list.add(DEFAULT_FRAME_MS);
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /** Decodes WebP bytes with ImageDecoder. */
    public static final class Decoder implements ResourceDecoder<InputStream, WebpDrawable> {
        @Override
        public Resource<WebpDrawable> decode(InputStream source, int width, int height) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            Drawable frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
            return new SimpleResource<>(new WebpDrawable(frames, frameDurations(bytes)));
        }

        @Override
        public String getId() {
            return "WebpDrawable.Decoder";
        }
    }
}
