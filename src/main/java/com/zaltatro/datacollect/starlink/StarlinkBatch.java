/*
 * Pairs the cached records of one upload with the entities built from them, so the sender can send
 * the entities and then delete or update those records.
 */
package com.zaltatro.datacollect.starlink;

import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;

import app.provider2.ReportRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * StarlinkEvent 批量发送单元对象
 */
public class StarlinkBatch {

    ArrayList<CsccEntity> entities;
    List<ReportRecord> events;

    public StarlinkBatch(List<ReportRecord> events, ArrayList<CsccEntity> entities) {
        this.events = events;
        this.entities = entities;
    }

}
