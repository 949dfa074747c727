/*
 * Probes network reachability by running the system ping against two host lists in random order,
 * and builds a text report of the outcome. The constructor reads two threshold gates and a
 * comma-separated host list from ConfigManager2, and fills a fixed list of Base64-encoded hosts.
 * requestPing is the entry point: it skips early app start and overlapping runs, and otherwise
 * hands buildPingReport to ThreadUtils2.execute. buildPingReport gates each list by comparing its
 * threshold against the last two digits of the device mid, then joins the reports from pingHosts.
 * The pinging flag is the shared state that marks a run in progress.
 */
package com.zaltatro.common.network.iphijack;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util13.Base64Codec;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.AppState;

import config3.ConfigManager2;

import reporting.PrivacyGate;

public class IpHijackHelper
{
    /**
     * Log tag that includes the process tag from SystemUtils.
     */
    public static final String TAG = "lzk_net_" + SystemUtils.getProcessTag(AppState.getContext());

    /**
     * Hosts stored Base64-encoded; pingHosts decodes them only when called with needDecode true.
     */
    private List<String> encodedDomains = new ArrayList<>();
    /**
     * Plain host names split from hostConfig by loadConfigHosts.
     */
    private List<String> configHosts = new ArrayList<>();

    //是否处于ping过程中
    public AtomicBoolean pinging = new AtomicBoolean(false);

    private String hostConfig;

    /**
     * Gate for configHosts: the list is pinged only when this value exceeds the mid's last two
     * digits. The default 100 is above any two-digit tail, so every device with a numeric tail
     * passes.
     */
    private int primaryThreshold = 100;

    /**
     * Same kind of gate for encodedDomains, read from its own config key.
     */
    private int secondaryThreshold = 100;

    /**
     * The nested holder creates the instance when it is first used, and class initialization makes
     * that happen once.
     */
    private static class SingletonHolder
    {
        private static IpHijackHelper instance = new IpHijackHelper();

        static IpHijackHelper getInstance()
        {
            return instance;
        }
    }

    public static IpHijackHelper getInstance()
    {
        // A supported SwordProxy result replaces the singleton; otherwise the holder's instance is
        // returned.
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy0Arg(null, 108997680125969L);
            if (resultObj.isSupported)
            {
                return (IpHijackHelper) resultObj.result;
            }
        }

        return SingletonHolder.getInstance();
    }

    private IpHijackHelper()
    {
        // hostConfig must be set before loadConfigHosts runs, since that method splits it.
        hostConfig = ConfigManager2.getInstance().getString(CommonConfigKeys.gatewayAckDomainBackup);
        primaryThreshold = ConfigManager2.getInstance().getInt(CommonConfigKeys.gatewayAckRandomPingKugou, 100);
        secondaryThreshold = ConfigManager2.getInstance().getInt(CommonConfigKeys.gatewayAckRandomPingOtherDomain, 100);

        loadConfigHosts();

        // Fixed hosts go into a list separate from configHosts and are pinged with decoding.
        encodedDomains.add("d3d3LmJhaWR1LmNvbQ==");

        encodedDomains.add("d3d3LnFxLmNvbQ==");

        encodedDomains.add("d3d3LnRhb2Jhby5jb20=");

        encodedDomains.add("d3d3LnhpYW9taS5jb20=");

        encodedDomains.add("d3d3LmRvdXlpbi5jb20=");

        encodedDomains.add("d3d3LnRvdXRpYW8uY29t");

        encodedDomains.add("d3d3LnRlbmNlbnQuY29t");

        encodedDomains.add("d3d3LmFsaXBheS5jb20=");

        encodedDomains.add("d3d3LjEyMzA2LmNu");

        encodedDomains.add("d3d3LjE2My5jb20=");

        encodedDomains.add("d3d3LndlaWJvLmNvbQ==");
    }

    private void loadConfigHosts()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy0Arg(this, 109001975093266L);
            if (resultObj.isSupported)
            {
                return;
            }
        }

        // An empty or null config leaves configHosts empty, which pingHosts turns into an empty
        // report.
        if (TextUtils.isEmpty(hostConfig))
        {
            return;
        }
        // Entries are kept exactly as split, without trimming, so "a, b" yields "a" and " b".
        String[] array = hostConfig.split(",");
        if (array != null && array.length > 0)
        {
            for (String host : array)
            {
                configHosts.add(host);
            }
        }
    }

    private int pingHost(String host)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy1Arg(host, this, 109019154962454L);
            if (resultObj.isSupported)
            {
                return (Integer) resultObj.result;
            }
        }

        // Returns the ping process exit code, where 0 means a reply was received, or -1 if
        // starting or waiting on the process throws.
        Process process = null;
        int result = -1;
        try
        {
            // -c 1 sends one packet and -w 10 caps the run at ten seconds, so waitFor blocks for
            // about that long at most.
            process = Runtime.getRuntime().exec("ping -c 1 -w 10 " + host);
            result = process.waitFor();

            if (DebugLog.DEBUG)
            {
                // Output is read only in debug builds, and only after the process has exited.
                InputStream inputStream = process.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuffer buffer = new StringBuffer();
                while ((line = in.readLine()) != null)
                {
                    buffer.append(line);
                }
                Log.d("lzk_net", "ping return: " + buffer.toString());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 按随机顺序ping一批地址，直到成功一个为止
     */
    private synchronized String pingHosts(List<String> hosts, boolean needDecode)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy2Arg(hosts, needDecode, this, 109014859995157L);
            if (resultObj.isSupported)
            {
                return (String) resultObj.result;
            }
        }

        if (DebugLog.DEBUG)
        {
            Log.d(TAG, "PING ING...");
        }
        // With an empty list count is 0, the loop never runs and the report is an empty string.
        int count = hosts.size();
        Random random = new Random();
        Set<Integer> uniqueRandoms = new HashSet<>();

        //记录ping的过程
        StringBuilder report = new StringBuilder();

        // Draws random indices and discards repeats, so each host is tried at most once, in random
        // order. The loop ends at the first success or once every index is used; with three hosts,
        // draws 2, 2, 0 try host 2 and then host 0, and stop there if host 0 answers.
        while (uniqueRandoms.size() != count)
        {
            int key = random.nextInt(count);
            if (uniqueRandoms.contains(key))
            {
                continue;
            }
            uniqueRandoms.add(key);
            String domain = hosts.get(key);
            if (needDecode)
            {
                // Decodes the Base64 entry into a host name using the platform default charset.
                domain = new String(Base64Codec.decode(hosts.get(key)));
            }
            int pingResult = pingHost(domain);

            if (DebugLog.DEBUG)
            {
                Log.d(TAG, "ping " + domain + "--" + (pingResult == 0 ? "SUCCESS" : "FAIL"));
            }

            // Each attempt appends domain-SUCCESS; or domain-FAIL;, so the report lists hosts in
            // the order they were tried.
            report.append(domain).append("-").append(pingResult == 0 ? "SUCCESS" : "FAIL").append(";");

            if (pingResult == 0)
            {
                break;
            }
        }

        return report.toString();
    }

    /**
     * 取mid的后两位10进制数值，与传入的配置值做比较，配置值更大时返回true
     */
    public boolean isMidTailGreater(@IntRange(from = Integer.MIN_VALUE)int tailNumber)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy1Arg(tailNumber, this, 109023449929751L);
            if (resultObj.isSupported)
            {
                return (Boolean) resultObj.result;
            }
        }

        // Without privacy consent the gate stays closed and the mid is never read.
        if (!PrivacyGate.isPrivacyAgreed())
        {
            return false;
        }
        try
        {
            String mid = SystemUtils.getMid(AppState.getContext());
            String last2 = "";
            if (!TextUtils.isEmpty(mid))
            {
                //获取后两位数字
                last2 = mid.substring(mid.length() - 2);
            }

            if (DebugLog.DEBUG)
            {
                Log.d(TAG, "当前手机mid末两位：");
            }
            // An empty or non-numeric tail makes Integer.valueOf throw, and the method returns
            // false. With tail "37", threshold 100 gives true and threshold 30 gives false.
            if (Integer.valueOf(tailNumber).compareTo(Integer.valueOf(last2)) > 0)
            {
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 执行ping操作
     * 返回值表示ping的地址和结果，格式：地址-SUCCESS;地址-FAIL;
     */
    public String buildPingReport()
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy0Arg(this, 109010565027860L);
            if (resultObj.isSupported)
            {
                return (String) resultObj.result;
            }
        }

        StringBuilder pingResult = new StringBuilder();

        // pinging stays true across both list runs, so requestPing answers overlapping callers
        // with NO_PING.
        pinging.set(true);

        // Each list is gated on its own, so the result may hold one report, both or neither;
        // neither gives an empty string.
        if (isMidTailGreater(primaryThreshold))
        {
            pingResult.append(pingHosts(configHosts, false));
        }

        if (isMidTailGreater(secondaryThreshold))
        {
            pingResult.append(pingHosts(encodedDomains, true));
        }

        pinging.set(false);

        return pingResult.toString();
    }


    /**
     * Receives the result of requestPing: empty during early start, NO_PING while a run is in
     * progress, and otherwise the joined ping report.
     */
    public interface IAfterPing
    {
        void onPingResult(String report);
    }

    public void requestPing(final IAfterPing t)
    {
        if (SwordSwitches.switches2 != null)
        {
            SwordProxyResult resultObj = SwordProxy.proxy1Arg(t, this, 109006270060563L);
            if (resultObj.isSupported)
            {
                return;
            }
        }

        // Within 20 seconds of AppState.startTime the callback gets an empty report at once, on
        // the calling thread, and no ping runs.
        if ((SystemClock.elapsedRealtime() - AppState.startTime) < 20000)
        {
            t.onPingResult("");

            if (DebugLog.DEBUG)
            {
                Log.d(TAG, "启动时长小于20s，规避合规问题不ping");
            }
            return;
        }
        if (pinging.get())
        {
            if (DebugLog.DEBUG)
            {
                Log.d(TAG, "NO_PING");
            }
            // While a run is in progress the callback is answered synchronously with NO_PING, and
            // no second run is queued.
            t.onPingResult("NO_PING");
        }
        else
        {
            // The blocking pings are handed to ThreadUtils2.execute, so the callback fires
            // wherever that executor runs the task.
            ThreadUtils2.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    t.onPingResult(buildPingReport());
                }
            });
        }
    }
}
