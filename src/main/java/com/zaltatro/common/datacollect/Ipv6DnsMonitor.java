/*
 * Steers name resolution for NetworkClient between IPv4-only and mixed IPv6/IPv4 answers, using a
 * penalty score learned from past connections. registerListeners installs a Dns that delegates to
 * lookup2 and an EventListener whose callbacks open a ConnectRecord at dnsStart or connectStart,
 * time DNS at dnsEnd, and close the record through recordResult on connect end, connect failure or
 * call failure. recordResult moves the penalty only for IPv6 connections, and each penalty move
 * resets the attempt counter that lookup2 compares with 2^penalty. Records are kept in a map keyed
 * by thread id, so a call's callbacks find its record only when they run on the thread that
 * created it.
 */
package com.zaltatro.common.datacollect;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.diagnostics.ConnectRecord;
import app.report3.StatsReporter;
import com.zaltatro.common.datacollect.util.DataCollectConfig;
import com.zaltatro.common.network.NetAddressUtil;
import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * ipv6动态策略分配实现
 */
public class Ipv6DnsMonitor {
    /**
     * Created lazily by getInstance, whose double-checked creation locks on NetworkClient.class.
     */
    static Ipv6DnsMonitor instance;
    /**
     * Used as the exponent in lookup2's threshold 2^penalty; increasePenalty and decreasePenalty
     * move it by one and clamp it to this range.
     */
    private volatile int penalty = 0;//惩罚程度, 0 - 100。0 - 位于最优尝试位置，100 - 惩罚已经很大
    /**
     * Incremented by every recordResult call, even when no record is found, and reset to 1
     * whenever the penalty changes; lookup2 stays IPv4-only while it is below 2^penalty.
     */
    private volatile int attempts = 1;//连续尝试的次数，从1开始

    /**
     * Keyed by the Thread.getId() of the thread running the OkHttp callbacks; createRecord
     * overwrites any earlier entry for that thread and recordResult removes it.
     */
    Map<Long, ConnectRecord> requestInfos = new ConcurrentHashMap<>();//记录dns请求及连接信息

    Ipv6Worker worker = new Ipv6Worker("Ipv6");

    private Ipv6DnsMonitor() {
    }

    public static Ipv6DnsMonitor getInstance() {
        // When the switch table is present and the proxy reports the call as supported, the
        // proxy's result is returned instead of the body below; every method in this class opens
        // with the same check.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg((Object) null, 107623290570769L);
            if (proxyResult.isSupported) {
                return (Ipv6DnsMonitor)proxyResult.result;
            }
        }

        // The second null test under the lock stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new Ipv6DnsMonitor();
                }
            }
        }

        return instance;
    }

    /**
     * Look up IP addresses from host name.
     *
     * @param host A host name (e.g. <tt>www.google.com</tt> or <tt>78.109.17.60</tt>).
     * @return All IP addresses of supplied host, order: ipv6, ipv4, ipv6, ipv4, ipv6, ipv4...
     */
    public static List<InetAddress> lookupMixed(String host) throws UnknownHostException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(host, null, 107670535211540L);
            if (proxyResult.isSupported) {
                return (List)proxyResult.result;
            }
        }

        // Example: IPv6 [a, b, c] with IPv4 [x] gives a, x, b, c, and IPv6 [a] with IPv4 [x, y, z]
        // gives a, x, y, z. Addresses that NetAddressUtil puts in neither family are dropped, and
        // the result may be empty without an exception.
        List<InetAddress> resultAddrs = new ArrayList<>();
        List<InetAddress> ipv6Addrs = new ArrayList<>();
        // A queue, so poll() hands out IPv4 addresses in resolver order and returns null once they
        // run out.
        LinkedBlockingQueue<InetAddress> ipv4Addrs = new LinkedBlockingQueue<>();

        // Throws UnknownHostException when the host cannot be resolved at all.
        InetAddress[] allIpAddrs = InetAddress.getAllByName(host);

        //ipv4地址放入队列，ipv6地址放入列表
        for (InetAddress address : allIpAddrs) {
            if (NetAddressUtil.isIpv4(address)) {
                ipv4Addrs.add(address);
            } else if (NetAddressUtil.isIpv6(address)) {
                ipv6Addrs.add(address);
            }
        }

        //每个ipv6地址之后插入一个ipv4地址
        for (InetAddress address : ipv6Addrs) {
            resultAddrs.add(address);
            InetAddress v4 = ipv4Addrs.poll();
            if (null != v4)
                resultAddrs.add(v4);
        }

        //插入剩余的ipv4地址
        if (ipv4Addrs.size() > 0) {
            // The IPv4 addresses left over when they outnumber the IPv6 ones are appended at the
            // end, in resolver order.
            List<InetAddress> remainV4 = new ArrayList<>();
            ipv4Addrs.drainTo(remainV4);
            resultAddrs.addAll(remainV4);
        }

        return resultAddrs;
    }

    /**
     * Look up ipv4 addresses from host name.
     *
     * @param host A host name (e.g. <tt>www.google.com</tt> or <tt>78.109.17.60</tt>).
     * @return All ipv4 addresses of supplied host
     * @throws UnknownHostException if the host has no ipv4 address
     */
    public static List<InetAddress> lookupIpv4Only(String host) throws UnknownHostException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(host, null, 107666240244243L);
            if (proxyResult.isSupported) {
                return (List)proxyResult.result;
            }
        }

        List<InetAddress> result = new ArrayList<>();
        InetAddress[] allIpAddrs = InetAddress.getAllByName(host);

        for (InetAddress address : allIpAddrs) {
            if (NetAddressUtil.isIpv4(address)) {
                result.add(address);
            }
        }

        // Unlike lookupMixed, an answer with no IPv4 address is an error here rather than an empty
        // list.
        if (result.size() == 0) {
            throw new UnknownHostException();
        }

        return result;
    }

    /**
     * Returns the record that createRecord opened for the calling thread, or null if none was
     * opened or recordResult has already removed it.
     */
    ConnectRecord getCurrentRecord() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 107640470439957L);
            if (proxyResult.isSupported) {
                return (ConnectRecord)proxyResult.result;
            }
        }

        long threadId = Thread.currentThread().getId();
        ConnectRecord record = requestInfos.get(threadId);
        if (null == record) {
            return null;
        }

        return record;
    }

    public List<InetAddress> lookup2(String host) throws UnknownHostException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(host, this, 107661945276946L);
            if (proxyResult.isSupported) {
                return (List)proxyResult.result;
            }
        }

        // At penalty 0 the threshold is 1 and attempts starts at 1, so the lookup is mixed. After
        // one IPv6 failure the penalty is 1 and attempts resets to 1; since 1 < 2 the lookup is
        // IPv4-only until the next recordResult raises attempts to 2. At penalty 3 it takes seven
        // recordResult calls after the reset before IPv6 is offered again. Above penalty 30 the
        // threshold exceeds Integer.MAX_VALUE, so attempts cannot reach it while the penalty stays
        // there.
        double param = Math.pow(2, penalty);
        if (attempts < param) {
            return lookupIpv4Only(host);
        } else {
            return lookupMixed(host);
        }
    }

    /**
     * 启动dns劫持监听和网络事件监听
     */
    public void registerListeners() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107649060374551L).isSupported) {
                return;
            }
        }

        System.out.println(" initListener 1");
        // OkHttp asks this resolver for each host and it defers to lookup2, so the current penalty
        // decides which address families a connection may try.
        Dns newDns = new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(hostname, this, 106223131211283L);
                    if (proxyResult.isSupported) {
                        return (List)proxyResult.result;
                    }
                }

                return Ipv6DnsMonitor.this.lookup2(hostname);
            }
        };

        // callStart and callEnd only forward to the base class, while the DNS and connect
        // callbacks fill the per-thread record and feed recordResult.
        EventListener listener = new EventListener() {

            @Override
            public void callEnd(Call call) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy1Arg(call, this, 108207406131729L).isSupported) {
                        return;
                    }
                }

                super.callEnd(call);
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(call, ioe, this, 108211701099026L).isSupported) {
                        return;
                    }
                }

                super.callFailed(call, ioe);
                // A call that fails after a connect failure reaches recordResult a second time;
                // the record is already gone by then, so only attempts is bumped.
                Ipv6DnsMonitor.this.recordResult(false, ioe.toString());
            }

            @Override
            public void callStart(Call call) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy1Arg(call, this, 108181636327443L).isSupported) {
                        return;
                    }
                }

                super.callStart(call);
            }

            @Override
            public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol handshake) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy4Arg(call, inetSocketAddress, proxy, handshake, this, 108198816196631L).isSupported) {
                        return;
                    }
                }

                super.connectEnd(call, inetSocketAddress, proxy, handshake);
                // A completed connect counts as a success and lowers the penalty if the connection
                // went over IPv6.
                Ipv6DnsMonitor.this.recordResult(true, null);
            }

            @Override
            public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol handshake, IOException ioe) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy5Arg(call, inetSocketAddress, proxy, handshake, ioe, this, 108203111164432L).isSupported) {
                        return;
                    }
                }

                super.connectFailed(call, inetSocketAddress, proxy, handshake, ioe);
                Ipv6DnsMonitor.this.recordResult(false, ioe.toString());
            }

            @Override
            public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy3Arg(call, inetSocketAddress, proxy, this, 108194521229334L).isSupported) {
                        return;
                    }
                }

                super.connectStart(call, inetSocketAddress, proxy);
                // A record is missing when none was opened on this thread, for example when
                // dnsStart did not fire, or when recordResult has already closed it; one is
                // created here so the connection is still tracked.
                ConnectRecord record = Ipv6DnsMonitor.this.getCurrentRecord();
                if (null == record) {
                    record = Ipv6DnsMonitor.this.createRecord(inetSocketAddress.getHostName());
                }

                // The address actually dialled decides whether recordResult later adjusts the
                // penalty.
                record.setIpv6(NetAddressUtil.isIpv6(inetSocketAddress.getAddress()));
            }

            @Override
            public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy3Arg(call, domainName, inetAddressList, this, 108190226262037L).isSupported) {
                        return;
                    }
                }

                // Without an open record the DNS timing is dropped and the base callback is not
                // called.
                ConnectRecord record = Ipv6DnsMonitor.this.getCurrentRecord();
                if (null == record) {
                    return;
                }

                record.setDnsEnd(SystemClock.elapsedRealtime());
                record.computeDnsTime();
                super.dnsEnd(call, domainName, inetAddressList);
            }

            @Override
            public void dnsStart(Call call, String domainName) {
                if (SwordSwitches.switches2 != null) {
                    if (SwordProxy.proxy2Arg(call, domainName, this, 108185931294740L).isSupported) {
                        return;
                    }
                }

                // Opens a fresh record for this thread, replacing any unfinished one.
                Ipv6DnsMonitor.this.createRecord(domainName);
                super.dnsStart(call, domainName);
            }
        };

        DebugLog.logDebugWithPrefix("siganid", " initListener " + listener);

        // The resolver and listener only take effect once they are set here on the NetworkClient
        // singleton.
        NetworkClient.getInstance().setDns(newDns);
        NetworkClient.getInstance().setEventListener(listener);
    }

    /**
     * Closes the calling thread's record. Success or failure of an IPv6 connection moves the
     * penalty by one, while IPv4 records leave it alone. The method is synchronized so that
     * attempts++ and the penalty change, which re-enters the synchronized
     * increase/decreasePenalty, do not interleave across threads.
     */
    synchronized void recordResult(boolean isSuccess, String exception) {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy2Arg(isSuccess, exception, this, 107644765407254L).isSupported) {
                return;
            }
        }

        // Counted before the record check, so calls with no open record still advance attempts
        // toward 2^penalty.
        attempts++;
        ConnectRecord record = getCurrentRecord();
        if (null == record) {
            return;
        }

        if (record.isIpv6()) {
            if (isSuccess) {
                decreasePenalty();
            } else {
                increasePenalty();
            }
        }

        // Connect time is taken at the end of the call or connect, as measured from the start time
        // stamped in createRecord.
        record.setConnectEnd(SystemClock.elapsedRealtime());
        record.computeConnectTime();
        record.setSuccess(isSuccess);
        if (null != exception) {
            record.setException(exception);
        }

        //删除链接请求
        requestInfos.remove(Thread.currentThread().getId());

        //上报连接记录
        if (DataCollectConfig.getInstance().isIpv6UploadEnabled()) {
            // Reporting is gated by DataCollectConfig, and the record has already left
            // requestInfos, so later callbacks on this thread no longer touch it.
            StatsReporter.getInstance().reportUploadInfo(record);
            DebugLog.logDebugWithPrefix("siganid", "ipv6UploadInfo:" + record);
        }
    }

    /**
     * Stamps the record with the current elapsedRealtime and the host, then stores it under the
     * calling thread's id, overwriting any earlier entry.
     */
    ConnectRecord createRecord(String domainName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(domainName, this, 107636175472660L);
            if (proxyResult.isSupported) {
                return (ConnectRecord)proxyResult.result;
            }
        }

        ConnectRecord newRecord = new ConnectRecord();
        newRecord.setStartTime(SystemClock.elapsedRealtime());
        newRecord.setHost(domainName);
        requestInfos.put(Thread.currentThread().getId(), newRecord);
        return newRecord;
    }

    /**
     * Each IPv6 failure adds one, capped at 100, and resets attempts so the longer IPv4-only phase
     * starts over; for example, penalty 2 becomes 3 and the threshold grows from 4 to 8.
     */
    synchronized void increasePenalty() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107653355342352L).isSupported) {
                return;
            }
        }

        penalty += 1;
        if (penalty > 100) {
            penalty = 100;
        }

        attempts = 1;
    }

    /**
     * Each IPv6 success removes one, floored at 0, and resets attempts; at 0 the threshold 2^0 = 1
     * lets the very next lookup be mixed.
     */
    synchronized void decreasePenalty() {
        if (SwordSwitches.switches2 != null) {
            if (SwordProxy.proxy0Arg(this, 107657650309649L).isSupported) {
                return;
            }
        }

        penalty -= 1;
        if (penalty < 0) {
            penalty = 0;
        }

        attempts = 1;
    }

    private class Ipv6Worker extends WorkScheduler {
        Ipv6Worker(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction instr) {
            if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(instr, this, 102263172841481L).isSupported) {
                    return;
                }
            }
        }
    }

}
