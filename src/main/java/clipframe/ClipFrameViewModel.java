package clipframe;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.media.cover.VideoCoverUtils;
import logging.Logger;

/**
 * The frame strip under the clip panel's slider: for the video set last it takes the set number of
 * frames, spread evenly over the video's length, on a worker thread, and publishes them together.
 * A newer video (or release) drops the frames of a load still running.
 */
public class ClipFrameViewModel extends ViewModel {

    private final MutableLiveData<List<Bitmap>> frames = new MutableLiveData<>();
    private int frameCount;
    private String videoPath;
    private volatile int generation;

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setVideoPath(String path) {
        // The same path again starts no reload. Null is ignored, so release is the way to clear.
        if (path == null || path.equals(videoPath)) {
            return;
        }
        videoPath = path;
        // The count is copied now, so a later setFrameCount doesn't change a load already running.
        final int count = frameCount;
        // Each load takes a new number. Its frames are posted only if no newer load or release
        // came since.
        final int load = ++generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> list = extractFrames(path, count);
                if (load == generation) {
                    frames.postValue(list);
                }
            }
        }, "ClipFrameViewModel").start();
    }

    private static List<Bitmap> extractFrames(String path, int count) {
        List<Bitmap> list = new ArrayList<>();
        long durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // On any failure durationMs stays 0, so every frame is taken at time 0.
            durationMs = duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            Logger.error("ClipFrameViewModel", "duration of " + path + ": " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        for (int i = 0; i < count; i++) {
            // Frames are spread from the start: 10 000 ms and 5 frames give 0, 2000, 4000, 6000
            // and 8000. The last frame is never taken at the very end.
            long time = count == 0 ? 0 : durationMs * i / count;
            Bitmap frame = VideoCoverUtils.getVideoThumbnail(path, 0, time);
            // Frames that fail are skipped, so the list may hold fewer than count.
            if (frame != null) {
                list.add(frame);
            }
        }
        return list;
    }

    public MutableLiveData<List<Bitmap>> getFrames() {
        return frames;
    }

    public void release() {
        // Bumping generation drops a running load's frames. Clearing videoPath lets the same path
        // load again.
        generation++;
        videoPath = null;
    }
}
