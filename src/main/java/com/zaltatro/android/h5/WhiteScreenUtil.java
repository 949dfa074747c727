/*
 * Decides whether a WebView page shows a blank, mostly white screen by capturing a scaled-down
 * RGB_565 bitmap of the view and measuring the share of bright pixels. The work runs inside a task
 * handed to ThreadPoolManager. Settings are static and loaded lazily by isNeedWhiteScreenTest from
 * a remote JSON config: the scale, the threshold, the minimum SDK level and the scene bit flags. A
 * capture starts either from setCanStartCaptureByScene, when the reported touch status allows it,
 * or on demand through startCaptureWithCallback. Results go to the listener set by setCallback and
 * to a weakly held listener found by key, and release stops later scene-driven starts.
 */
package com.zaltatro.android.h5;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.IntRange;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.BitmapUtil2;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.BaseWebView;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import config3.ConfigManager2;

/**
 * 白屏检测
 */
public class WhiteScreenUtil {

    private static final String TAG = "WhiteScreenUtil";

    /**
     * -1 means no scene has been chosen: setCanStartCaptureByScene accepts a scene only while this
     * is -1, and startCaptureByScene refuses to capture while it is -1.
     */
    private int currentScene = -1; // 当前场景，开始检测之前需要设置为合法的场景值
    /**
     * Stays -1 until a BaseWebView reports a touch status; checkStart captures for -1, 1 or 3 and
     * skips every other value.
     */
    private int touchStatus = -1;  // 触摸状态

    private boolean released = false;

    /**
     * Time from SystemClock.elapsedRealtime() of the last forced capture; startCaptureWithCallback
     * needs more than 5000 ms to have passed since it.
     */
    private long lastCaptureTime = 0;   // 上一次截屏的时间

    /**
     * Set to true when a capture task is submitted; while it is true, both scene entry points
     * refuse to start another capture.
     */
    private boolean capturing = false;

    private WebView webView;

    private String url = "";       // 当前web页url

    /**
     * Written by the pool task, first with the capture and then with its grayscale copy; recycled
     * at the end of the gray stage or by recycleBitmap.
     */
    private Bitmap bitmap;            // 当前web页截屏图片，这里使用后要释放

    /**
     * Set at the end of loadConfig, so later isNeedWhiteScreenTest calls reuse the static values
     * instead of parsing the config again.
     */
    private static boolean configLoaded = false;
    /**
     * Raw scene bit mask from the config, kept for logging; the boolean flags below are derived
     * from it in applyScene.
     */
    private static int mScene;

    /**
     * Bit 0 enables capture for scene 1; the default config value 19 (16 + 2 + 1) sets this bit,
     * SCENE_WHITE and SCENE_FORCE.
     */
    private static final int SCENE_RED = 1 << 0;    //0x01

    /**
     * Bit 1 enables capture for scene 2 in startCaptureByScene.
     */
    private static final int SCENE_WHITE = 1 << 1;  //0x02

    /**
     * Bit 4 (value 16) enables forced captures through startCaptureWithCallback, which reports its
     * results as scene 16.
     */
    private static final int SCENE_FORCE = 1 << 4;  //0x10

    /**
     * Set only by applyScene, which runs inside loadConfig, so this stays false until
     * isNeedWhiteScreenTest has been called once.
     */
    public static boolean needSceneRed    = false;

    public static boolean needSceneWhite  = false;

    public static boolean needSceneFinish = false;

    public static boolean needSceneLog    = false;

    /**
     * Gates startCaptureWithCallback; derived from SCENE_FORCE in applyScene.
     */
    public static boolean needSceneForce  = false;

    /**
     * Factor passed to BitmapUtil2.captureViewBitmap; loadConfig keeps it within (0, 1] and falls
     * back to 0.05.
     */
    private static float scale;

    /**
     * Read from the config key "delay" with 2000 as the default; loadConfig does not range-check
     * it.
     */
    private static long delayTimeMS;

    /**
     * Percentage in 0..100; a page counts as white when its share of bright pixels is at least
     * this value.
     */
    private static float percentageThreshold = 95f;

    /**
     * True only when the device SDK level reaches the configured minimum and the CPU ABI is not
     * armeabi-v7a.
     */
    private static boolean needWhiteScreenTest = false;

    /**
     * Bound to the main looper in the constructor; in the code shown it is used only to cancel
     * pendingCheck.
     */
    private Handler handler;

    private Runnable pendingCheck;

    /**
     * Listener from setCallback, told about every capture; on capture or grayscale failure it gets
     * an "error=capture" or "error=gray" message, while the keyed listener gets an empty one.
     */
    private onWhiteScreenTestCallback callback;

    /**
     * Listeners from startCaptureWithCallback, keyed by their hashCode and held weakly so that a
     * registration alone does not keep a caller alive.
     */
    private SparseArray<WeakReference<onWhiteScreenTestCallback>> callbacks;

    private String debugInfo;

    /**
     * onResult is called from inside the task given to ThreadPoolManager, so it runs on whatever
     * thread executes that task and not necessarily on the main thread.
     */
    public interface onWhiteScreenTestCallback {

        /**
         * 回调
         * @param startCaptureSign 1；白屏，0；不白屏，-1：有异常，否则失败
         * @param whichScene 回调所在场景
         * @param type 调用方传入的信息
         * @param msg 白屏检测过程中的信息
         * @param costTime 白屏检测耗时
         */
        void onResult(int startCaptureSign, int whichScene, String type, String msg, long costTime);

    }

    /**
     * Builds an idle detector: nothing is captured until a WebView is set and either a scene is
     * chosen or a forced capture is requested.
     */
    public WhiteScreenUtil() {
        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        callbacks = new SparseArray<>();
    }

    /**
     * Reads touchStatus into a local once so that every branch tests the same value, and cancels
     * any queued check first. It then captures when no touch status has been reported (-1) or the
     * status is 1 or 3; any other status leaves the scene set, and the next touch report tries
     * again.
     */
    private void checkStart(){
        if (DebugLog.isDebugEnabled()) DebugLog.logDebugWithPrefix(TAG, "checkStart touchStatus: "+touchStatus);
        int touchStatus = this.touchStatus;
        if (handler != null && pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
        if (touchStatus != -1) {
            if (touchStatus == 1 || touchStatus == 3) {
                startCaptureByScene();
            }
        } else {
            startCaptureByScene();
        }
    }

    /**
     * Scene-driven capture with no type and key 0; startCaptureWithCallback never starts a capture
     * with a key of 0 or below, so here the result normally reaches only the setCallback listener.
     */
    private void captureScene(@IntRange(from = 1, to = 16) int scene){
        startCapture(scene, null, 0);
    }

    /**
     * Needs a WebView, else it returns without reporting. Stage one counts pixels whose red byte
     * is 255 and reports white at once when their share reaches the threshold. Otherwise stage two
     * converts to grayscale and computes a mean-gray share and an Otsu share, and reports white
     * only when both reach the threshold. Any Throwable reports -1.
     */
    private void startCapture(@IntRange(from = 1, to = 16) final int scene, final String type,
                              @IntRange(from = 0, to = Integer.MAX_VALUE) final int callbackKey){
        if (webView == null){
            DebugLog.logDebugWithPrefix(TAG, "startCapture view null");
            return;
        }
        capturing = true;
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // Start of the whole task, used by the catch block to report the total elapsed
                // time when a stage throws.
                long startTime = SystemClock.elapsedRealtime();

                String extra = "";
                String extra2 = "";
                // Memory figures become the extra2 prefix of every result message; if reading them
                // fails, the message starts with an empty string.
                try {
                    long freeMemory = Runtime.getRuntime().freeMemory();
                    long totalMemory = Runtime.getRuntime().totalMemory();
                    long maxMemory = Runtime.getRuntime().maxMemory();
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebugWithPrefix(TAG, TAG + " freeMemory: " + freeMemory);
                        DebugLog.logDebugWithPrefix(TAG, TAG + " totalMemory: " + totalMemory);
                        DebugLog.logDebugWithPrefix(TAG, TAG + " maxMemory: " + maxMemory);
                    }
                    extra2 = "fm=" + freeMemory + ";tm=" + totalMemory + ";mm=" + maxMemory;
                } catch (Exception e){
                    // 获取内存信息失败时 extra2 保持为空
                }

                try {
                    DebugLog.logDebugWithPrefix(TAG, "正式开始检测程序");

                    long t0 = SystemClock.elapsedRealtime();
                    // Time between the start of the task and the start of the capture, reported as
                    // t0 in the message.
                    long t0Dur = t0 - startTime;
                    bitmap = BitmapUtil2.captureViewBitmap(webView, scale, Bitmap.Config.RGB_565);
                    long t1 = SystemClock.elapsedRealtime();
                    long t1Dur = t1 - t0;
                    DebugLog.logDebugWithPrefix(TAG, "缩放原的Bm耗时t1 = " + (t1 - t0));

                    // A null or zero-sized capture ends the task with -1 and the capture time,
                    // without running either stage.
                    if (bitmap == null || (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)) {
                        DebugLog.logDebugWithPrefix(TAG, "缩放原为空 不做检测");
                        long duration = t0Dur + t1Dur;
                        if (callback != null) callback.onResult(-1, scene, type, "error=capture", duration);
                        onWhiteScreenTestCallback callback = findCallback(callbackKey);
                        if (callback != null) callback.onResult(-1, scene, type, "", duration);
                        return;
                    }

                    DebugLog.logDebugWithPrefix(TAG, "bm w: " + bitmap.getWidth() + ", bm h: " + bitmap.getHeight());

                    long t2 = SystemClock.elapsedRealtime();
                    int w1 = bitmap.getWidth();
                    int h1 = bitmap.getHeight();
                    // One int per pixel of the scaled capture, so a 54x117 capture gives 6318
                    // entries.
                    int array1Size = w1 * h1;
                    int[] pixels = new int[array1Size];
                    bitmap.getPixels(pixels, 0, w1, 0, 0, w1, h1);
                    int whiteNum = 0;
                    // Tests only the red channel, so any pixel whose red byte is 255 counts,
                    // whatever its green and blue values are.
                    for (int i = 0, size = array1Size; i < size; i++) {
                        int red = (pixels[i] & 0x00FF0000) >> 16;
                        if (red == 255) {
                            whiteNum++;
                        }
                    }
                    // For example, 6000 of 6318 pixels gives about 94.97%, which is below the
                    // default threshold of 95, so the gray stage runs.
                    final float percentage = (whiteNum * 1.0f) / (w1 * h1) * 100;
                    DebugLog.logDebugWithPrefix(TAG, "原白占比: " + percentage + "%");
                    long t2Dur = SystemClock.elapsedRealtime() - t2;
                    DebugLog.logDebugWithPrefix(TAG, "计算原白占比耗时t2 = " + t2Dur);
                    boolean isWhite = percentage >= percentageThreshold;

                    long tDur = t0Dur + t1Dur + t2Dur;
                    // "s=o" marks a result decided by the first stage; the pN and tN fields carry
                    // each stage's share and duration.
                    extra = ";scene=" + scene + ";s=o;w=" + w1 + ";h=" + h1 + ";p1=" + percentage
                            + ";t=" + tDur + ";t0=" + t0Dur + ";t1=" + t1Dur + ";t2=" + t2Dur;
                    DebugLog.logDebugWithPrefix(TAG, "percentage: " + percentageThreshold + ", isWhite: " + isWhite + ", 原extra: " + (extra2+extra));

                    if (isWhite) {
                        if (callback != null) callback.onResult(1, scene, type, extra2+extra, tDur);
                        onWhiteScreenTestCallback callback = findCallback(callbackKey);
                        if (callback != null) callback.onResult(1, scene, type, extra2+extra, tDur);
                        return;
                    } else { // 继续看平灰
                        t0 = SystemClock.elapsedRealtime();
                        // Replaces the field with the grayscale bitmap; the later steps read only
                        // its red channel as the gray level.
                        bitmap = BitmapUtil2.toGrayscale(bitmap);
                        if (bitmap == null || (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)) {
                            DebugLog.logDebugWithPrefix(TAG, "灰检测为空 不做检测");
                            long duration = SystemClock.elapsedRealtime() - t0 + tDur;
                            if (callback != null) callback.onResult(-1, scene, type, "error=gray", duration);
                            onWhiteScreenTestCallback callback = findCallback(callbackKey);
                            if (callback != null) callback.onResult(-1, scene, type, "", duration);
                            return;
                        }
                        // Histogram of gray levels 0..255 that feeds both threshold methods.
                        int[] pixelHis = new int[256];

                        int[] pixels2 = new int[array1Size];
                        bitmap.getPixels(pixels2, 0, w1, 0, 0, w1, h1);
                        // Samples every fourth pixel to build the histogram: 6318 pixels give 1580
                        // samples (indices 0, 4, …, 6316). The threshold methods still count over
                        // all of pixels2.
                        for (int i = 0, size = array1Size; i < size; i += 4) {
                            int red = (pixels2[i] & 0x00FF0000) >> 16;
                            pixelHis[red]++;
                        }

                        // t0 was reset before the grayscale step, so t3 covers the conversion and
                        // the histogram.
                        long t3Dur = SystemClock.elapsedRealtime() - t0;
                        tDur = tDur + t3Dur;
                        DebugLog.logDebugWithPrefix(TAG, "转灰耗时t3 = " + t3Dur);

                        long t3 = SystemClock.elapsedRealtime();
                        // Share of pixels at or above the mean sampled gray level.
                        float percentage2 = grayPercentOf(bitmap, pixelHis, pixels2);
                        long t4Dur = SystemClock.elapsedRealtime() - t3;
                        tDur = tDur + t4Dur;
                        DebugLog.logDebugWithPrefix(TAG, "平灰白占比: " + percentage2 + "%");
                        DebugLog.logDebugWithPrefix(TAG, "平灰二耗时t4 = " + t4Dur);

                        long t4 = SystemClock.elapsedRealtime();
                        // Share of pixels at or above the Otsu threshold of the sampled histogram.
                        float percentage3 = whitePercentOf(bitmap, pixelHis, pixels2);
                        long t5Dur = SystemClock.elapsedRealtime() - t4;
                        tDur = tDur + t5Dur;
                        DebugLog.logDebugWithPrefix(TAG, "大白占比: " + percentage3 + "%");
                        DebugLog.logDebugWithPrefix(TAG, "大二耗时t5 = " + t5Dur);

                        // Frees the grayscale bitmap before the result is reported.
                        bitmap.recycle();
                        long tSum = tDur;

                        DebugLog.logDebugWithPrefix(TAG, "总px: " + array1Size);

                        long duration1 = tDur;
                        DebugLog.logDebugWithPrefix(TAG, "总耗时 = " + tSum);

                        // Both shares must reach the threshold: with p2 = 97, p3 = 90 and
                        // threshold 95 the page reports 0.
                        boolean isWhite2 =  percentage2 >= percentageThreshold && percentage3 >= percentageThreshold;
                        // "s=b" marks a result decided by the gray stage and adds p2, p3 and t3 to
                        // t5 to the message.
                        extra = ";scene=" + scene + ";s=b;w=" + w1 + ";h=" + h1 + ";p1=" + percentage
                                + ";p2=" + percentage2 + ";p3=" + percentage3 + ";t=" + tSum
                                + ";t0=" + t0Dur + ";t1=" + t1Dur + ";t2=" + t2Dur + ";t3=" + t3Dur
                                + ";t4=" + t4Dur + ";t5=" + t5Dur;
                        DebugLog.logDebugWithPrefix(TAG, "isWhite2: " + isWhite2 + ", 算法extra: " + (extra2 + extra));
                        if (callback != null) callback.onResult(isWhite2 ? 1 : 0, scene, type, extra2 + extra, duration1);
                        onWhiteScreenTestCallback callback = findCallback(callbackKey);
                        if (callback != null) callback.onResult(isWhite2 ? 1 : 0, scene, type, extra2 + extra, duration1);
                    }
                } catch (Throwable e){
                    DebugLog.logDebugWithPrefix(TAG, "Throwable 不做检测");
                    recycleBitmap();
                    if (DebugLog.isDebugEnabled()) e.printStackTrace();
                    DebugLog.reportError(e);
                    long duration = SystemClock.elapsedRealtime() - startTime;
                    if (callback != null) callback.onResult(-1, scene, type, extra2 + extra + ";Throwable=" + e.getMessage(), duration);
                    onWhiteScreenTestCallback callback = findCallback(callbackKey);
                    if (callback != null) callback.onResult(-1, scene, type, extra2 + extra + ";Throwable=" + e.getMessage(), duration);
                }
            }
        });
    }

    /**
     * Starts a capture only when the detector is not released, a scene is set, a WebView is
     * present and no capture has been started. Only scene 1 (with needSceneRed) and scene 2 (with
     * needSceneWhite) capture; any other scene, including a disabled 1 or 2, is only logged.
     */
    private void startCaptureByScene(){
        int scene = this.currentScene;
        DebugLog.logDebugWithPrefix(TAG, "startCaptureByScene currentScene: "+ currentScene);
        if (!released && scene != -1 && webView != null && !capturing){
            if (scene == 1 && needSceneRed){
                captureScene(scene);
            } else if (scene == 2 && needSceneWhite){
                captureScene(scene);
            } else {
                DebugLog.logErrorWithTag(TAG, "startCaptureByScene 当场景值不存在 scene: "+scene+", Scene: "+mScene);
            }
        } else {
            if (DebugLog.isDebugEnabled()) {
                if (released) {
                    DebugLog.logDebugWithPrefix(TAG, "setCanStartCaptureByScene 已释放");
                }
                if (scene == -1){
                    DebugLog.logDebugWithPrefix(TAG, "startCaptureByScene 还未需要检测");
                }
                if (webView == null){
                    DebugLog.logDebugWithPrefix(TAG, "startCaptureByScene view null");
                }
                if (capturing){
                    DebugLog.logDebugWithPrefix(TAG, "startCaptureByScene 已经开始检测");
                }
            }
        }
    }

    /**
     * 平灰白占比
     */
    private float grayPercentOf(Bitmap toBitmap2, @IntRange(from = 0, to = Integer.MAX_VALUE) int[] pixelHis,
                                    @IntRange(from = 0, to = Integer.MAX_VALUE) int[] pixels) {
        // The threshold is the integer mean of the sampled histogram, and the result is the share
        // of all pixels at or above it. Example: half the samples at 200 and half at 250 give a
        // mean of 225, so the 250 pixels count and the result is 50%. A page of one uniform gray
        // level scores 100%. It returns 0 for an empty bitmap or an empty histogram.
        float percentage = 0;
        if (toBitmap2 == null || (toBitmap2.getWidth() <= 0 || toBitmap2.getHeight() <= 0)) return percentage;
        int size = toBitmap2.getWidth() * toBitmap2.getHeight();
        int sumGray = 0, sumPixel = 0;
        for (int i = 0; i < 256; i++) {
            int num = pixelHis[i];
            sumGray += i * num;
            sumPixel += num;
        }
        int avGray;
        if (sumPixel > 0) {
            // Integer division truncates, so a true mean of 200.6 gives a threshold of 200.
            avGray = sumGray / sumPixel;
        } else {
            DebugLog.logErrorWithTag(TAG, "平灰sumGray为空");
            return percentage;
        }
        DebugLog.logDebugWithPrefix(TAG, "平灰阈值为: " + avGray);
        int whiteNum = 0;
        for (int i = 0, size1 = pixels.length; i < size1; i++) {
            int red = (pixels[i] & 0x00FF0000) >> 16;
            if (red >= avGray) {
                whiteNum++;
            }
        }
        // Divides by width × height of the bitmap passed in, while the count runs over the whole
        // pixels array.
        percentage = (whiteNum * 1.0f) / (size) * 100;
        return percentage;
    }

    /**
     * 大白
     */
    private float whitePercentOf(Bitmap toBitmap2, @IntRange(from = 0, to = Integer.MAX_VALUE) int[] pixelHis,
                                   @IntRange(from = 0, to = Integer.MAX_VALUE) int[] pixels) {
        // Picks an Otsu threshold from the sampled histogram and returns the share of all pixels
        // at or above it, or 0 for an empty bitmap. The loops keep running sums: gMean[i] adds the
        // probabilities of bins 0..i, gVariance[i] adds j × probability over the same bins, and
        // gSum is the overall mean level.
        float percentage = 0;
        if (toBitmap2 == null || (toBitmap2.getWidth() <= 0 || toBitmap2.getHeight() <= 0)) return percentage;

        float[] gHistogram = new float[256];
        float[] gMean = new float[256];
        float[] gVariance = new float[256];

        float gSum = 0;
        int size = toBitmap2.getWidth() * toBitmap2.getHeight();
        // Probabilities are normalized by the histogram total, so they add up to 1 even though
        // the histogram holds only about a quarter of the pixels.
        int hisTotal = 0;
        for (int i = 0; i < 256; i++) hisTotal += pixelHis[i];
        for (int i = 0; i < 256; i++) gHistogram[i] = pixelHis[i] * 1.0f / hisTotal;

        // The inner loop makes this 256 × 257 / 2 steps, whatever the size of the image.
        for (int i = 0; i < 256; i++) {
            for (int j = 0; j <= i; j++) {
                gMean[i] += gHistogram[j];
                gVariance[i] += j * gHistogram[j];
            }
            gSum += i * gHistogram[i];
        }
        // gValue stays 0 when no cut has both classes non-empty. With every sample at 240, gMean
        // is 0 below 240 and 1 from 240 on, so each cut is skipped and every pixel passes red >=
        // 0, giving 100%.
        int gValue = 0;
        float gMaxVar = 0;
        for (int i = 0; i < 256; i++) {
            // Otsu-style threshold: for each cut i, sigma is the between-class variance of the
            // histogram split at i, and the i with the largest sigma becomes the cut. Cuts where
            // one class is empty are skipped.
            if (gMean[i] <= 0 || gMean[i] >= 1) continue;
            // Because the test is strictly greater, the lowest i wins when several cuts share the
            // same sigma.
            float sigma = (gSum * gMean[i] - gVariance[i]) * 1.0f * (gSum * gMean[i] - gVariance[i]) / (gMean[i] * (1 - gMean[i]));
            if (sigma > gMaxVar) {
                gMaxVar = sigma;
                gValue = i;
            }
        }
        DebugLog.logDebugWithPrefix(TAG, "大二阈值为: " + gValue);
        int size1 = pixels.length;
        int whiteNum = 0;
        for (int i = 0; i < size1; i++) {
            int red = (pixels[i] & 0x00FF0000) >> 16;
            if (red >= gValue) {
                whiteNum++;
            }
        }
        percentage = (whiteNum * 1.0f) / (size) * 100;
        return percentage;
    }

    /**
     * Starts from built-in defaults and overwrites them from the JSON config. If the string fails
     * to parse, the first parse throws and every default stays. Out-of-range values are then reset
     * before the static fields and scene flags are set.
     */
    private static void loadConfig(){
        int androidVersionMin = 99; // 最小 Android 版本
        float configScale = 0.05f;
        long configDelay = 2000;
        int configScene = 19;
        float configPercentage = 95f;
        try {
            String extStrInfo = ConfigManager2.getInstance().getConfig(CommonConfigKeys.checkWhiteScreen);
            androidVersionMin = new JSONObject(extStrInfo).optInt("androidVersionMini", 99);
            configScale = (float) new JSONObject(extStrInfo).optDouble("scale", 0.05f);
            configDelay = new JSONObject(extStrInfo).optLong("delay", 2000);
            configScene = new JSONObject(extStrInfo).optInt("scene", 19);
            // Read with optInt, so a fractional value such as 97.5 becomes 97.
            configPercentage = new JSONObject(extStrInfo).optInt("percentage", 95);
        } catch (JSONException e){
            e.printStackTrace();
        }

        // armeabi-v7a 视为32位
        boolean arm32Bool = "armeabi-v7a".equals(SystemUtils.getCpuAbi());
        boolean enablePkg = !arm32Bool;

        if (androidVersionMin <= 0) androidVersionMin = 99;
        if (configScale <= 0 || configScale > 1) configScale = 0.05f;
        // A scene mask outside 0..31 becomes 0, which clears all three scene flags.
        if (configScene < 0 || configScene > 31) configScene = 0;
        if (configPercentage < 0 || configPercentage > 100) configPercentage = 95;

        scale = configScale;
        delayTimeMS = configDelay;
        percentageThreshold = configPercentage;
        applyScene(configScene);
        // Both conditions must hold: SDK level at least androidVersionMin, and not the 32-bit ABI.
        needWhiteScreenTest = SystemUtils.getSdkInt() >= androidVersionMin && !arm32Bool;
        configLoaded = true;
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(TAG, TAG + " SystemUtils.getSdkInt: " + SystemUtils.getSdkInt());
            DebugLog.logDebugWithPrefix(TAG, TAG + " androidVersionMini: " + androidVersionMin);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isBan32: " + 1);
            DebugLog.logDebugWithPrefix(TAG, TAG + " is32pkg: " + arm32Bool);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isEnablePkg: " + enablePkg);
            DebugLog.logDebugWithPrefix(TAG, TAG + " freeMemory: " + Runtime.getRuntime().freeMemory());
            DebugLog.logDebugWithPrefix(TAG, TAG + " totalMemory: " + Runtime.getRuntime().totalMemory());
            DebugLog.logDebugWithPrefix(TAG, TAG + " maxMemory: " + Runtime.getRuntime().maxMemory());
            DebugLog.logDebugWithPrefix(TAG, TAG + " mScene: " + mScene);
            DebugLog.logDebugWithPrefix(TAG, TAG + " mScale: " + scale);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isNeedSceneRed: " + needSceneRed);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isNeedSceneWhite: " + needSceneWhite);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isNeedSceneFinish: " + needSceneFinish);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isNeedSceneLog: " + needSceneLog);
            DebugLog.logDebugWithPrefix(TAG, TAG + " isNeedSceneForce: " + needSceneForce);
        }
    }

    /**
     * The only caller of loadConfig shown, so the static scale, threshold and scene flags keep
     * their initial values until this has been called once.
     */
    public static boolean isNeedWhiteScreenTest() {
        if (!configLoaded) loadConfig();
        DebugLog.logDebugWithPrefix(TAG, TAG + " isNeedWhiteScreenTest: " + needWhiteScreenTest);
        return needWhiteScreenTest;
    }

    /**
     * Keys by hashCode, so a second listener with the same hash replaces the first. It returns 0
     * for null, and a negative hash such as -5 is returned as is, which startCaptureWithCallback
     * treats as a failure.
     */
    private int registerCallback(onWhiteScreenTestCallback callback){
        if (callback == null || callbacks == null) return 0;
        callbacks.put(callback.hashCode(), new WeakReference<>(callback));
        return callback.hashCode();
    }

    /**
     * Returns null when release has cleared the map, when no listener has that key, or when the
     * listener has been garbage-collected.
     */
    private onWhiteScreenTestCallback findCallback(@IntRange(from = 0, to = Integer.MAX_VALUE) int key){
        if (callbacks == null) return null;
        WeakReference<onWhiteScreenTestCallback> weakReference = callbacks.get(key);
        return weakReference != null && weakReference.get() != null ? weakReference.get() : null;
    }

    /**
     * Any Throwable from recycling is printed and reported instead of being thrown to the caller.
     */
    private void recycleBitmap(){
        try {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
            DebugLog.reportError(throwable);
        }
    }

    /**
     * For example, 19 (binary 10011) sets needSceneRed, needSceneWhite and needSceneForce; bits 2
     * and 3 are not read here.
     */
    private static void applyScene(@IntRange(from = 0, to = Integer.MAX_VALUE) int scene){
        mScene = scene;
        needSceneRed = (scene & SCENE_RED) == SCENE_RED;
        needSceneWhite = (scene & SCENE_WHITE) == SCENE_WHITE;
        needSceneForce = (scene & SCENE_FORCE) == SCENE_FORCE;
    }

    /**
     * When the view is a BaseWebView, every touch status it reports is stored and passed to
     * checkStart, which still needs a scene chosen before it captures.
     */
    public void setWebView(WebView webView){
        this.webView = webView;
        if (webView instanceof BaseWebView){
            BaseWebView baseWebView = (BaseWebView) webView;
            baseWebView.setOnWebViewTouchStatus(new BaseWebView.onWebViewTouchStatus() {
                @Override
                public void onTouchStatus(int status) {
                    touchStatus = status;
                    checkStart();
                }
            });
        }
    }

    /**
     * 手动触发白屏检测
     * @param type 调用方传入的信息，随结果回调
     * @param callback 回调获取结果
     */
    public void startCaptureWithCallback(String type, onWhiteScreenTestCallback callback){
        // Runs only when SCENE_FORCE is enabled and more than 5000 ms have passed since the last
        // forced capture. The time is recorded, and the capture starts, only when the listener got
        // a positive key. Scene 16 is stored in currentScene, so later setCanStartCaptureByScene
        // calls are refused.
        if (needSceneForce && (SystemClock.elapsedRealtime() - lastCaptureTime) > 5000) {
            int callbackKey = registerCallback(callback);
            if (callbackKey > 0){
                lastCaptureTime = SystemClock.elapsedRealtime();
                currentScene = 16;
                startCapture(16, type, callbackKey);
            }
        }
    }

    public String getDebugInfo(){
        return debugInfo;
    }

    /**
     * After this, scene-driven starts are refused and the touch listener is detached. Both
     * listeners are cleared, so a capture task that reads them afterward finds none, and the
     * cached bitmap is recycled.
     */
    public void release(){
        released = true;
        callback = null;
        if (callbacks != null){
            callbacks.clear();
            callbacks = null;
        }
        if (webView != null && webView instanceof BaseWebView){
            ((BaseWebView) webView).setOnWebViewTouchStatus(null);
        }
        webView = null;
        if (handler != null && pendingCheck != null){
            handler.removeCallbacks(pendingCheck);
        }
        recycleBitmap();
        handler = null;
        pendingCheck = null;
    }

    /**
     * 外部触发检测入口，若未就绪则不进行白屏检测
     * @param scene 场景值
     */
    public void setCanStartCaptureByScene(@IntRange(from = 1, to = 8) int scene){
        // Only the first scene is taken, since currentScene must still be -1; of the values
        // allowed here, only 1 and 2 lead to a capture.
        if (!released && currentScene == -1 && webView != null && !capturing) {
            DebugLog.logDebugWithPrefix(TAG, "setCanStartCaptureByScene 准备开始检测: " + scene);
            currentScene = scene;
            checkStart();
        } else {
            if (DebugLog.isDebugEnabled()) {
                if (released) {
                    DebugLog.logDebugWithPrefix(TAG, "setCanStartCaptureByScene 已释放");
                }
                if (currentScene != -1){
                    DebugLog.logDebugWithPrefix(TAG, "setCanStartCaptureByScene 已有一个场景开始");
                }
                if (webView == null){
                    DebugLog.logDebugWithPrefix(TAG, "setCanStartCaptureByScene view null");
                }
                if (capturing){
                    DebugLog.logDebugWithPrefix(TAG, "setCanStartCaptureByScene 已经开始检测");
                }
            }
        }
    }

    /**
     * Replaces the shared listener; the pool task reads this field when it reports, so a change
     * also affects a capture already running.
     */
    public void setCallback(onWhiteScreenTestCallback callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
