package com.zaltatro.cluster.sustaincluster;

import android.util.SparseArray;

import com.zaltatro.cluster.datacollect.NormCollectionBean;
import com.zaltatro.cluster.sustaincluster.bean.ClusterDataBean;
import com.zaltatro.common.config.CommonConfigKeys;

import java.util.ArrayList;
import java.util.Calendar;

import app.cluster.ClusterDao;
import cluster.ClusterLog;
import config3.ConfigManager2;

/**
 * Keeps the device-state samples in the cluster database, clusters them with DBSCAN once enough
 * are unlabelled, and labels each new sample with the cluster it falls in.
 */
public class SustainClusterController {

    public interface ISustainClusterCallback {
        void onClusterFinished(int label);
    }

    /** The feature layout of toFeature; stored as each sample's version. */
    private static final int FEATURE_VERSION = 1;
    /** DBSCAN's minimum points, as ClusterDBSCANWorker fits it: fewer samples form no cluster. */
    private static final int MIN_SAMPLES = 20;

    /**
     * volatile so that a thread passing the unlocked null check sees a fully built instance, not
     * one still being constructed.
     */
    private static volatile SustainClusterController instance;

    private final ClusterDBSCANWorker worker = new ClusterDBSCANWorker();
    private ClusterDao dao;
    /**
     * The stored clusters are read only once, on the first startCluster; after that the model
     * changes only through a clustering run below.
     */
    private boolean loaded;

    public static SustainClusterController getInstance() {
        if (instance == null) {
            synchronized (SustainClusterController.class) {
                if (instance == null) {
                    instance = new SustainClusterController();
                }
            }
        }
        return instance;
    }

    public boolean hasClusterResult() {
        return worker.hasModel();
    }

    /** The cluster switch is open unless the config closes it completely (-1). */
    public boolean isClusterEnabled() {
        return ConfigManager2.getInstance().getInt(CommonConfigKeys.Cluster.clusterAllSwitch, 1) != -1;
    }

    /**
     * Synchronized: dao, loaded and the worker's model are touched only under this lock. The
     * callback also runs inside it, on the caller's thread. from is kept in intExt1.
     */
    public synchronized void startCluster(NormCollectionBean collection, ISustainClusterCallback callback, int from) {
        if (dao == null) {
            dao = new ClusterDao();
        }
        if (!loaded) {
            worker.loadClusters(dao.queryClustersByVersion(FEATURE_VERSION));
            loaded = true;
        }
        ClusterDataBean sample = new ClusterDataBean();
        sample.setFeature(toFeature(collection));
        sample.setTimestamp(collection.getRecordTime());
        sample.setMixId(FEATURE_VERSION);
        sample.setIntExt1(from);
        int label = worker.predictLabel(sample);
        sample.setLabel(label);
        // Saved before counting so the new sample is among those counted and handed to the worker.
        dao.saveCluster(sample);
        if (label == -1 && dao.countUnlabeled(FEATURE_VERSION) >= MIN_SAMPLES) {
            ArrayList<ClusterDataBean> unlabeled = dao.queryUnlabeledRecent(FEATURE_VERSION);
            // The worker sets labels on the beans in this list. updateClusters then stores that
            // same list.
            int found = worker.startCluster(unlabeled, dao.getMaxLabel(FEATURE_VERSION));
            if (found > 0) {
                dao.updateClusters(unlabeled);
                SparseArray<ArrayList<ClusterDataBean>> clusters = dao.queryClustersByVersion(FEATURE_VERSION);
                worker.loadClusters(clusters);
                // Predicts again so the sample that triggered the run gets its new cluster rather
                // than -1.
                label = worker.predictLabel(sample);
            }
        }
        ClusterLog.logWithTag("SustainCluster", "from:" + from + " label:" + label);
        // Gets -1 when the sample still belongs to no cluster.
        callback.onClusterFinished(label);
    }

    /** 21 values in [0, 1]: the device state that tells one way of using it from another. */
    static float[] toFeature(NormCollectionBean b) {
        // HOUR_OF_DAY and DAY_OF_WEEK come from the default time zone, so the same time in millis
        // can map to other values elsewhere.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(b.getRecordTime());
        return new float[]{
                now.get(Calendar.HOUR_OF_DAY) / 24f,
                now.get(Calendar.DAY_OF_WEEK) / 7f,
                b.getBatteryLevel() / 100f,
                b.getBatteryStatus() / 5f,
                b.getNetWorkType() / 10f,
                b.getSimState() / 10f,
                ratio(b.getAvailableRamSize(), b.getTotalRamSize()),
                ratio(b.getAvailableRomSize(), b.getTotalRomSize()),
                ratio(b.getAvailableSDSize(), b.getTotalSDSize()),
                flag(b.isPlayingMusic()),
                flag(b.isAppForeground()),
                flag(b.isLocationEnable()),
                flag(b.getAccelerometer()),
                flag(b.getOrientation()),
                flag(b.getMagnetic()),
                flag(b.getLight()),
                flag(b.getTemperature()),
                flag(b.getPressure()),
                flag(b.getGyroscope()),
                flag(b.getGravity()),
                flag(b.getStep_counter()),
        };
    }

    private static float ratio(long part, long whole) {
        // A whole of 0 or less gives 0 rather than dividing by it. The result is capped at 1.
        // Example: 3 of 8 gives 0.375.
        return whole <= 0 ? 0f : Math.min(1f, (float) part / whole);
    }

    private static float flag(boolean on) {
        return on ? 1f : 0f;
    }
}
