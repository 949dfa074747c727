package com.zaltatro.modulesv.upload.uploadImpl.entity;

import android.os.Bundle;

/**
 * One progress report of a publish's upload steps: the step (2 to 10), its progress in percent, what
 * the step produced (a path, a state) and the task's info bundle ("Failed" and the like).
 */
public class UploadProgressEntity {
    public int mStep;
    public int mStepProgress;
    /**
     * What the step produced; null when built with the two-argument constructor.
     */
    public Object object;
    public Bundle data;

    /**
     * A plain progress report, with no product and no info bundle.
     */
    public UploadProgressEntity(int step, int stepProgress) {
        this(step, stepProgress, null, null);
    }

    public UploadProgressEntity(int step, int stepProgress, Object object, Bundle data) {
        this.mStep = step;
        this.mStepProgress = stepProgress;
        this.object = object;
        this.data = data;
    }
}
