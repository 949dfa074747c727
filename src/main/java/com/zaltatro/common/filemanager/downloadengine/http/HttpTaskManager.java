/*
 * Keeps one DownloadTask2 per file key, all sharing the manager's pool, callback and proxy
 * provider, and starts, cancels or clears them while holding the taskMap lock. Starting a key that
 * already has a task restarts that task rather than running a second transfer for the same key.
 */
package com.zaltatro.common.filemanager.downloadengine.http;

import com.zaltatro.common.filemanager.downloadengine.DownloadFileInfo;
import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.Header;
import org.apache.http.HttpHost;

/**
 * 下载任务管理器
 */
public class HttpTaskManager {
    /**
     * Supplied by the caller: HttpFetcher asks it for a proxy when its client is built and for
     * headers on each GET.
     */
    public interface IHttpProxyProvider {
        /**
         * 获取指定的URL进行访问时的代理
         */
        HttpHost getProxyHost(String url);

        /**
         * 获取指定的URL进行访问时的HTTP头
         */
        Header[] getHeaders(String url);
    }

    /**
     * Shared by all tasks; each download occupies one pool thread until its stream ends or fails.
     */
    private ThreadPoolExecutor threadPool;

    private Engine.IDownloadCallback callback;

    /**
     * Keyed by DownloadFileInfo.getKey(); entries leave only through the cancel methods, so
     * finished tasks stay mapped until then.
     */
    private final HashMap<String, DownloadTask2> taskMap = new HashMap<>();

    private IHttpProxyProvider proxyProvider;

    /**
     * 构造
     */
    public HttpTaskManager(ThreadPoolExecutor executor, Engine.IDownloadCallback callback, IHttpProxyProvider provider) {
        this.threadPool = executor;
        this.callback = callback;
        this.proxyProvider = provider;
    }

    public boolean startTask(DownloadFileInfo fileInfo) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(fileInfo, this, 237885354096154L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        // Holding the map lock across task.start also serialises starts for different keys.
        String key = fileInfo.getKey();
        synchronized (this.taskMap) {
            DownloadTask2 task = null;
            if (this.taskMap.containsKey(key)) {
                task = this.taskMap.get(key);
            } else {
                task = new DownloadTask2(threadPool, key, callback, this.proxyProvider);
                this.taskMap.put(key, task);
            }
            // A repeated key reuses its task, whose start() stops and deletes the previous run
            // first.
            return task.start(fileInfo);
        }
    }

    /**
     * 取消所有下载任务
     */
    public void cancelAll() {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy0Arg(this, 237893944030748L).isSupported) {
            synchronized (this.taskMap) {
                // Stopped tasks report nothing further, because their workers' notifications fail
                // the fetcher check.
                for (DownloadTask2 task : this.taskMap.values()) {
                    task.stop();
                }
                this.taskMap.clear();
            }
        }
    }

    /**
     * 取消指定的下载任务
     */
    public void cancelTask(String key) {
        if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(key, this, 237889649063451L).isSupported) {
            synchronized (this.taskMap) {
                // An unknown key is ignored.
                if (this.taskMap.containsKey(key)) {
                    DownloadTask2 task = this.taskMap.get(key);
                    task.stop();
                    this.taskMap.remove(key);
                }
            }
        }
    }
}
