/*
 * Measures how long a sampled process stays alive and reports it through EasyTraceReporter.
 * start() gates on a config value and a random 10% draw, then starts a WorkScheduler. Every
 * reportInterval seconds the worker adds reportInterval to the static liveTime and saves the total
 * to CommonSettingPrefs under the process's code. Three seconds after start it reports the value
 * saved by the previous run, which it read from prefs when it was built. Only processes listed in
 * processMap are tracked.
 */
package com.zaltatro.common.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import app.AppState;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.task.ZtcMarkTask;
import statistics.EasyTraceReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 进程存活时常上报bi
 */
public class ProcessLiveBiManager {
    private ProcessLiveWorker worker;
    private Random random = new Random();

    /**
     * Package-level accessors let the nested worker read this class's static state.
     */
    static int getReportInterval() {
        return reportInterval;
    }
    static int getLiveTime() {
        return liveTime;
    }
    static Map getProcessMap() {
        return processMap;
    }
    static String getProcessCode() {
        return processCode;
    }

    //上报间隔(s)
    private static int reportInterval = 3;

    //当前存活时长(s)
    private static int liveTime = 0;

    /**
     * Maps process names to the codes used as the prefs key and report field; filled by the first
     * constructor call.
     */
    private static Map<String,String> processMap = new HashMap<String,String>();

    /**
     * Read once when the class initializes. If this name is not a key in processMap, start() never
     * creates a worker.
     */
    private final static String processCode = AppState.getProcessName();

    static void setLiveTime(int time) {
        ProcessLiveBiManager.liveTime = time;
    }

    public ProcessLiveBiManager() {
        // Fills the map only while it is empty, so repeated construction adds no duplicates.
        if (processMap.isEmpty()) {
            processMap.put("com.zaltatro.android","1");
            processMap.put("com.zaltatro.android.support","2");
        }
    }

    public static ProcessLiveBiManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * JVM class initialization creates the single instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static ProcessLiveBiManager instance = new ProcessLiveBiManager();

        static ProcessLiveBiManager getInstance() {
            return instance;
        }
    }

    public void start() {
        String experiments = ConfigMiniManager.getInstance().getString("listen.percentparam.app_process_live_time");

        if(!ImageUrlUtils.contains("10",experiments)){
            return;
        }

        // nextInt(100) returns 0 to 99, so only draws 0 to 9 continue: about 10% of calls.
        if(random.nextInt(100) >= 10){
            return;
        }

        try {
            if (!ProcessLiveBiManager.processMap.containsKey(processCode)) {
                return;
            }
            // Repeated start calls reuse the worker, but each call sends a fresh what=1 and
            // what=3.
            if (this.worker == null) {
                this.worker = new ProcessLiveWorker();
            }
            Instruction ins = Instruction.obtain();
            ins.what = 1;
            this.worker.sendInstruction(ins);

            Instruction lastReportIns = Instruction.obtain();
            lastReportIns.what = 3;
            // Handled 3000 ms later; the what=3 branch reports mLastLiveTime, the total saved by
            // the previous run rather than the current one.
            this.worker.sendInstructionDelayed(lastReportIns,3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ProcessLiveWorker extends WorkScheduler {
        /**
         * Looked up once; holds the code from processMap, not the process name.
         */
        private final String processCode = (String) ProcessLiveBiManager.getProcessMap().get(ProcessLiveBiManager.getProcessCode());
        private int mLastLiveTime = 0;

        public ProcessLiveWorker() {
            //从setting里获取数据进行初始化
            mLastLiveTime = CommonSettingPrefs.getInstance().getAppProcessLiveTime(processCode);
            Log.d("lzkProcessLiveBiManager","processCode: " + processCode + "\t mLastLiveTime: " + mLastLiveTime);
        }

        @Override
        public void handleInstruction(@NonNull Instruction message) {
            try {
                int what = message.what;
                //最后上报
                if (what == 3) {
                    ZtcMarkTask task_string = (ZtcMarkTask) new ZtcMarkTask(EasyTraceIds.F40).setSvar1(processCode).setSvar2(String.valueOf(mLastLiveTime));
                    EasyTraceReporter.reportDefault(task_string);
                }else {
                    // what=1 saves liveTime unchanged (0 at first) and schedules the first tick;
                    // each what=2 adds reportInterval before saving. Example: ticks at 3, 6 and 9
                    // s store 3, 6 and 9.
                    if (what == 2) {
                        //计时
                        ProcessLiveBiManager.setLiveTime(getLiveTime() + getReportInterval());
                    }

                    Log.d("lzkProcessLiveBiManager","processCode: " + processCode + "\t mLiveTime: " + ProcessLiveBiManager.getLiveTime());

                    //存setting里
                    CommonSettingPrefs.getInstance().setAppProcessLiveTime(processCode, ProcessLiveBiManager.getLiveTime());

                    Instruction ins = Instruction.obtain();
                    ins.what = 2;
                    // Each tick reschedules itself, so counting continues for the life of the
                    // process.
                    sendInstructionDelayed(ins, getReportInterval() * 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
