/*
 * Singleton that combines per-step progress into one weighted overall percentage and posts it
 * through a MutableLiveData. dispatchProgress stores the latest value for each step in
 * stepProgress under LOCK. It then sums each positive value, capped at 100, times its step's share
 * of the total weight, and posts an entity when the result or its payload changed. Steps 2, 3, 6,
 * 7 and 10 weigh 40, 5, 40, 10 and 5, so the total weight is 100. reset drops the stored values,
 * the LiveData and the singleton itself, so the next getInstance builds fresh state.
 */
package com.zaltatro.modulesv.upload.uploadImpl;

import android.util.Log;
import android.util.SparseIntArray;

import androidx.lifecycle.MutableLiveData;

import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;

public class UploadProgressLiveData {

    private static volatile UploadProgressLiveData instance = null;
    private static final Object LOCK = new Object();

    private MutableLiveData<UploadProgressEntity> progressLiveData;
    private SparseIntArray stepProgress = new SparseIntArray();

    private int totalWeight;
    // 各步骤在总进度中的权重
    private SparseIntArray stepWeights = new SparseIntArray() {
        {
            put(2, 40);
            put(3, 5);
            put(6, 40);
            put(7, 10);
            put(10, 5);
        }
    };

    public static UploadProgressLiveData getInstance() {
        if (instance == null) {
            synchronized (UploadProgressLiveData.class) {
                if (instance == null) {
                    instance = new UploadProgressLiveData();
                }
            }
        }
        return instance;
    }

    /**
     * The sum is computed once and cached, and here it is 40+5+40+10+5 = 100.
     */
    private int getTotalWeight() {
        if (totalWeight != 0) {
            return totalWeight;
        }
        int size = stepWeights.size();
        for (int i = 0; i < size; i++) {
            int key = stepWeights.keyAt(i);
            totalWeight += stepWeights.get(key);
        }
        return totalWeight;
    }

    public void reset() {
        synchronized (LOCK) {
            if (stepProgress != null) {
                stepProgress.clear();
            }
        }
        if (progressLiveData != null) {
            progressLiveData = null;
        }
        // Callers that still hold the old reference keep using the old object and its LiveData.
        if (instance != null) {
            instance = null;
        }
    }

    public void clearProgress() {
        synchronized (LOCK) {
            if (stepProgress != null) {
                stepProgress.clear();
            }
        }
    }

    public MutableLiveData<UploadProgressEntity> getProgressLiveData() {
        if (progressLiveData == null) {
            progressLiveData = new MutableLiveData<>();
        }
        return progressLiveData;
    }

    public void update(UploadProgressEntity entity) {
        dispatchProgress(entity, true);
    }

    public void dispatchProgress(UploadProgressEntity entity, boolean accumulate) {
        synchronized (LOCK) {
            int step = entity.mStep;
            int stepProgress = entity.mStepProgress;
            Object object = entity.object;
            // Step 2 reporting 0 while entries exist is taken as a new run, so earlier step values
            // are discarded.
            if (2 == step && 0 == stepProgress && this.stepProgress.size() > 0) {
                this.stepProgress.clear();
            }
            this.stepProgress.put(step, stepProgress);
            Log.d("UploadProgressLiveData", "updateUploadProgressLD111: step=" + step + " stepProgress=" + stepProgress +
                    " curThread=" + Thread.currentThread() + " mStepProgressSparse=" + this.stepProgress.size());
            int totalProgress = 0;
            int progressSize = this.stepProgress.size();
            for (int i = 0; i < progressSize; i++) {
                int curProgress = this.stepProgress.valueAt(i);
                if (curProgress <= 0) {
                    continue;
                }
                if (curProgress > 100) {
                    curProgress = 100;
                }
                int key = this.stepProgress.keyAt(i);
                int curWeight = stepWeights.get(key);
                // Worked example: step 2 at 50 and step 6 at 20 give 50*0.4 + 20*0.4 = 28. The +=
                // casts the float sum back to int, so fractional parts are truncated at each step.
                float percent = 1f * curWeight / getTotalWeight();
                totalProgress += (curProgress * percent);
                // While handling a step-10 entity, any visited entry at 100 sets the running total
                // to 100.
                if (step == 10 && curProgress == 100) {  //最后一步就不做进度权重了
                    totalProgress = 100;
                }
            }
            UploadProgressEntity progressEntity;
            // In accumulate mode the entity already held by the LiveData is updated in place.
            // Otherwise the incoming entity itself is modified and posted.
            if (accumulate) {
                progressEntity = getProgressLiveData().getValue();
                if (progressEntity == null) {
                    progressEntity = entity;
                }
            } else {
                progressEntity = entity;
            }
            // A repeat of the same step and positive total with no object or data is not posted.
            // postValue delivers on the main thread, and several posts before delivery yield only
            // the last value.
            if (progressEntity.mStep != step || totalProgress <= 0 || progressEntity.mStepProgress != totalProgress || object != null || entity.data != null) {
                Log.d("UploadProgressLiveData", "updateUploadProgressLD222: step=" + step + " totalProgress=" + totalProgress + " object=" + object + " entity.data=" + entity.data);
                progressEntity.mStepProgress = totalProgress;
                progressEntity.mStep = step;
                progressEntity.object = object;
                progressEntity.data = entity.data;
                getProgressLiveData().postValue(progressEntity);
            }
        }
    }
}
