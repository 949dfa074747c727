/*
 * Buffers exception records in an ExceptionRecordStore and uploads them in the background, with
 * every store access made from instructions handled in handleInstruction. The constructor queues
 * instruction 0, which loads the stored row count, and schedules instruction 2 a minute later;
 * each run of 2 uploads and then schedules itself again, giving a repeating one-minute cycle.
 * enqueueRecord posts instruction 1, whose handler samples by type, trims the store at 5000 rows,
 * cleans the text and inserts it. An upload fetches stored records, packs them ten to a
 * CsccEntity, sends them through ExceptionReportSender and deletes them only after a successful
 * send.
 */
package com.zaltatro.common.exceptionreport;

import androidx.annotation.NonNull;

import app.AppState;

import app.stats5.Sampler;

import com.zaltatro.common.datacollect.senter.vo.nano.ExceptionDataListVo;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import exception.report.ExceptionRecord;
import exception.report.ExceptionRecordStore;

import java.util.ArrayList;
import java.util.List;

import com.google.protobuf.nano.MessageNano;

/**
 * 异常归档的后台发送模块。 所有对数据库的操作都在他的线程中完成。
 */

public class ExceptionReportScheduler extends WorkScheduler {
    /**
     * Mirrors the store's row count: it is set by instruction 0, raised by one per insert and
     * lowered by the count each deleteRange reports, so trimming can test it without a query.
     */
    private long recordCount = 0;
    private ExceptionRecordStore store = null;
    private ExceptionReportSender sender = null;

    @Override
    public void handleInstruction(Instruction o) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(o,
                    this,
                    102164388592138L).isSupported) {
                return;
            }
        }
        switch (o.what) {
            case 0: //INIT
                recordCount = store.count();
                break;
            case 1: //ENQUEUE RECORD
                // arg1, arg2 and obj carry the type, hash and text in the order enqueueRecord
                // packs them.
                addRecord(o.arg1, o.arg2, (String) o.obj);
                break;
            case 2: //SEND RECORDS
                uploadRecords();
                // Rescheduled after every upload, including one skipped for lack of network or
                // consent, so the one-minute cycle keeps going.
                sendEmptyInstructionDelayed(2, 60000L);
                break;
        }
    }

    ExceptionReportScheduler(String tag) {
        super(tag);
        store = new ExceptionRecordStore();
        sender = new ExceptionReportSender();
        sendEmptyInstruction(0);
        sendEmptyInstructionDelayed(2, 60000L);
    }

    void enqueueRecord(int type, int err_msg, String extra_msg) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(type,
                    err_msg,
                    extra_msg,
                    this,
                    102147208722446L).isSupported) {
                return;
            }
        }
        // Posting instead of inserting here defers the write to handleInstruction, so callers
        // never touch the store.
        sendInstruction(obtainInstruction(1, type, err_msg, extra_msg));
    }

    private void addRecord(int type, int err_msg, String extra_msg) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(type,
                    err_msg,
                    extra_msg,
                    this,
                    102168683559435L).isSupported) {
                return;
            }
        }
        touch();
        // Sampling is decided with the type as a string key; records that are not sampled are
        // logged and dropped.
        if (Sampler.getInstance().isSampled(String.valueOf(type))) {
            // Trimming runs before the insert, so a full store makes room first.
            trimRecords();
            if (extra_msg == null) {
                extra_msg = "";
            }
            // Text is cut to 100 characters, so a 250-character stack summary keeps only its first
            // 100.
            if (extra_msg.length() > 100) {
                extra_msg = extra_msg.substring(0, 100);
            }
            // Line breaks and tabs become "|", so a text with a newline between a and b and a tab
            // before c is stored as a|b|c on one line.
            extra_msg = extra_msg.replaceAll("[\\n\\r\\t]", "|");
            store.insertRecord(type, err_msg, extra_msg);
            recordCount += 1;
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("ExceptionReport",
                        String.format("Add exception, as sample, [%d,%d,%s]", type, err_msg, extra_msg));
            }
        } else {
            DebugLog.logInfoWithTag("ExceptionReport",
                    String.format("Add exception, not sample, [%d,%d,%s]", type, err_msg, extra_msg));
        }
    }

    private void trimRecords() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this,
                    102172978526732L).isSupported) {
                return;
            }
        }
        touch();
        // With 5000 counted rows and a smallest id of 1200, deleteRange(1200, 3700) is requested;
        // recordCount then drops by the rows actually deleted, not by 2500, so it keeps matching
        // the store.
        if (recordCount >= 5000L) {
            // drop the older half of the stored records
            long minId = store.getMinId();
            int delete = store.deleteRange(minId, minId + recordCount / 2);
            recordCount -= delete;
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("ExceptionReport", String.format("discard %d records.", delete));
            }
        }
    }

    private void touch() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this,
                    102181568461326L).isSupported) {
                return;
            }
        }
    }

    private void removeRecords(List<ExceptionRecord> recordList) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(recordList,
                    this,
                    102155798657544L).isSupported) {
                return;
            }
        }
        touch();
        if (!recordList.isEmpty()) {
            // Deletes by id range from the first record to the last, so this relies on the fetched
            // batch being ordered by id with no other stored rows between those ids.
            long minId = recordList.get(0).getId();
            long lastId = recordList.get(recordList.size() - 1).getId();
            int delete = store.deleteRange(minId, lastId);
            recordCount -= delete;
        }
    }

    private List<CsccEntity> buildEntities(List<ExceptionRecord> recordList) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(recordList,
                    this,
                    102160093624841L);
            if (result.isSupported) {
                return (List<CsccEntity>) result.result;
            }
        }
        touch();
        List<CsccEntity> entities = new ArrayList<>();
        int listSize = recordList.size();
        // Records are grouped ten to an entity, so 23 records give three entities holding 10, 10
        // and 3.
        for (int i = 0; i < listSize; i += 10) {
            ExceptionDataListVo.ExceptionDataList vo = new ExceptionDataListVo.ExceptionDataList();
            List<ExceptionDataListVo.ExceptionData> voList = new ArrayList<>();
            int end = Math.min(i + 10, listSize);
            for (int j = i; j < end; ++j) {
                ExceptionRecord record = recordList.get(j);
                ExceptionDataListVo.ExceptionData vo_a = new ExceptionDataListVo.ExceptionData();
                vo_a.eventId = record.getEventId();
                vo_a.crc = record.getCrc();
                vo_a.message = record.getMessage();
                voList.add(vo_a);
                // Reassigned after each record; once the inner loop ends, it holds the whole
                // group.
                vo.items = voList.toArray(new ExceptionDataListVo.ExceptionData[voList.size()]);
            }
            byte[] obj = MessageNano.toByteArray(vo);
            CsccEntity entity = new CsccEntity(10019, null, obj, false, 2);
            entities.add(entity);
        }
        return entities;
    }

    @NonNull
    private List<ExceptionRecord> fetchRecords() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this,
                    102151503689743L);
            if (result.isSupported) {
                return (List<ExceptionRecord>) result.result;
            }
        }
        touch();
        return store.getRecords();
    }

    private void uploadRecords() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this,
                    102177273494029L).isSupported) {
                return;
            }
        }
        touch();
        // Without a network connection or privacy consent nothing is sent, and the records wait
        // for the next cycle.
        if (!NetworkUtils.isNetworkConnected(AppState.getContext())) {
            return;
        }
        if (!com.zaltatro.common.privacy.PrivacyManager.isPrivacyAgreed()) {
            return;
        }
        boolean result = true;
        int sendCnt = 0;
        int listSize = 0;
        // Each pass fetches again, so after a send and delete it sees what remains; an empty fetch
        // ends the loop, while a failed send breaks out and leaves that batch stored for the next
        // cycle.
        while (true) {
            List<ExceptionRecord> records = fetchRecords();
            if (records.isEmpty()) {
                break;
            }
            List<CsccEntity> entities = buildEntities(records);
            result = sender.send(entities);
            if (result) {
                removeRecords(records);
            }
            ++sendCnt;
            listSize += records.size();
            if (!result) {
                break;
            }
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("ExceptionReport",
                    "EntityListSize: " + listSize +
                            " sendCnt: " + sendCnt +
                            " send " + (result ? "success" : "failed"));
        }
    }
}
