/*
 * Turns cached records into a single upload entity. DataCollectConfig.configId picks the protobuf
 * format: the VEMUS code builds NewMobileActions, the PULU code builds PuluMobileActions, and any
 * other value yields an empty entity list. Each builder keeps only records whose message equals
 * configId as text, Base64-decodes the record label, parses it into an action and appends it. The
 * built message is serialised into one CsccEntity carrying configId, and toPayload pairs that
 * entity list with the original records.
 */
package com.zaltatro.datacollect.starlink;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.datacollect.base.SenderAdapter;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.protobuf.bean.NewMobileActionVo;
import com.zaltatro.protobuf.bean.NewMobileEvent;
import com.zaltatro.protobuf.bean.PuluMobileActionVo;
import com.zaltatro.protobuf.bean.PuluMobileEvent;

import app.provider2.ReportRecord;
import app.util11.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * StarLink
 * object ----> bytes
 */
public class StarlinkSenderAdapter implements SenderAdapter<StarlinkBatch> {

    /**
     * Builders are reused across calls and cleared at the start of each build, so calls on one
     * instance must not overlap.
     */
    NewMobileActionVo.NewMobileActions.Builder newMobileBuilder = NewMobileActionVo.NewMobileActions.newBuilder();
    PuluMobileActionVo.PuluMobileActions.Builder puluMobileBuilder = PuluMobileActionVo.PuluMobileActions.newBuilder();

    @Override
    public StarlinkBatch toPayload(List<ReportRecord> events) {
        ArrayList<CsccEntity> entities = buildEntities(events);
        return new StarlinkBatch(events, entities);
    }

    private ArrayList<CsccEntity> buildEntities(List<ReportRecord> events) {
        ArrayList<CsccEntity> entities = new ArrayList<CsccEntity>();
        com.google.protobuf.GeneratedMessageV3 newActionsSorts = null;
        if (DataCollectConfig.configId == BizType.VEMUS.getCode()) {
            newActionsSorts = buildNewMobileActions(events);
        } else if (DataCollectConfig.configId == BizType.PULU.getCode()) {
            newActionsSorts = buildPuluMobileActions(events);
        }

        // Non-null for both known codes even when no record matched, so an entity holding an empty
        // message is still added.
        if (newActionsSorts != null) {
            byte[] dataBytes = newActionsSorts.toByteArray();
            entities.add(new CsccEntity(DataCollectConfig.configId, null, dataBytes, false, 1));
        }
        return entities;
    }

    /**
     * An empty or null label gives null, and the caller skips that record. Malformed Base64 throws
     * from Base64.decode and is not caught here.
     */
    private static byte[] decodePayload(ReportRecord dataCollectCacheInfo) {
        String dataBase64 = dataCollectCacheInfo.getLabel();
        if (TextUtils.isEmpty(dataBase64)) return null;
        byte[] data = Base64.decode(dataBase64, Base64.DEFAULT);
        return data;
    }

    /**
     * 构建数据包 星链
     *
     * @param events
     * @return
     */
    public NewMobileActionVo.NewMobileActions buildNewMobileActions(List<ReportRecord> events) {

        newMobileBuilder.clear();
        for (ReportRecord dataCollectCacheInfo : events) {
            //跳过不属于当前 bizId 的事件
            if (!dataCollectCacheInfo.getMessage().equals("" + DataCollectConfig.configId)) {
                continue;
            }

            byte[] data = decodePayload(dataCollectCacheInfo);
            if (data == null) continue;

            //解析为 protobuf 对象
            NewMobileActionVo.NewMobileAction action = NewMobileEvent.parseCacheString(data);
            DebugLog.debug("bisdk", "getMobileActionDatas: >>>" + action.toString());
            newMobileBuilder.addNewMobileAction(action);
        }
        return newMobileBuilder.build();
    }

    /**
     * 构建数据包 pulu
     *
     * @param events
     * @return
     */
    public PuluMobileActionVo.PuluMobileActions buildPuluMobileActions(List<ReportRecord> events) {
        puluMobileBuilder.clear();
        for (ReportRecord dataCollectCacheInfo : events) {
            //跳过不属于当前 bizId 的事件
            if (!dataCollectCacheInfo.getMessage().equals("" + DataCollectConfig.configId)) {
                continue;
            }
            // Same filtering and decoding as buildNewMobileActions, but each payload is parsed
            // into the Pulu action type.
            byte[] data = decodePayload(dataCollectCacheInfo);
            if (data == null) continue;
            PuluMobileActionVo.PuluMobileAction action = PuluMobileEvent.parseCacheString(data);
            DebugLog.debug("bisdk", "getPuluActionDatas: >>>" + action.toString());
            puluMobileBuilder.addPuluMobileAction(action);
        }
        return puluMobileBuilder.build();
    }
}
