/*
 * Keeps gateway configuration as JSON in private files, one per network name plus a shared default
 * file, and turns it into host and data entities. Reads go through getAllCache and writes through
 * saveAllCache. Both hold the static cacheLock and a file lock, and saved content is also kept in
 * the static memoryCache map keyed by file name. mergeAndSaveConfigs reads the current cache,
 * keeps only newer entries via compareHostConfigs and compareDataItems, records changes in an
 * update-stat object and writes the result back. A separate local/remote version pair per network
 * is kept in SharedPreferences as a "local-remote" string.
 */
package app.elrezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.common.network.elrezo.AckHostConfigEntity;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.elrezo.AckUpdateStatEntity;
import com.zaltatro.common.network.elrezo.LogUtils;
import com.zaltatro.common.network.networkutils.NetLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网关配置的缓存层，主要控制配置从文件转化为具体对象的读写操作。
 */
public class AckCacheManager {

    /**
     * 缓存jsonObject与fileName的映射，降低频繁读取文件IO {@link #getAllCache(String, boolean)}
     */
    private static final Map<String, JSONObject> memoryCache = new HashMap<String, JSONObject>();

    /**
     * 缓存锁。 进行操作前，用来做文件的锁获取。 {@link #getAllCache(String, boolean)} {@link #saveAllCache(String, String, boolean)}
     */
    private static final Object cacheLock = new Object();

    /**
     * 获取缓存的地址
     */
    private String getCacheFileName(String networkName) {
        // When SwordSwitches.switches2 is set and the proxy reports isSupported, the proxy's
        // result replaces the whole method body; otherwise the local logic below runs. The same
        // check opens every method in this class, so a maintainer changing a method's logic must
        // keep the check in front of it.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(networkName, this, 201309413594134L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // A non-empty network name maps to the cache prefix followed by that name; null or empty
        // falls back to the default file. This fallback is how getAllCache(null, …) and
        // saveAllCache(null, …) reach the shared default cache.
        return !TextUtils.isEmpty(networkName) ? getCachePrefix() + networkName : getDefaultCacheName();
    }

    /**
     * 用来获取全部的文件内容
     * 
     * @return 文件内容
     */
    private JSONObject getAllCache(String networkName, final boolean useDefault) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(networkName, useDefault, this, 201300823659540L);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
        }
        // The whole read runs under cacheLock, so it cannot interleave with saveAllCache in this
        // process. The FileLock taken below serialises access with other processes that open the
        // same file.
        synchronized (cacheLock) {
            final Context context = AckManager.getInstance().getContext();
            FileChannel fileChannel = null;
            FileLock lock = null;
            String fileContent = null;
            try {
                if (NetLog.isDebug3()) {
                    NetLog.debug("AckCacheManager", " getAllCache networkName=" + networkName + ", useDefault=" + useDefault);
                }
                String fileName = getCacheFileName(networkName);
                if (NetLog.isDebug3()) {
                    NetLog.debug("AckCacheManager", "getAllCache cacheFileName " + fileName);
                }
                // Only saveAllCache fills memoryCache, so a file is read from disk until this
                // process first saves it. After that, the cached JSONObject instance itself is
                // returned, and a caller that modifies it modifies the cached copy. This early
                // return also skips the useDefault fallback further down.
                if (memoryCache.containsKey(fileName)) {
                    return memoryCache.get(fileName);
                }
                File f = context.getFileStreamPath(fileName);
                // When the resolved file name is exactly "ack-default", the file is missing or
                // empty, and the manager allows local config, the bundled asset of that name is
                // copied out and read instead.
                if ((f == null || f.length() == 0L) && TextUtils.equals(fileName, "ack-default") && AckManager.getInstance().canLoadLocalAck()) {
                    if (NetLog.isDebug3()) {
                        NetLog.debug("AckCacheManager", useDefault + " ack-default  ");
                    }
                    File result = copyAssetToFile(context, "ack-default");
                    // copyAssetToFile returns a File even when copying failed, so only a non-empty
                    // result replaces f.
                    if (result != null && result.length() > 0) {
                        f = result;
                    }
                }
                if (NetLog.isDebug3()) {
                    NetLog.debug("AckCacheManager", useDefault + " file result " + (f != null ? f.length() : -1));
                }
                // The "rw" mode is needed for the exclusive lock below. It also creates the file
                // when absent, so a missing cache reads as an empty string rather than throwing.
                RandomAccessFile rf = new RandomAccessFile(f, "rw");
                fileChannel = rf.getChannel();
                // lock() blocks until the exclusive lock is granted, so a writer in another
                // process finishes before this read starts.
                lock = fileChannel.lock();
                if (lock == null) {
                    if (NetLog.isDebug3()) {
                        NetLog.debug("AckCacheManager", "getAllCache ack file lock");
                    }
                    throw new IOException(" ack file lock ");
                }
                long len = fileChannel.size();
                Charset charset = Charset.forName("UTF-8");   // 默认转码
                // The buffer is sized to the whole file, with the channel size cast to int, and is
                // filled by the single read call that follows.
                ByteBuffer buffer = ByteBuffer.allocate((int) len);
                fileChannel.read(buffer);
                // flip() sets the limit to the bytes actually read and rewinds the position, so
                // decode sees only the file's content.
                buffer.flip();
                fileContent = charset.decode(buffer).toString();
                if (NetLog.isDebug3()) {
                    NetLog.debug("AckCacheManager", useDefault + " getAllCache result " + fileContent);
                }
                // With useDefault, an empty network file falls back to the default file. Passing
                // false in the recursive call stops the recursion after one level. That call runs
                // while cacheLock is held, which Java's reentrant monitors allow.
                if (useDefault && TextUtils.isEmpty(fileContent)) {// 读本地文件
                    return getAllCache(null, false);
                }
            } catch (Exception e) {
                // Both Exceptions and Errors are logged and swallowed. fileContent then stays null
                // or keeps what was read, and the method still returns a JSONObject built from it.
                NetLog.logException(e);
            } catch (Error e) {
                NetLog.logException(e);
            } finally {
                // The file lock is released before its channel is closed. Closing a channel
                // obtained from a RandomAccessFile also closes that file.
                try {
                    if (lock != null) {
                        if (NetLog.isDebug3()) {
                            NetLog.debug("AckCacheManager", "getAllCache release lock, useDefault=" + useDefault);
                        }
                        lock.release();
                    }
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                } catch (IOException e) {
                    NetLog.logException(e);
                }
            }
            // Reached when no early return fired. A null or unparsable string becomes an empty
            // JSONObject, so callers on this path get an empty object rather than null.
            return toJsonObject(fileContent);
        }
    }

    /**
     * 将字符串转化成JSONObject
     * 
     * @param txt 字符串
     */
    private static JSONObject toJsonObject(String txt) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(txt, null, 201292233724946L);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
        }
        // Empty text and malformed JSON both produce a fresh empty object, so a corrupt cache file
        // reads the same as having no cache at all.
        if (TextUtils.isEmpty(txt)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(txt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * 存储全部的文件内容
     * 
     * @param content 文件内容
     */
    private void saveAllCache(String networkName, String content, boolean useDefault) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(networkName, content, useDefault, this, 201287938757649L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Shares cacheLock with getAllCache, so no read in this process sees the file while this
        // method is writing it.
        synchronized (cacheLock) {
            FileChannel fileChannel = null;
            FileLock lock = null;
            try {
                if (NetLog.isDebug3()) {
                    NetLog.debug("AckCacheManager", "saveAllCache networkName=" + networkName + ", useDefault=" + useDefault);
                }
                Context context = AckManager.getInstance().getContext();
                String fileName = getCacheFileName(networkName);
                File f = context.getFileStreamPath(fileName);
                // memoryCache is updated before the file is written, so later reads in this
                // process see the new content even if the write below fails. Content that is not
                // valid JSON is cached as an empty object.
                memoryCache.put(fileName, toJsonObject(content));
                // Opening a FileOutputStream truncates any previous content, so the write below
                // replaces the file rather than appending to it.
                FileOutputStream fos = new FileOutputStream(f);
                fileChannel = fos.getChannel();
                long startTime = SystemClock.elapsedRealtime();
                // The wait around lock() is timed and logged because lock() blocks while another
                // process holds the file.
                lock = fileChannel.lock();
                if (NetLog.isDebug3()) {
                    NetLog.debug("AckCacheManager", "saveAllCache lock waste time=" + (SystemClock.elapsedRealtime() - startTime));
                }
                if (lock == null) {
                    return;
                }
                Charset charset = Charset.forName("UTF-8");   // 默认转码
                // The content is encoded as UTF-8, matching the decoding in getAllCache.
                fileChannel.write(charset.encode(content));
            } catch (FileNotFoundException e) {
                NetLog.logException(e);
            } catch (IOException e) {
                NetLog.logException(e);
            } catch (RuntimeException e) {
                NetLog.logException(e);
            } catch (Exception e) {
                NetLog.logException(e);
            } finally {
                try {
                    if (lock != null) {
                        if (NetLog.isDebug3()) {
                            NetLog.debug("AckCacheManager", "saveAllCache lock release, useDefault=" + useDefault);
                        }
                        lock.release();
                    }
                    if (fileChannel != null) {
                        fileChannel.close();
                    }
                } catch (IOException e) {
                    NetLog.logException(e);
                }
                // With useDefault, the same content is then saved to the default file by a
                // recursive call with a null name and false, so the recursion goes only one level
                // deep. This runs inside finally, so it also happens when the first write failed.
                if (useDefault) {
                    saveAllCache(null, content, false);
                }
            }
        }
    }

    /**
     * 将网络获取的配置与缓存合并并保存
     * 
     * @param hostConfigsFromNet 从网络接口获取的域名配置
     * @param dataConfigsFromNet 从网络接口获取的数据配置
     * @param networkName 网络环境名称
     * @param useDefault 是否是默认的定义url
     * @param addHosts 增加的host。
     * @param addDatas 增加的data。
     */
    public void mergeAndSaveConfigs(List<AckHostConfigEntity> hostConfigsFromNet, List<LogUtils> dataConfigsFromNet,
            String networkName, boolean useDefault, List<AckHostConfigEntity> addHosts, List<LogUtils> addDatas, AckUpdateStatEntity stat) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(hostConfigsFromNet, dataConfigsFromNet, networkName, useDefault, addHosts, addDatas, stat, this, 201373838104597L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            // Reads the network's own file without default fallback. An empty network file
            // therefore starts the merge from an empty object instead of from the default file's
            // entries.
            JSONObject cache = getAllCache(networkName, false);
            // 缓存已有的host的映射
            JSONObject hostMapObj = cache.optJSONObject("url_host_map");
            // Missing sections are created and attached to cache, so entries put into hostMapObj
            // and datas below end up in the saved text.
            if (hostMapObj == null) {
                hostMapObj = new JSONObject();
                cache.put("url_host_map", hostMapObj);
            }
            // 获取需要更新缓存的host
            List<AckHostConfigEntity> tmpListPut = new ArrayList<AckHostConfigEntity>();
            // compareHostConfigs must run before new entries are written into hostMapObj, because
            // it compares against the versions already stored there. Only the changed hosts come
            // back in tmpListPut.
            compareHostConfigs(hostMapObj, hostConfigsFromNet, useDefault, tmpListPut, stat);
            // 缓存data
            JSONObject datas = cache.optJSONObject("data");
            if (datas == null) {
                datas = new JSONObject();
                cache.put("data", datas);
            }
            List<LogUtils> tmpDataPut = new ArrayList<LogUtils>();
            // Same ordering rule for data items: compare against the stored data section first,
            // then write only the changed entries into it.
            compareDataItems(datas, dataConfigsFromNet, useDefault, tmpDataPut, stat);
            // 添加需要更新的host
            addHosts.addAll(tmpListPut);
            // 缓存host
            for (int i = 0; i < tmpListPut.size(); i++) {
                // Each changed host adds or replaces the entry under its key, serialised through
                // toJson. Unchanged cached hosts stay as they were.
                AckHostConfigEntity entity = tmpListPut.get(i);
                // 新增的
                hostMapObj.put(entity.key, new JSONObject(entity.toJson()));
            }
            // 添加需要更新的data
            addDatas.addAll(tmpDataPut);
            // 缓存data
            for (int i = 0; i < tmpDataPut.size(); i++) {
                LogUtils entity = tmpDataPut.get(i);
                // Data entries are keyed by the decimal string of their type, e.g. type 7 is
                // stored under "7". readVersions, parseDataConfigs and compareDataItems look up
                // the same key.
                datas.put(String.valueOf(entity.type), new JSONObject(entity.toJson()));
            }
            // Saving with useDefault true writes the merged JSON both to this network's file and,
            // through the recursive call, to the default file.
            saveAllCache(networkName, cache.toString(), true);
        } catch (JSONException e) {
            // Any failure before saveAllCache is logged and skips the save, so neither file is
            // rewritten.
            NetLog.logException(e);
        } catch (Exception e) {
            NetLog.logException(e);
        }
    }

    /**
     * 将assets中的文件拷贝到外部文件目录
     */
    public File copyAssetToFile(Context context, String fileName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, fileName, this, 201305118626837L);
            if (proxyResult.isSupported) {
                return (File) proxyResult.result;
            }
        }
        File destProFile = null;
        try {
            // The copy goes into the app's external files directory, not the private directory
            // used by getFileStreamPath.
            destProFile = new File(context.getExternalFilesDir(null), fileName);
            InputStream inputStream = context.getAssets().open(fileName);
            FileOutputStream outputStream = new FileOutputStream(destProFile);
            int nByte;
            // Copies in 6 KB chunks until read stops returning a positive count.
            byte[] b = new byte[6 * 1024];
            while ((nByte = inputStream.read(b)) > 0) {
                outputStream.write(b, 0, nByte);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
        }
        // Failures are swallowed, so the returned File may be missing or partial. getAllCache only
        // uses it when its length is positive.
        return destProFile;
    }

    /**
     * 从缓存内容中解析出版本号，放在入参内
     * 
     * @param versions data的key
     * @param versionsRemote 输出：对应key的数据版本号
     * @param hostVersions 域名版本信息，为空时解析后写入
     * @param cache 缓存的配置文件内容
     */
    public void readVersions(JSONObject cache, int[] versions, int[] versionsRemote, Map<String, Integer> hostVersions) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(cache, versions, versionsRemote, hostVersions, this, 201365248170003L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            // 域名升级信息
            JSONObject hosts = cache.optJSONObject("url_host_map");
            // Host versions are written only into an empty map, so a caller whose map already
            // holds versions keeps them. Empty keys are skipped, and entries without a numeric
            // version get -1.
            if (hosts != null && hostVersions != null && hostVersions.size() == 0) {
                Iterator<String> iterator = hosts.keys();
                while (iterator.hasNext()) {
                    String hostAddr = iterator.next();
                    JSONObject hostConfig = hosts.optJSONObject(hostAddr);
                    if (!TextUtils.isEmpty(hostAddr)) {
                        int tmpInt = -1;
                        if (hostConfig != null) {
                            tmpInt = hostConfig.optInt("version", -1);
                        }
                        hostVersions.put(hostAddr, tmpInt);
                    }
                }
            }
            // 数据升级信息
            JSONObject datas = cache.optJSONObject("data");
            // versionsRemote[i] receives the stored version of the data item keyed by versions[i].
            // The arrays must have equal length, or this part is skipped and versionsRemote is
            // left untouched.
            if (versions != null && versionsRemote != null && versions.length == versionsRemote.length) {
                if (datas == null) {
                    datas = new JSONObject();
                }
                for (int i = 0; i < versions.length; i++) {
                    JSONObject dataItem = datas.optJSONObject(String.valueOf(versions[i]));
                    // Example: versions {3, 5} with a cached "3" entry at version 4 and no "5"
                    // entry gives versionsRemote {4, 1}.
                    int tmpVersion = 1;// 默认值给1，不给-1
                    if (dataItem != null) {
                        tmpVersion = dataItem.optInt("version", 1);
                    }
                    versionsRemote[i] = tmpVersion;
                }
            }
        } catch (Exception e) {
            NetLog.logException(e);
        }
    }

    /**
     * 从缓存中读取版本号
     * 
     * @param versions data的key
     * @param versionsRemote 输出：对应key的数据版本号
     * @param hostVersions 域名版本信息，为空时解析后写入
     */
    public void readVersionsFromCache(int[] versions, int[] versionsRemote,
            Map<String, Integer> hostVersions, String networkName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(versions, versionsRemote, hostVersions, networkName, this, 201369543137300L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Reads the network file without default fallback and leaves the parsing to readVersions.
        JSONObject cache = getAllCache(networkName, false);
        readVersions(cache, versions, versionsRemote, hostVersions);
    }

    /**
     * 加载缓存的数据
     */
    public HostConfigResponse loadCacheResult(String networkName, boolean args) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(networkName, args, this, 201296528692243L);
            if (proxyResult.isSupported) {
                return (HostConfigResponse) proxyResult.result;
            }
        }
        // dataConfigs and hostConfigs are assigned only when the matching section exists and the
        // read succeeds. Otherwise the response keeps whatever defaults HostConfigResponse has.
        HostConfigResponse hResp = new HostConfigResponse();
        try {
            JSONObject cache = getAllCache(networkName, args);
            // 数据升级
            {
                JSONObject dataMap = cache.optJSONObject("data");
                if (dataMap != null) {
                    List<LogUtils> aldata = new ArrayList<LogUtils>();
                    Iterator<String> iterator = dataMap.keys();
                    while (iterator.hasNext()) {
                        JSONObject jsonobject = dataMap.optJSONObject(iterator.next());
                        if (jsonobject != null) {
                            // Each data item reaches LogUtils as its JSON text; values that are
                            // not JSON objects are skipped.
                            aldata.add(new LogUtils(jsonobject.toString()));
                        }
                    }
                    hResp.dataConfigs = aldata;
                }
            }
            // 域名升级
            {
                JSONObject urlHostMap = cache.optJSONObject("url_host_map");
                if (urlHostMap != null) {
                    List<AckHostConfigEntity> alHosts = new ArrayList<AckHostConfigEntity>();
                    Iterator<String> iterator = urlHostMap.keys();
                    while (iterator.hasNext()) {
                        String hostAddr = iterator.next();
                        JSONObject hostConfig = urlHostMap.optJSONObject(hostAddr);
                        if (!TextUtils.isEmpty(hostAddr) && hostConfig != null) {
                            // Entries with an empty key or a non-object value are left out, as are
                            // entries that fromJson turns into null.
                            AckHostConfigEntity entity = AckHostConfigEntity.fromJson(hostConfig.toString());
                            if (entity != null) {
                                alHosts.add(entity);
                            }
                        }
                    }
                    hResp.hostConfigs = alHosts;
                }
            }
        } catch (Exception e) {
            NetLog.logException(e);
        }
        return hResp;
    }

    /**
     * 加载缓存文件到入参中
     * 
     * @param cache 配置文件原始数据
     * @param ints data的key
     * @param hostConfigs host列表
     * @param dataConfigs data列表
     */
    public void loadConfigsInto(JSONObject cache, int[] ints, List<AckHostConfigEntity> hostConfigs, List<LogUtils> dataConfigs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(cache, ints, hostConfigs, dataConfigs, this, 201352363268112L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        try {
            // 域名升级
            {
                // Results are appended, so entries already in the caller's lists stay in front of
                // them.
                List<AckHostConfigEntity> result = parseAllHostConfigs(cache);
                hostConfigs.addAll(result);
            }
            // 数据升级
            {
                // parseDataConfigs yields one entry per key in ints, in the same order.
                List<LogUtils> result = parseDataConfigs(cache, ints);
                dataConfigs.addAll(result);
            }
        } catch (Exception e) {
            NetLog.logException(e);
        }
    }

    /**
     * 获取所有的域名配置
     */
    public List<AckHostConfigEntity> getHostConfigs(String networkName, boolean args) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(networkName, args, this, 201360953202706L);
            if (proxyResult.isSupported) {
                return (List<AckHostConfigEntity>) proxyResult.result;
            }
        }
        // Entities are collected in a map keyed by the JSON key, so the returned list's order
        // follows HashMap iteration, not the file's order.
        Map<String, AckHostConfigEntity> map = new HashMap<String, AckHostConfigEntity>();
        JSONObject obj = getAllCache(networkName, args);
        JSONObject hosts = obj.optJSONObject("url_host_map");
        if (hosts != null) {
            Iterator<String> iterator = hosts.keys();
            while (iterator.hasNext()) {
                String tKey = iterator.next();
                JSONObject tValue = hosts.optJSONObject(tKey);
                if (!TextUtils.isEmpty(tKey) && tValue != null) {
                    AckHostConfigEntity config = AckHostConfigEntity.fromJson(tValue.toString());
                    if (config != null) {
                        map.put(tKey, config);
                    }
                }
            }
        }
        return new ArrayList<AckHostConfigEntity>(map.values());
    }

    /**
     * 解析得到所有的域名配置信息
     */
    public List<AckHostConfigEntity> parseAllHostConfigs(JSONObject obj) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(obj, this, 201356658235409L);
            if (proxyResult.isSupported) {
                return (List<AckHostConfigEntity>) proxyResult.result;
            }
        }
        // Uses the same filtering as getHostConfigs but works on an already loaded object and
        // keeps key iteration order. A null object gives an empty list.
        List<AckHostConfigEntity> list = new ArrayList<AckHostConfigEntity>();
        if (obj != null) {
            JSONObject hosts = obj.optJSONObject("url_host_map");
            if (hosts != null) {
                Iterator<String> iterator = hosts.keys();
                while (iterator.hasNext()) {
                    String tKey = iterator.next();
                    JSONObject tValue = hosts.optJSONObject(tKey);
                    if (!TextUtils.isEmpty(tKey) && tValue != null) {
                        AckHostConfigEntity config = AckHostConfigEntity.fromJson(tValue.toString());
                        if (config != null) {
                            list.add(config);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取指定key的数据配置
     */
    public LogUtils getDataConfig(int key, String networkName, boolean args) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(key, networkName, args, this, 201330888431123L);
            if (proxyResult.isSupported) {
                return (LogUtils) proxyResult.result;
            }
        }
        LogUtils rcmd = null;
        try {
            JSONObject obj = getAllCache(networkName, args);
            // optString returns the data section re-serialised as text. extractEntry then parses
            // it again to pick out the entry for key. A missing section or entry leaves the result
            // null.
            String cfg = obj.optString("data");
            if (!TextUtils.isEmpty(cfg)) {
                cfg = extractEntry(cfg, key);
                if (!TextUtils.isEmpty(cfg)) {
                    rcmd = new LogUtils(cfg);
                }
            }
        } catch (Exception e) {
            NetLog.logException(e);
        }
        return rcmd;
    }

    /**
     * 解析得到所有的数据配置信息
     */
    public List<LogUtils> parseDataConfigs(JSONObject obj, int[] types) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(obj, types, this, 201313708561431L);
            if (proxyResult.isSupported) {
                return (List<LogUtils>) proxyResult.result;
            }
        }
        // When obj is non-null and types is non-empty, the output has exactly one element per
        // requested type. A missing entry becomes a LogUtils built from an empty string, which
        // keeps positions aligned with types. Otherwise the list is empty.
        List<LogUtils> list = new ArrayList<LogUtils>();
        if (obj != null && types != null && types.length > 0) {
            JSONObject datas = obj.optJSONObject("data");
            if (datas == null)
                datas = new JSONObject();
            for (int i = 0; i < types.length; i++) {
                JSONObject jsonObject = datas.optJSONObject(String.valueOf(types[i]));
                String cfg = "";
                if (jsonObject != null) {
                    cfg = jsonObject.toString();
                }
                list.add(new LogUtils(cfg));
            }
        }
        return list;
    }

    /**
     * 获取所有的更新数据
     */
    public AckUpdateStatEntity getUpdateStat(String networkName, int[] ints) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(networkName, ints, this, 201378133071894L);
            if (proxyResult.isSupported) {
                return (AckUpdateStatEntity) proxyResult.result;
            }
        }
        AckUpdateStatEntity entity = new AckUpdateStatEntity();
        {
            // 设置版本号
            int[] versions = getStoredVersions(networkName);
            // getStoredVersions returns null for an empty name, and the stat then keeps its
            // default versions.
            if (versions != null && versions.length == 2) {
                entity.localVersion = versions[0];
                entity.remoteVersion = versions[1];
            }
        }
        // 根据缓存的数据，获取更新对象
        JSONObject cache = getAllCache(networkName, true);
        ArrayList<AckHostConfigEntity> hosts = new ArrayList<AckHostConfigEntity>();
        ArrayList<LogUtils> datas = new ArrayList<LogUtils>();
        // Uses the cache read just above with default fallback, so an empty network file yields
        // the default file's hosts and data. ints chooses which data types are loaded.
        loadConfigsInto(cache, ints, hosts, datas);
        {
            // 设置数据
            entity.setHostConfigs(hosts);
            entity.setDataConfigs(datas);
        }
        return entity;
    }

    /**
     * int[0]：本地版本号<br />
     * int[1]：服务器版本号<br />
     * 
     * @param networkName 网络名称
     * @return 本地版本号
     */
    public int[] getStoredVersions(String networkName) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(networkName, this, 201386723006992L);
            if (proxyResult.isSupported) {
                return (int[]) proxyResult.result;
            }
        }
        // An empty name returns null, not {0, 0}, and callers such as getUpdateStat check for
        // that.
        if (TextUtils.isEmpty(networkName)) {
            return null;
        }
        int[] rst = new int[]{0, 0};
        final SharedPreferences shared = AckManager.getInstance().getContext().getSharedPreferences(AckManager.getInstance().getSharedPreferencesName(),
                Context.MODE_PRIVATE);
        // The stored value has the form "local-remote", e.g. "12-15" gives {12, 15}. A missing
        // value, or one that does not split into exactly two dash-separated parts, gives {0, 0}.
        String result = shared.getString(networkName, null);
        if (!TextUtils.isEmpty(result) && result.contains("-")) {
            String[] items = result.split("-");
            if (items != null && items.length == 2) {
                rst = new int[2];
                // If the first part parses but the second does not, e.g. "12-x", the result is
                // {12, 0}, because the fresh array starts at zero.
                try {
                    rst[0] = Integer.valueOf(items[0]);
                    rst[1] = Integer.valueOf(items[1]);
                } catch (NumberFormatException e) {
                    NetLog.logException(e);
                }
            }
        }
        return rst;
    }

    /**
     * Saves the two versions as "local-remote" under the network name, the format
     * getStoredVersions splits. An empty name is ignored, and commit writes synchronously before
     * returning.
     */
    public void storeVersions(String networkName, int localVersion, int remoteVersions) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(networkName, localVersion, remoteVersions, this, 201382428039191L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        if (TextUtils.isEmpty(networkName)) {
            return;
        }
        final SharedPreferences shared = AckManager.getInstance().getContext().getSharedPreferences(AckManager.getInstance().getSharedPreferencesName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString(networkName, localVersion + "-" + remoteVersions);
        edit.commit();
    }

    /**
     * 
     * @param oldHosts 原来的host信息
     * @param newHosts 更新的host信息
     * @param changedHosts 修改的host
     */
    public void compareHostConfigs(JSONObject oldHosts, List<AckHostConfigEntity> newHosts, boolean useDefault,
            List<AckHostConfigEntity> changedHosts, AckUpdateStatEntity stat) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(oldHosts, newHosts, useDefault, changedHosts, stat, this, 201339478365717L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Collects keys of hosts counted as changed, but only when stat is non-null. It is used
        // solely to build stat's list of unchanged hosts.
        List<String> changed = new ArrayList<String>();
        if (newHosts != null && changedHosts != null) {
            for (int i = 0, len = newHosts.size(); i < len; i++) {
                AckHostConfigEntity entity = newHosts.get(i);
                boolean isChanged = false;
                if (useDefault) { // 不做版本判断，全部视为变更
                    isChanged = true;
                    changedHosts.add(entity);
                } else {
                    // A missing old entry counts as version -1, so any positive new version is
                    // taken. For example, old 2 and new 3 is a change, old 3 and new 3 is not, and
                    // new 0 never is.
                    int oldVersion = oldHosts == null ? -1 : getVersion(oldHosts.optJSONObject(entity.key));
                    int newVersion = entity.version;
                    if (newVersion > 0 && newVersion > oldVersion) {// 本地域名版本小于服务器版本
                        isChanged = true;
                        changedHosts.add(entity);
                    }
                }
                if (stat != null) {
                    // The stat receives each old/new pair, with null on the new side when the host
                    // is unchanged. The old side comes from fromJson on the old entry's text.
                    AckHostConfigEntity oldEntity = oldHosts == null ? null : AckHostConfigEntity.fromJson(oldHosts.optString(entity.key));
                    stat.addHostChange(oldEntity, isChanged ? entity : null);
                }
                if (isChanged && stat != null) {
                    changed.add(entity.key);
                }
            }
        }
        // Old hosts not replaced in this call are handed to the stat. With null oldHosts, that
        // list is null.
        if (stat != null) {
            // 未变更的配置
            stat.setHostConfigs(parseHostConfigsExcluding(oldHosts, changed));
        }
    }

    /**
     * 将缓存文件中的配置解析成实体
     * 
     * @param args 要过滤掉不需要的key值
     * @return 实体列表
     */
    private List<AckHostConfigEntity> parseHostConfigsExcluding(JSONObject obj, List<String> args) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(obj, args, this, 201326593463826L);
            if (proxyResult.isSupported) {
                return (List<AckHostConfigEntity>) proxyResult.result;
            }
        }
        // A null object gives null rather than an empty list. compareHostConfigs passes this
        // straight to the stat.
        if (obj == null) {
            return null;
        }
        List<AckHostConfigEntity> list = new ArrayList<AckHostConfigEntity>();
        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject value = obj.optJSONObject(key);
            // Keys in args are skipped, as are values that are not JSON objects and entries
            // fromJson rejects.
            if ((args == null || !args.contains(key)) && value != null) {
                AckHostConfigEntity config = AckHostConfigEntity.fromJson(value.toString());
                if (config != null) {
                    list.add(config);
                }
            }
        }
        return list;
    }

    /**
     * 获取实体的version值
     * 
     * @param json 实体的json文件
     */
    private int getVersion(JSONObject json) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(json, this, 201348068300311L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // optString renders a numeric version as text, so {"version":3} takes the valueOf branch
        // and gives 3. A missing version yields an empty string, falls through to optInt and gives
        // -1, as does a null json.
        int key = -1;
        if (json != null) {
            String value = json.optString("version");
            if (TextUtils.isEmpty(value)) {
                key = json.optInt("version", -1);
            } else {
                key = Integer.valueOf(value);
            }
        }
        return key;
    }

    /**
     * 
     * @param oldData 原来的data信息
     * @param newDatas 更新的data信息
     */
    public void compareDataItems(JSONObject oldData, List<LogUtils> newDatas, boolean useDefault, List<LogUtils> changedDatas, AckUpdateStatEntity stat) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy5Arg(oldData, newDatas, useDefault, changedDatas, stat, this, 201343773333014L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // Holds the types counted as changed, filled only when stat is non-null, for building
        // stat's list of unchanged data items.
        List<Integer> changed = new ArrayList<Integer>();
        if (newDatas != null && changedDatas != null) {
            for (int i = 0, len = newDatas.size(); i < len; i++) {
                LogUtils entity = newDatas.get(i);
                boolean isChanged = false;
                if (useDefault) {
                    isChanged = true;
                    changedDatas.add(entity);
                } else {
                    entity = newDatas.get(i);
                    // Old entries are looked up by the decimal type string, the same key
                    // mergeAndSaveConfigs writes. As with hosts, only a positive version above the
                    // stored one counts as a change.
                    int oldVersion = oldData == null ? -1 : getVersion(oldData.optJSONObject(String.valueOf(entity.type)));
                    int newVersion = entity.version;
                    if (newVersion > 0 && newVersion > oldVersion) {
                        isChanged = true;
                        changedDatas.add(entity);
                    }
                }
                if (stat != null) {
                    // optString gives an empty string for a missing entry, so the old side becomes
                    // a LogUtils built from an empty string rather than null.
                    LogUtils oldEntity = oldData == null ? null : new LogUtils(oldData.optString(String.valueOf(entity.type)));
                    stat.addDataChange(oldEntity, isChanged ? entity : null);
                }
                if (isChanged && stat != null) {
                    changed.add(entity.type);
                }
            }
        }
        if (stat != null) {
            // 未变更的配置
            stat.setDataConfigs(parseDataEntitiesExcluding(oldData, changed));
        }
    }

    /**
     * 将缓存文件中的配置解析成实体
     * 
     * @param args 要过滤掉不需要的key值
     * @return 实体列表
     */
    private List<LogUtils> parseDataEntitiesExcluding(JSONObject obj, List<Integer> args) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(obj, args, this, 201335183398420L);
            if (proxyResult.isSupported) {
                return (List<LogUtils>) proxyResult.result;
            }
        }
        if (obj == null) {
            return null;
        }
        List<LogUtils> list = new ArrayList<LogUtils>();
        Iterator<String> iterator = obj.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys are compared as Integers against the changed types, so they need to be decimal
            // type numbers as written by mergeAndSaveConfigs.
            if (args == null || !args.contains(Integer.valueOf(key))) {
                list.add(new LogUtils(obj.optString(key)));
            }
        }
        return list;
    }

    /**
     * 将配置json文件转化成实体类的json格式
     * 
     * @param origin 源配置
     * @param hKey data的key
     */
    private String extractEntry(String origin, int hKey) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(origin, hKey, this, 201322298496529L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // Returns the JSON text of origin's member named by hKey, e.g. hKey 7 reads member "7". A
        // parse failure or a missing member gives an empty string.
        String hEntry = "";
        if (!TextUtils.isEmpty(origin)) {
            try {
                JSONObject obj = new JSONObject(origin);
                obj = obj.optJSONObject(String.valueOf(hKey));
                if (obj != null) {
                    hEntry = obj.toString();
                }
            } catch (JSONException e) {
                NetLog.logException(e);
            }
        }
        return hEntry;
    }

    /**
     * Delegates to AckManager, so file names built here share the manager's prefix.
     */
    private String getCachePrefix() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 201283643790352L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return AckManager.getInstance().getCachePrefix();
    }

    /**
     * The default file name is the manager's prefix followed by "default". getCacheFileName uses
     * it for null or empty network names.
     */
    private String getDefaultCacheName() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 201279348822551L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return AckManager.getInstance().getCachePrefix() + "default";
    }
}
