/*
 * Merges the secondary formatter's spread data into the primary one with putAll, builds a text
 * payload from the primary formatter and writes it under the name "spread_data" in the data
 * directory. Calling putAll on the primary's data changes primaryData, so it still holds the
 * merged entries after the flush.
 */
package com.ixtatix.star.spread;

import android.text.TextUtils;

import com.ixtatix.star.sdk.S.DataFormatter;
import com.ixtatix.star.storage.StoragePaths;
import com.ixtatix.star.task.SpreadTask;
import com.ixtatix.star.util.FileUtil;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

/**
 * 传播数据发送者
 */
@SdkMark(code = 532)
public class SpreadDataSender implements SpreadTask {

    public final SpreadBuilder spreadBuilder;
    public final DataFormatter primaryData;
    public final DataFormatter secondaryData;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public SpreadDataSender(SpreadBuilder spreadBuilder, DataFormatter primaryData, DataFormatter secondaryData) {
        this.spreadBuilder = spreadBuilder;
        this.primaryData = primaryData;
        this.secondaryData = secondaryData;
    }

    /**
     * 汇总数据并写入文件
     */
    @Override
    public void flushSpreadData() {
        // 汇总次要数据对象到主要数据对象内
        primaryData.getSpreadData().putAll(secondaryData.getSpreadData());

        // 内容写入文件
        String spreadData = spreadBuilder.build(primaryData, "");
        // An empty or null build result skips the file write entirely.
        if (!TextUtils.isEmpty(spreadData)) {
            FileUtil.write(StoragePaths.getDataDir(), spreadData, "spread_data");
        }
    }
}
