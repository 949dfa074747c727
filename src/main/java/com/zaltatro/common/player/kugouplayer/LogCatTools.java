/*
 * Captures the device's logcat output into a file under one of two directories. init() sets a
 * memory log directory from GlobalEnv and an external-storage directory, nulling both if either
 * lookup throws, and creates them. getLogPath() builds the logcat.log path in the chosen
 * directory. createLogCollector() empties that file and starts a logcat process writing into it,
 * and onDestroy() stops that process. init() has to run first: before it both directories are
 * null, getLogPath() returns null and no collector starts. Each method first lets SwordProxy
 * handle the call when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.constant.GlobalStorageManager;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class LogCatTools
{
    private String LOG_PATH_SDCARD_DIR;
    private String LOG_PATH_MEMORY_DIR;
    /**
     * CURR_LOG_TYPE is not reassigned anywhere in this class, so getLogPath uses the memory
     * directory.
     */
    private final int SDCARD_TYPE = 0;
    private final int MEMORY_TYPE = 1;
    private int CURR_LOG_TYPE = MEMORY_TYPE;
    private String logServiceLogName = "Log.log";
    /**
     * Holds only the most recently started logcat process; onDestroy stops that one.
     */
    private Process process;
    private static final String TAG = "LogCatTools";
    
    private void createLogDir()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 130871948890134L);
            if (swordResult.isSupported) {
                return;
            }
        }

        try
        {
            // Before init and after a failed init, both paths are null, and this early return
            // covers that case.
            if(LOG_PATH_SDCARD_DIR == null)
            {
                return;
            }
            
            // Any exception while creating directories is caught below and reported through
            // DebugLog.
            File file = new File(LOG_PATH_MEMORY_DIR);
            
            if (file.isDirectory() == false)
            {
                if (false == file.mkdirs())
                {
                    file.mkdirs();
                }
            }

            file = new File(LOG_PATH_SDCARD_DIR);
            
            if (file.isDirectory() == false)
            {
                file.mkdirs();
            }
            
        }
        catch (Exception e)
        {
        	DebugLog.reportError(e);
        }
    }
    

    public void createLogCollector()
    {

        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 130863358955540L);
            if (swordResult.isSupported) {
                return;
            }
        }

        // getLogPath calls createLogDir, so the directory exists before the file is created below;
        // a null path means init has not set one up.
        String logFileName = getLogPath();

        if (logFileName == null)
        {
            return;
        }

        try
        {
           File file = new File(logFileName);
           
           if(file.exists() == false)
           {
               file.createNewFile();
           }
           
            // FileWriter without append truncates the file, so writing an empty string leaves it
            // empty and each capture starts fresh.
            FileWriter fwriter = new FileWriter(file);

            fwriter.write("");
            fwriter.flush();
            fwriter.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // logcat options: -f writes to the given file, -v time adds a timestamp to each line, -s
        // *:V sets every tag to verbose, and -t 99000 limits output to the most recent 99000
        // lines.
        List<String> commandLine = new ArrayList<String>();
        commandLine.add("logcat");
        commandLine.add("-f");
        commandLine.add(logFileName);
        commandLine.add("-v");
        commandLine.add("time");
        commandLine.add("-s");
        commandLine.add("*:V");
        commandLine.add("-t");
        commandLine.add("99000");
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG,"createLogCollector logFileName:" + logFileName);
        }
        
        try
        {
            String[] cmdLine = commandLine.toArray(new String[commandLine.size()]);
            // exec starts the process and returns without waiting for it. A failure is only
            // logged, leaving process at its earlier value.
            process = Runtime.getRuntime().exec(cmdLine);
        }
        catch (Exception e)
        {
                DebugLog.logErrorWithTag(TAG, "CollectorThread == >" + e.getMessage());
        }
        
        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG,"createLogCollector logFileName:" + getLogPath());
        }
    }
    
    public String getLogPath()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 130867653922837L);
            if (swordResult.isSupported) {
                return (String) swordResult.result;
            }
        }

        createLogDir();

        // Example: with the memory directory "logs" and "/" as separator, this returns
        // "logs/logcat.log". A null directory for the chosen type falls through to return null.
        if (CURR_LOG_TYPE == MEMORY_TYPE)
        {
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix(TAG,"Log stored in memory, the path is:"+LOG_PATH_MEMORY_DIR+File.separator+"logcat.log");
            }
            if (LOG_PATH_MEMORY_DIR != null)
            {
                return LOG_PATH_MEMORY_DIR + File.separator + "logcat.log";
            }
        }
        else
        {
        	if (DebugLog.loggingActive) {
        		DebugLog.logDebugWithPrefix(TAG,"Log stored in SDcard, the path is:" + LOG_PATH_SDCARD_DIR + File.separator + "logcat.log");
        	}
            
        	if (LOG_PATH_SDCARD_DIR != null)
        	{
        		return LOG_PATH_SDCARD_DIR + File.separator + "logcat.log";
        	}
        }

        return null;
    }

    public void init()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 130859063988243L);
            if (swordResult.isSupported) {
                return;
            }
        }

        try
        {
            // If either lookup throws, both paths are reset to null in the catch, which makes
            // getLogPath return null.
            LOG_PATH_MEMORY_DIR = GlobalEnv.memoryLogDir;
            LOG_PATH_SDCARD_DIR = GlobalStorageManager.getExternalStoragePath()
                    + File.separator + "kugou/log/dmp" + File.separator + "log";
            createLogDir();
        }
        catch (Exception e)
        {
            LOG_PATH_MEMORY_DIR = null;
            LOG_PATH_SDCARD_DIR = null;
            DebugLog.reportError(e);
        }
        DebugLog.logInfoWithTag(TAG, "LogService onCreate");
    }

    public void onDestroy()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(this, 130876243857431L);
            if (swordResult.isSupported) {
                return;
            }
        }

        if(process != null)
        {
            // Does nothing when no collector was started or when exec failed on the first attempt.
            process.destroy();
        }
    }
}
