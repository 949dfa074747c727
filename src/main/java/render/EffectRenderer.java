/*
 * Stand-in for the effect engine's renderer (the native renderer of the SVAE effect templates),
 * which is not rebuilt here. It keeps the state that its callers set and read (tag, view size,
 * play state, speed, timestamps), loads no effect resource (each load answers -1, which its callers
 * treat as a failed load) and draws nothing.
 */
package render;

import java.util.ArrayList;
import java.util.Map;

import pritalia.Manager.SVAEEffectThread;
import pritalia.Render.SVAEViewFillModeCallback;
import pritalia.State.SVAEAdditionImageRef;
import pritalia.State.SVAEAdditionInfo;
import pritalia.State.SVAEEffectConfig;
import pritalia.State.SVAEEffectKey;
import pritalia.State.SVAEEffectLayerType;
import pritalia.State.SVAEKrcParam;

public class EffectRenderer {

    private static final int LOAD_FAILED = -1;

    public SVAEViewFillModeCallback fillModeCallback;
    /** 1 once the effect has played to its end. */
    public int playState;

    private String tag;
    private int viewWidth;
    private int viewHeight;
    private boolean playing;
    private boolean rendering;
    private boolean audioTimestampEnabled;
    private float speed = 1.0f;
    private long timestamp;
    private long renderedTimestamp;
    private SVAEEffectThread callback;

    public void init() {
        timestamp = 0;
        playState = 0;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCallback(SVAEEffectThread callback) {
        this.callback = callback;
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setRendering(boolean rendering) {
        this.rendering = rendering;
    }

    public void enableAudioTimestamp(boolean enable) {
        this.audioTimestampEnabled = enable;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void updatePlaySpeed(float speed) {
        this.speed = speed;
    }

    public int loadEffectResource(String path) {
        return LOAD_FAILED;
    }

    public int loadCustomEffect(SVAEEffectKey key) {
        return LOAD_FAILED;
    }

    public int loadResource(String path) {
        return LOAD_FAILED;
    }

    public void unloadResource() {
        playState = 0;
    }

    public int getFrameWidth() {
        return viewWidth;
    }

    public int getFrameHeight() {
        return viewHeight;
    }

    public int getWidth() {
        return viewWidth;
    }

    public int getHeight() {
        return viewHeight;
    }

    /** No effect is loaded, so it has no frames. */
    public int getFrameRate() {
        return 0;
    }

    public int getFrameCount() {
        return 0;
    }

    public int getLayerCount() {
        return 0;
    }

    public int getLayerFrameCount(int layer) {
        return 0;
    }

    public int getLayerFrameDuration(int layer) {
        return 0;
    }

    public SVAEEffectLayerType getLayerType(int layer) {
        return null;
    }

    public String getLayerName(int layer) {
        return null;
    }

    public boolean layerHasKeyPoints(int layer) {
        return false;
    }

    public void updateAudioTimestamp(long timestamp) {
        if (audioTimestampEnabled) {
            this.timestamp = timestamp;
        }
    }

    public void resetTimestamp() {
        timestamp = 0;
        renderedTimestamp = 0;
    }

    /** Advances the clock of the effect; returns its timestamp (ms). */
    public long updateFrame() {
        return timestamp;
    }

    /** Nothing is drawn. */
    public boolean drawFrame() {
        return false;
    }

    public int renderFrame(long timestamp) {
        renderedTimestamp = timestamp;
        return LOAD_FAILED;
    }

    public long getRenderedTimestamp() {
        return renderedTimestamp;
    }

    public int getOutputTexture() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void clearView() {
    }

    public void clearCache() {
    }

    public void updateFFTData(byte[] data, int sampleRate) {
    }

    public void updateLoudnessRMS(float rms) {
    }

    public void applyDrumPoint(int layer, float value) {
    }

    public void updateParam(Map<String, Object> params) {
    }

    public void cleanParam(String param) {
    }

    public int updateKrcParam(SVAEKrcParam param) {
        return LOAD_FAILED;
    }

    public void cleanKrc() {
    }

    public void updateConfig(SVAEEffectConfig config) {
    }

    public void setInputImages(ArrayList<String> paths) {
    }

    public void updateInputImages(ArrayList<String> paths) {
    }

    public void appendInputImages(ArrayList<String> paths) {
    }

    public void setInputImageRefs(ArrayList<SVAEAdditionImageRef> refs) {
    }

    public void addRefImage(SVAEAdditionImageRef ref) {
    }

    public void setAdditionInfo(SVAEAdditionInfo info) {
    }

    public void setDrumPoints(ArrayList<Float> points, String layer) {
    }

    public void updateDrumPoints(ArrayList<Float> points, String taskId) {
    }

    public void addLayer(String layerName) {
    }

    public void release() {
        playing = false;
        callback = null;
    }
}
