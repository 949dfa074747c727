/*
 * Builds JSON POST requests for collection lists and their files, each as a static method that
 * returns an rx Observable from a Retrofit ICollectService. Every method first lets SwordProxy
 * answer the call when SwordSwitches.switches1 is non-null and the proxy reports isSupported.
 * Otherwise it builds a new Retrofit service against the collectlist base URL and assembles query
 * parameters through a ParamGenerator chain. It then writes a JSON body that starts with userid
 * and token from EnvManager, hands that body string to the generator, and calls the matching
 * service method with pg.build() and the body. No state is kept between calls, and version values
 * such as total_ver and list_ver are passed through from callers unchanged.
 */
package app.collect;

import android.text.TextUtils;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.collect.bean.AddFileResult;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.CollectFile;
import com.zaltatro.pulu.collect.bean.CollectList;
import com.zaltatro.pulu.collect.bean.CollectListInfoTag;
import com.zaltatro.pulu.collect.bean.CollectVersion;
import com.zaltatro.pulu.collect.bean.DelFileResult;
import com.zaltatro.pulu.collect.bean.GetFileSortResult;
import com.zaltatro.pulu.collect.bean.ModCollectList;
import com.zaltatro.pulu.collect.bean.ModFileFsort;
import com.zaltatro.pulu.collect.bean.SongList;
import com.zaltatro.pulu.collect.protocol.ICollectService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import media.sort.FileFsort;
import media.sort.RankedItem;
import user.EnvManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class CollectRequests {

    /**
     * 获取歌单状态版本
     * @param no_need_detail 是否不需要返回详情
     */
    public static rx.Observable<BaseCollectResult<CollectVersion>> getCollectVersion(int no_need_detail) {
        // When switches1 is set, the proxy is consulted first: if its result reports isSupported,
        // that result is returned and no request is built; otherwise the normal path below runs.
        // The numeric last argument is passed to the proxy as is.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(no_need_detail, null, 40016210892812L);
            if (proxyResult.isSupported) {
                // Only the Observable class is checked at runtime by this cast; the generic result
                // type is not.
                return (rx.Observable<BaseCollectResult<CollectVersion>>) proxyResult.result;
            }
        }
        // A new Retrofit instance and service proxy are created on every call and nothing is
        // cached, so changing the base URL, call adapter or converter means editing each method in
        // this class.
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        // This request and getList and getSelnozoFile add the "channel" param. The list and file
        // edit calls do not, so copying a builder chain between methods changes the signed params.
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addParam("channel").addClientTime();
        JSONObject jo = new JSONObject();
        // Any exception while filling the body is logged and swallowed; the request is still built
        // and sent with whatever keys were put before the failure.
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            // no_need_detail is sent as the given int; no value is filtered out here.
            jo.put("no_need_detail", no_need_detail);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        // The generator gets its body string before pg.build() is called, and jo is not changed
        // afterwards, so the string handed to it equals the one sent in requestBody.
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        // pg.build() supplies the query parameters. Retrofit's RxJava adapter returns a cold
        // Observable, so nothing goes over the network until a caller subscribes.
        return service.getCollectVersion(pg.build(), requestBody);
    }

    /**
     * 获取用户歌单列表
     * @param t_userid 拉取该用户的列表
     * @param type 歌单类型
     * @param status 状态，小于0时不传
     * @param sources 来源id的数组，为null时不传
     * @param page 页码
     * @param pagesize 分页大小
     * @param total_ver 当前用户的歌单版本
     */

    public static rx.Observable<BaseCollectResult<CollectList>> getList(long t_userid, int type, int status, List<Long> sources, int page, int pagesize, long total_ver) {
        if (SwordSwitches.switches1 != null) {
            // Same proxy check as getCollectVersion, with all seven parameters passed in
            // declaration order.
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(t_userid, type, status, sources, page, pagesize, total_ver, null, 40020505860109L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<CollectList>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addParam("channel").addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            // t_userid names the user whose lists are fetched, while userid is always the current
            // user from EnvManager, so the two can differ.
            jo.put("t_userid", t_userid);
            jo.put("type", type);
            // A negative status leaves the key out of the body. For example, -1 sends no status at
            // all, while 0 sends status 0.
            if (status >= 0) jo.put("status", status);
            // A null sources list omits the key, whereas an empty list still sends an empty
            // sources array, so the two produce different bodies.
            if (sources != null) {
                JSONArray jsonArray = new JSONArray();
                for (Long n : sources) {
                    jsonArray.put(n);
                }
                jo.put("sources", jsonArray);
            }
            // page and pagesize are passed through unchecked, so paging is entirely up to the
            // caller.
            jo.put("page", page);
            jo.put("pagesize", pagesize);
            jo.put("total_ver", total_ver);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.getList(pg.build(), requestBody);
    }

    /**
     * 删除歌单
     * @param listid 歌单id
     * @param total_ver 删除时所使用的总版本
     * @param type 歌单的类型
     */

    public static rx.Observable<BaseCollectResult<SongList>> delList(long listid, long total_ver, int type) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with listid, total_ver and type; a supported proxy result skips the
            // delete request entirely.
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(listid, total_ver, type, null, 40033390762504L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<SongList>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            // total_ver is sent exactly as the caller gives it; this method does no version
            // comparison of its own.
            jo.put("total_ver", total_ver);
            jo.put("type", type);
            jo.put("listid", listid);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.delList(pg.build(), requestBody);
    }

    /**
     * 修改歌单
     * @param total_ver 总版本
     * @param listid 歌单id
     * @param name 可选
     * @param pic 可选
     * @param tags 歌单标签，可传递多个
     * @param intro 可选
     * @param is_pri 可选，小于0时不传
     * @return ModCollectList
     */

    public static rx.Observable<BaseCollectResult<ModCollectList>> modList(long total_ver, long listid, String name, String pic, List<CollectListInfoTag> tags, String intro, int is_pri) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with all seven edit fields; when it is supported, no body is built.
            SwordProxyResult proxyResult = SwordProxy.proxy7Arg(total_ver, listid, name, pic, tags, intro, is_pri, null, 40041980697098L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<ModCollectList>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            jo.put("total_ver", total_ver);
            jo.put("listid", listid);
            // Null and empty strings are both omitted, so this method cannot set name, pic or
            // intro to an empty value; it can only leave them out.
            if (!TextUtils.isEmpty(name)) jo.put("name", name);
            if (!TextUtils.isEmpty(pic)) jo.put("pic", pic);
            if (!TextUtils.isEmpty(intro)) jo.put("intro", intro);
            // is_pri below 0 drops the key; 0 and above are sent as given.
            if (is_pri >= 0) jo.put("is_pri", is_pri);
            // tags must be non-null. Each tag becomes an object with tag_id and tag_name. Unlike
            // the optional strings, an empty list still sends an empty tags array.
            JSONArray jsonArray = new JSONArray();
            for (CollectListInfoTag tag : tags) {
                JSONObject j = new JSONObject();
                j.put("tag_id", tag.getTagId());
                j.put("tag_name", tag.getTagName());

                jsonArray.put(j);
            }
            jo.put("tags", jsonArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.modList(pg.build(), requestBody);
    }

    /**
     * 拉取资产排序列表
     * @param list_ver 当前资产的版本
     * @param listid 歌单id
     */

    public static rx.Observable<BaseCollectResult<GetFileSortResult>> getFileSort(long list_ver, long listid) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with list_ver and listid.
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(list_ver, listid, null, 40063455533583L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<GetFileSortResult>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            jo.put("listid", listid);
            jo.put("list_ver", list_ver);
            // Paging is fixed at page 1 with pagesize 10000, so one call asks for at most 10000
            // entries and callers cannot request later pages through this method.
            jo.put("page", 1);
            jo.put("pagesize", 10000);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.getFileSort(pg.build(), requestBody);
    }

    /**
     * 修改资产排序
     * @param list_ver 总版本
     * @param listid 歌单id
     * @param data 数据
     */

    public static rx.Observable<BaseCollectResult<ModFileFsort>> modFileFsort(long list_ver, long listid, List<FileFsort> data) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with the version, the list id and the raw data list.
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(list_ver, listid, data, null, 40059160566286L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<ModFileFsort>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            jo.put("list_ver", list_ver);
            jo.put("listid", listid);
            // The data array is always put, so a null list, or one where every item is skipped,
            // still sends an empty data array.
            JSONArray jsonArray = new JSONArray();
            if (data != null) {
                for (FileFsort item : data) {
                    // Null items and items whose fileid is null or empty are dropped. For example,
                    // three items where the second has fileid "" produce a two-element array.
                    if (item == null || TextUtils.isEmpty(item.getFileid())) continue;
                    JSONObject j = new JSONObject();
                    j.put("fileid", item.getFileid());
                    // fsort is copied from each item as returned by getFsort(), with no range
                    // check.
                    j.put("fsort", item.getFsort());
                    jsonArray.put(j);
                }
            }
            jo.put("data", jsonArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.modFileFsort(pg.build(), requestBody);
    }

    /**
     * 获取用户曲库
     * @param t_userid 目标用户id
     * @param listid 资料库id
     * @param page 页码
     * @param pagesize 分页大小
     * @param instruments 乐器id
     * @param selnozo_level 难度等级
     */

    public static Observable<BaseCollectResult<CollectFile>> getSelnozoFile(long t_userid, long listid, int page, int pagesize, int instruments, int selnozo_level) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with all six query arguments.
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(t_userid, listid, page, pagesize, instruments, selnozo_level, null, 40024800827406L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<CollectFile>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addParam("channel").addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            jo.put("t_userid", t_userid);
            jo.put("listid", listid);
            // Unlike getFileSort, page and pagesize come from the caller here.
            jo.put("page", page);
            jo.put("pagesize", pagesize);
            // instruments and selnozo_level are always sent, even when negative, unlike getList's
            // status, which is dropped below 0.
            jo.put("instruments", instruments);
            jo.put("selnozo_level", selnozo_level);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.getSelnozoFile(pg.build(), requestBody);
    }

    /**
     * 增加资产
     * @param list_ver	    当前资产的版本
     * @param listid		曲库id
     * @param type 资产类型
     * @param data 数据，每项带上 fileid、sort、fsort（非空时）及列表中的序号 number
     * @param instruments 乐器id
     * @param selnozo_level 难度等级
     */

    public static Observable<BaseCollectResult<AddFileResult>> addFile(long list_ver, long listid, int type, List<RankedItem> data, int instruments, int selnozo_level) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with the version, list id, type, item list and both filter values.
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(list_ver, listid, type, data, instruments, selnozo_level, null, 40046275664395L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<AddFileResult>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            jo.put("list_ver", list_ver);
            jo.put("listid", listid);
            jo.put("type", type);
            // The same instruments and selnozo_level apply to every item in this call.
            jo.put("instruments", instruments);
            jo.put("selnozo_level", selnozo_level);
            JSONArray jsonArray = new JSONArray();
            if (data != null) {
                // An index loop is used so each entry can carry its position. number is i, so a
                // list [a, b, c] yields numbers 0, 1 and 2, independent of each item's rank.
                for (int i = 0; i < data.size(); i++) {
                    // Items must be non-null; unlike modFileFsort, there is no skip for null
                    // entries or empty labels.
                    RankedItem item = data.get(i);
                    JSONObject j = new JSONObject();
                    // getLabel() is sent as fileid and getRank() as sort.
                    j.put("fileid", item.getLabel());
                    j.put("sort", item.getRank());
                    // fsort is added only when getScore() is non-null, so entries in one array can
                    // differ in their keys.
                    if (item.getScore() != null) {
                        j.put("fsort", item.getScore());
                    }
                    j.put("number", i);
                    jsonArray.put(j);
                }
            }
            // A null data list sends an empty data array rather than omitting the key.
            jo.put("data", jsonArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.addFile(pg.build(), requestBody);
    }

    /**
     * 删除资产
     * @param list_ver	当前资产的版本
     * @param listid		曲库id
     * @param type 资产类型
     * @param fileids 要删除的文件id
     */

    public static Observable<BaseCollectResult<DelFileResult>> delFile(long list_ver, long listid, int type, List<String> fileids) {
        if (SwordSwitches.switches1 != null) {
            // Proxy check with the version, list id, type and id list.
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(list_ver, listid, type, fileids, null, 40050570631692L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<DelFileResult>>) proxyResult.result;
            }
        }
        ICollectService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://gateway.example/collectlist/").addConverterFactory(GsonConverterFactory.create()).build().create(ICollectService.class);
        ParamGenerator pg = ParamGenerator.create().put("dtype", "pulu").addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            jo.put("list_ver", list_ver);
            jo.put("listid", listid);
            jo.put("type", type);
            JSONArray jsonArray = new JSONArray();
            // Each id is wrapped in its own object with a single fileid key, the same data-array
            // shape addFile and modFileFsort use. A null list sends an empty array. Unlike
            // modFileFsort, empty ids are not filtered.
            if (fileids != null) {
                for (String fileId : fileids) {
                    JSONObject j = new JSONObject();
                    j.put("fileid", fileId);
                    jsonArray.put(j);
                }
            }
            jo.put("data", jsonArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        // The returned Observable is cold, like those of the other methods here, so the delete
        // runs only on subscription.
        return service.delFile(pg.build(), requestBody);
    }
}
