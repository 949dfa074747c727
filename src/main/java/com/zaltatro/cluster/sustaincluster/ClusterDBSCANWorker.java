/*
 * Groups 21-wide feature vectors with DBSCAN and assigns labels to new samples. There are two ways
 * to get a model. loadClusters rebuilds one from stored clusters keyed by label. startCluster fits
 * a fresh DBSCAN on a batch, and that fit becomes the model only if none is held yet. predictLabel
 * then asks whichever model is held. The clusters map is filled only by loadClusters, so hasModel
 * stays false after startCluster alone, even though predictLabel already works then.
 */
package com.zaltatro.cluster.sustaincluster;

import android.util.SparseArray;

import androidx.annotation.IntRange;

import cluster.ClusterLog;

import com.zaltatro.cluster.sustaincluster.bean.ClusterDataBean;

import java.lang.reflect.Array;
import java.util.ArrayList;

import clustering.DBSCAN;
import clustering.Pair;
import search.kdtree.KDTree;
import search.kdtree.Neighbor;

public class ClusterDBSCANWorker {
    DBSCAN<float[]> model;
    SparseArray<ArrayList<ClusterDataBean>> clusters = new SparseArray<>();

    /**
     * Copies every bean of every cluster, in the map's key order, into three parallel arrays:
     * features, labels and clustered flags. It then builds a DBSCAN over a KD-tree whose keys and
     * values are the same vectors. allCount must equal the total bean count. Fewer rows throws
     * ArrayIndexOutOfBoundsException, and extra rows stay as 21 zeros with label 0 and flag false.
     */
    private DBSCAN<float[]> genModel(SparseArray<ArrayList<ClusterDataBean>> clusters,
                                     @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int allCount) {
        ClusterLog.logWithTag("ClusterDBSCANWorker", "genModel allCount:" + allCount);
        float[][] datas = new float[allCount][21];
        int[] labels = new int[allCount];
        boolean[] clusterReliability = new boolean[allCount];
        int index = 0;
        for (int i = 0; i < clusters.size(); i++) {
            ArrayList<ClusterDataBean> cluster = clusters.get(clusters.keyAt(i));
            for (int j = 0; j < cluster.size(); j++) {
                // The row is replaced by the bean's own array, so the preallocated width of 21
                // only applies to rows left unfilled.
                datas[index] = cluster.get(j).getFeature();
                labels[index] = cluster.get(j).getLabel();
                clusterReliability[index] = cluster.get(j).isClustered();
                index++;
            }
        }
        ClusterLog.logWithTag("ClusterDBSCANWorker", "genModel done");
        // Uses the same 20 and 0.5 that startCluster passes to fit, so both ways of getting a
        // model share one setting.
        return new DBSCAN<>(20, 0.5, new KDTree<>(datas, datas),
                clusters.size(), labels, clusterReliability);
    }

    //得到所有有效簇的个数
    public int getClusterCount() {
        if (clusters != null && clusters.size() > 0) {
            return clusters.size();
        }
        return 0;
    }

    //得到簇中数据的个数
    public int getClusterSize(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int clusterLabel) {
        if (clusters != null && clusters.size() > 0) {
            // get looks up by label key, not by position, so an absent label yields null and a
            // size of 0.
            ArrayList<ClusterDataBean> cluster = clusters.get(clusterLabel);
            if (cluster != null) {
                return cluster.size();
            }
        }
        return 0;
    }

    //载入已有的类型
    public void loadClusters(SparseArray<ArrayList<ClusterDataBean>> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The previous map is emptied before being dropped, and the worker then keeps the caller's
        // own map instance.
        clusters.clear();
        clusters = data;
        int allCount = 0;
        // Example: keys 0 and 3 holding 5 and 2 beans give allCount 7.
        for (int i = 0; i < clusters.size(); i++) {
            allCount += clusters.get(clusters.keyAt(i)).size();
        }
        model = genModel(clusters, allCount);
        ClusterLog.logWithTag("ClusterDBSCANWorker", "genModel: " + model);
    }

    public boolean hasModel() {
        return clusters.size() > 0 && model != null;
    }

    //对新歌曲类型的预测
    public int predictLabel(ClusterDataBean clusterDataBean) {
        if (model == null) {
            // -1 is also what ClusterDataBean uses for "not clustered".
            return -1;
        }
        // The pair's value may be null; its distance is used only for the log line.
        Pair<Integer, Neighbor<float[], float[]>> pair = model.predict(clusterDataBean.getFeature());
        Integer label = pair.key;
        double dis = -1;
        if (pair.value != null) {
            dis = pair.value.distance;
        }
        ClusterLog.logWithTag("ClusterDBSCANWorker", "predictDataLabel label" + label + " distance:" + dis);
        return label;
    }

    //开始针对已有的数据进行聚类，获取类型数
    public int startCluster(ArrayList<ClusterDataBean> data,
                            @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int currentMaxLabel) {
        ClusterLog.logWithTag("ClusterDBSCANWorker", "startCluster start currentMaxLabel:" + currentMaxLabel + " noiseDataList size:" + data.size());
        int offset = 0;
        // Both branches equal currentMaxLabel + 1. Example: currentMaxLabel 4 gives offset 5, so
        // DBSCAN labels 0 and 1 become 5 and 6 and never collide with older labels.
        if (currentMaxLabel == -1) {//第一次聚类
            offset = 0;
        } else {
            offset = currentMaxLabel + 1;
        }
        //开始聚类
        int size = data.size();
        float[][] datas = new float[size][21];
        for (int i = 0; i < data.size(); i++) {
            ClusterDataBean bean = data.get(i);
            datas[i] = bean.getFeature();
            // Every bean in the batch gets state 1 and one more predict count, whether or not any
            // cluster is found.
            bean.setState(1);
            bean.setPredictCount(bean.getPredictCount() + 1);
        }
        DBSCAN<float[]> dbscan = DBSCAN.fit(datas, 20, 0.5);
        // Only the first fit becomes the model; later batches never replace it, though
        // loadClusters does.
        if (model == null) {
            model = dbscan;
        }
        int clusterNum = dbscan.clusterCount;
        // With no cluster found, the beans keep whatever label they had before.
        if (clusterNum > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setLabel(dbscan.labels[i] + offset);
            }
        }
        ClusterLog.logWithTag("ClusterDBSCANWorker", "startCluster end:" + dbscan);
        return clusterNum;
    }
}
