/*
 * Builds one SpreadValue for the request's key and source, and submits it to the SpreadManager
 * singleton keyed by the request's entryKey. The ids come from SpreadInfoProvider, unless
 * LibraryLoader reports that it is disabled.
 */
package com.ixtatix.star.spread;

import com.ixtatix.star.info.SpreadInfoProvider;
import com.ixtatix.star.registry.InfoRegistry;
import com.ixtatix.star.sdk.S.SpreadValue;
import com.ixtatix.star.uin.LibraryLoader;

import java.util.HashMap;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

/**
 * 传播上传任务
 */
@SdkMark(code = 532)
public class SpreadUploadTask implements Runnable {

    public final SpreadRequest request;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public SpreadUploadTask(SpreadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        SpreadRequest request = this.request;
        String id;
        String altId;
        // While the loader is disabled the value is still built and submitted, but it carries
        // empty ids.
        if (!LibraryLoader.isDisabled()) {
            SpreadInfoProvider provider = SpreadInfoProvider.get(request.key);
            id = provider.getId();
            altId = provider.getAltId();
        } else {
            id = "";
            altId = "";
        }
        HashMap<String, SpreadValue> values = new HashMap<>();
        // InfoRegistry.get must return a config for request.key, because getId and getKey are
        // called on it directly. Create and update times come from two separate clock reads, so
        // they can differ slightly.
        SpreadValue value = new SpreadValue().setId(id).setAltId(altId).setKey(request.key).setSource(request.source)
                .setConfigId(InfoRegistry.get(request.key).getId())
                .setConfigKey(InfoRegistry.get(request.key).getKey()).setCreateTime(System.currentTimeMillis())
                .setOriginKey(request.key).setOriginSource(request.source)
                .setUpdateTime(System.currentTimeMillis());
        // The submitted map holds exactly this one entry.
        values.put(request.entryKey, value);
        SpreadManager.Holder.INSTANCE.submit(values, request.key, request.source);
    }
}
