/*
 * Keeps two process-wide lookup maps: tracker results keyed by lowercased file hash, and resource
 * tracker infos keyed by their track key. Callers reach the shared instance through getInstance;
 * each map is guarded by synchronizing on itself, and a later put for the same key replaces the
 * earlier entry.
 */
package com.zaltatro.common.filemanager.job;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.ResourceTrackerInfo;
import com.zaltatro.common.filemanager.entity.TrackerResult;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

public class TrackerCache {

    /**
     * Created when the class loads; the public constructor still allows separate instances with
     * their own maps.
     */
    private static TrackerCache instance = new TrackerCache();

    public static TrackerCache getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 139075336547860L);
            if (result.isSupported) {
                return (TrackerCache) result.result;
            }
        }
        return instance;
    }

    private HashMap<String, TrackerResult> trackerResults;
    private HashMap<String, ResourceTrackerInfo> resourceTrackers;

    public TrackerCache() {
        resourceTrackers = new HashMap<String, ResourceTrackerInfo>();
        trackerResults = new HashMap<String, TrackerResult>();
    }

    /**
     * Returns null for a null or empty hash. Keys are lowercased on both put and get, so a result
     * stored under "AbC" is found by "ABC".
     */
    public TrackerResult getTrackerResult(String trackerFileHash) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(trackerFileHash, this, 139101106352146L);
            if (result.isSupported) {
                return (TrackerResult) result.result;
            }
        }
        if (TextUtils.isEmpty(trackerFileHash)) {
            return null;
        }
        synchronized (trackerResults) {
            return trackerResults.get(trackerFileHash.toLowerCase());
        }
    }

    /**
     * Null infos and empty track keys are ignored; the key is stored as given, not lowercased.
     */
    public void putResourceTrackerInfo(ResourceTrackerInfo info) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(info, this, 139079631515157L).isSupported) {
            return;
        }
        if (info != null) {
            String fileHash = info.getTrackKey();
            if (!TextUtils.isEmpty(fileHash)) {
                synchronized (resourceTrackers) {
                    resourceTrackers.put(fileHash, info);
                }
            }
        }
    }

    /**
     * Null results and empty tracker names are skipped.
     */
    public void putTrackerResult(TrackerResult result) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(result, this, 139096811384849L).isSupported) {
            return;
        }
        if (result != null) {
            String trackerFileHash = result.getTrackerName();
            if (!TextUtils.isEmpty(trackerFileHash)) {
                synchronized (trackerResults) {
                    trackerResults.put(trackerFileHash.toLowerCase(), result);
                }
            }
        }
    }

}
