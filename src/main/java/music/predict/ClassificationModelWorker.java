/*
 * Loads a LogisticRegression classifier from a file cache, keeps it in memory, and uses it to
 * predict preference class labels for batches of feature rows. Loading is lazy: isModelReady and
 * predict call loadModel while modelLoaded is still false. loadModel sets that flag before it
 * reads the file, so a missing, rejected or failed load is not tried again unless loadModel is
 * called directly. When a model is accepted, its per-class sample counts, load time and metadata
 * are logged and reported through RallaTiaModelController. model is read and written under the
 * instance lock by the synchronized methods.
 */
package music.predict;

import android.util.Pair;
import android.util.SparseArray;

import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.crash.KGUncaughtHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.rallatia.RallaTiaModelController;

import java.util.Arrays;
import java.util.HashMap;

import app.AppState;
import app.model3.FileObjectReader;
import cluster.ClusterLog;
import app.ml.LogisticRegression;
import user.EnvManager;

import smile.classification.Classifier;

/**
 * @Description 音乐偏好预测 分类器模型
 */
public class ClassificationModelWorker {
    /**
     * Stays null until a loaded model passes the iteration check in loadModel; predict and
     * isModelReady treat null as "no model".
     */
    LogisticRegression model;
    /**
     * Starts empty, and getSampleCountDistribution returns this same instance to callers.
     */
    SparseArray<Pair<Integer, Integer>> sampleCountPairs = new SparseArray<>();
    /**
     * 避免反复加载的标志位
     */
    private boolean modelLoaded;
    /**
     * 模型文件缓存
     */
    FileObjectReader<LogisticRegression> modelCache = new FileObjectReader<>(AppState.getContext(), "music_predict_model.temp");

    public synchronized LogisticRegression getModel() {
        return model;
    }

    /**
     * Returns 0 when no model has been accepted, so callers can tell "never loaded" apart from a
     * real update time.
     */
    public synchronized long getModelTimestamp() {
        if (model != null) {
            return model.getUpdateTime();
        }
        return 0L;
    }

    public SparseArray<Pair<Integer, Integer>> getSampleCountDistribution() {
        return sampleCountPairs;
    }

    /**
     * 模型是否已经就绪
     */
    public boolean isModelReady() {
        // Only the first call can trigger a load; after that it just reports whether a model is
        // held.
        if (!modelLoaded) {
            loadModel();
        }
        return getModel() != null;
    }

    /**
     * 读取模型文件
     */
    public synchronized void loadModel() {
        try {
            long now = SystemUtils.currentTimeMillis();
            // Set before the read so that an exception, a null file or a rejected model still
            // counts as a finished attempt and is not retried on every call.
            modelLoaded = true;
            LogisticRegression loadedModel = modelCache.load();
            if (loadedModel == null)
                return;
            // Only a model reporting exactly 2 iterations replaces the field; otherwise the
            // previous model, null on first load, is kept.
            if (loadedModel.getIterations() != 2) // 校验模型数据是否完整
                return;
            model = loadedModel;
            HashMap<Integer, Integer> SampleCountDistribute = new HashMap<>(0);
            if (model != null) SampleCountDistribute = model.getClasses();
            long usedTime = SystemUtils.currentTimeMillis() - now;
            ClusterLog.logWithTag("ClassificationModelWorker", "loadModel:" + model + "usedTime:" + usedTime + " SampleCountDistribute:" + SampleCountDistribute);
            // A report is sent only when the class map is non-empty.
            if (model != null && SampleCountDistribute != null && SampleCountDistribute.size() > 0){
                // Labels 0 to 4 are read separately and any missing label is reported as 0; for
                // example, classes {0=12, 3=5} give ivar1 "12", ivar4 "5" and "0" for the rest.
                Integer count0 = SampleCountDistribute.get(0);
                Integer count1 = SampleCountDistribute.get(1);
                Integer count2 = SampleCountDistribute.get(2);
                Integer count3 = SampleCountDistribute.get(3);
                Integer count4 = SampleCountDistribute.get(4);

                RallaTiaModelController.reportEasyTrace(new FunctionTask(EasyTraceIds.statEvent126212)
                        .setSvar1("6")
                        .setIvar1(String.valueOf(count0 != null ? count0 : 0))
                        .setIvar2(String.valueOf(count1 != null ? count1 : 0))
                        .setIvar3(String.valueOf(count2 != null ? count2 : 0))
                        .setIvar4(String.valueOf(count3 != null ? count3 : 0))
                        .setIvar5(String.valueOf(count4 != null ? count4 : 0))
                        .setIvar6(String.valueOf(model.getUpdateTime()))
                        .setSvar2(String.valueOf(usedTime)).setAbsSvar3(String.valueOf(model.getSampleCount())).setSvar4(String.valueOf(model.getIterations()))
                );
            }
        } catch (Throwable throwable) {
            // Any failure, including one in reporting, is logged and ends the load early; it is
            // sent as a crash report only when crash reporting is enabled.
            DebugLog.logThrowableError(throwable);
            if (EnvManager.isCrashReportEnabled()) {
                KGUncaughtHandler.sendCrashToBugTree(throwable);
            }
        }
    }

    /**
     * 使用分类模型根据偏好特征预测类别标签
     *
     * @param X 特征向量
     * @return 类别标签
     */
    public synchronized int[] predict(double[][] X) {
        // Loads on first use, so the first predict call can pay the cost of reading the file.
        if (!modelLoaded) {
            loadModel();
        }
        Classifier currentModel = model;
        // Returns null when no model is accepted, so callers must check for it before reading
        // labels.
        if (currentModel == null) return null;
        int[] y = currentModel.predict(X);
        // Per-row logging assumes y has one label per row of X; any error here is swallowed so
        // that logging cannot replace the prediction result.
        try {
            for (int i = 0; i < X.length; i++) {
                ClusterLog.logWithTag("ClassificationModelWorker", "currentModel predict y:" + y[i]
                        + "  x:" + Arrays.toString(X[i]));
            }
        } catch (Throwable e) {
        }
        return y;
    }
}
