/*
 * Fetches a user's message history over HTTP and turns the JSON reply into result objects.
 * getHistory sends one GET for a single tag with optional paging parameters. getBatchHistory POSTs
 * a JSON list of tags and splits the reply's per-tag entries into HistoryResult objects. Both
 * build a new Retrofit service on every call, run it synchronously with execute(), and return null
 * when the input is rejected, no body arrives or I/O fails. HistoryResult.parseJson parses one
 * tag's entry for both paths, and its withTag flag is true only on the batch path, where the tag
 * is inserted into each entry.
 */
package com.zaltatro.common.msgcenter.protocol;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MsgHistoryProtocol {
    public MsgHistoryProtocol() {
    }

    /**
     * Blocks until the response arrives. Returns null for a userId of 0 or less unless isGuest is
     * set, and also when no body arrives or I/O fails. Otherwise it returns a HistoryResult, which
     * may be only partly filled if the JSON is malformed.
     */
    public MsgHistoryProtocol.HistoryResult getHistory(long userId, String tag, long maxId, int pageSize, boolean isEq, boolean isGuest) {
        // When SwordSwitches.switches2 is set and the SwordProxy call reports isSupported, the
        // proxy's result is returned and nothing below runs. Each method in this file that has a
        // body, other than the constructors, opens with this same guard.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy6Arg(userId, tag, maxId, pageSize, isEq, isGuest, this, 152690383078934L);
            if (proxyResult.isSupported) {
                return (MsgHistoryProtocol.HistoryResult)proxyResult.result;
            }
        }

        // A guest request may go out with a userId of 0 or less. The query's userid and token come
        // from user.EnvManager, and the userId argument is otherwise used only when parsing.
        if (userId <= 0L && !isGuest) {
            return null;
        } else {
            ParamGenerator generator = ParamGenerator.create().putNumber("userid", user.EnvManager.getUserId()).putString("token", user.EnvManager.getUsername()).putString("tag", tag).putNumber("filter", 1);
            // Optional parameters are added only when they apply: maxid and pagesize only when
            // positive, and iseq and isguest as 1 only when their flag is true. So maxId 0 and
            // pageSize 0 send neither parameter.
            if (maxId > 0L) {
                generator.putNumber("maxid", maxId);
            }

            if (pageSize > 0) {
                generator.putNumber("pagesize", pageSize);
            }

            if (isEq) {
                generator.putNumber("iseq", 1);
            }

            if (isGuest) {
                generator.putNumber("isguest", 1);
            }

            // setBody gets an empty string because this GET carries no body, unlike the batch
            // call, which passes its JSON text.
            Map<String, String> params = generator.setBody("").build();
            // Only the first entry of the returned array is used, both for the base URL and as the
            // full request address.
            String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.msgtagV3History, "https://msg.mobile.example/v3/msgtag/history");
            // resolve("/") cuts the address down to its host root for Retrofit's base URL. The
            // real endpoint is passed as the @Url argument.
            MsgHistoryProtocol.IQueryHistoryService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(MsgHistoryProtocol.IQueryHistoryService.class);
            MsgHistoryProtocol.HistoryResult result = null;
            String body;

            try {
                // execute() runs the request synchronously. For a non-2xx reply, Retrofit's body()
                // is null, so HTTP errors also end with a null result.
                ResponseBody responseBody = service.getMsgHistory(urls[0], params).execute().body();
                if (responseBody == null) {
                    return result;
                }
                body = responseBody.string();
                // The result is created only after the body string has been read, so a failed read
                // returns null rather than an empty result.
                result = new MsgHistoryProtocol.HistoryResult();
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }

            try {
                // withTag is false, so no tag field is read and result.tag stays null.
                result.parseJson(new JSONObject(body), userId, false);
            } catch (JSONException e) {
                // the partly parsed result is still returned
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Returns null when userId is negative or when tags is null or empty. A userId of 0 is
     * accepted here, while getHistory rejects it for non-guests.
     */
    public MsgHistoryProtocol.MultiHistoryResult getBatchHistory(List<String> tags, long userId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(tags, userId, this, 152694678046231L);
            if (proxyResult.isSupported) {
                return (MsgHistoryProtocol.MultiHistoryResult)proxyResult.result;
            }
        }

        if (userId >= 0L && tags != null && tags.size() != 0) {
            JSONObject request = new JSONObject();

            try {
                JSONArray tagArray = new JSONArray();

                // Tags are sent in list order as a JSON array under "tags", and duplicates are
                // sent as given.
                for(int i = 0; i < tags.size(); ++i) {
                    tagArray.put(tags.get(i));
                }

                request.put("tags", tagArray);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }

            // The JSON text given to setBody is the same string that is sent as the POST body
            // below.
            Map<String, String> params = ParamGenerator.create().putNumber("userid", user.EnvManager.getUserId()).putString("token", user.EnvManager.getUsername()).setBody(request.toString()).build();
            String[] urls = Utils.getUrlsOrDefault(CommonConfigKeys.msgtagV3BatchHistory, "https://msg.mobile.example/v3/msgtag/batch_history");
            MsgHistoryProtocol.IQueryHistoryService service = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).baseUrl(HttpUrl.parse(urls[0]).resolve("/")).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(MsgHistoryProtocol.IQueryHistoryService.class);
            MsgHistoryProtocol.MultiHistoryResult result = null;
            JSONObject response;

            try {
                // As in getHistory, a non-2xx reply yields a null body and therefore a null
                // result.
                ResponseBody responseBody = service.getMultiHistory(urls[0], params, RequestBody.create(MediaType.parse("application/json;charset=utf-8"), request.toString())).execute().body();
                if (null == responseBody) {
                    return result;
                }
                String body = responseBody.string();
                // A reply that is not valid JSON is caught along with I/O failures and also
                // returns null.
                response = new JSONObject(body);
                result = new MsgHistoryProtocol.MultiHistoryResult();
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                return result;
            }

            try {
                // status and errcode are required. If either is missing, parsing stops there,
                // histories stays null and the unset fields keep their zero defaults.
                result.status = response.getInt("status");
                result.errcode = response.getInt("errcode");
                result.error = response.optString("error");
                // list is an object keyed by tag. Each value is read with getString and then
                // parsed again as its own JSON object.
                JSONObject list = response.optJSONObject("list");
                if (list != null) {
                    Iterator<String> keys = list.keys();
                    result.histories = new ArrayList<>();

                    while(keys.hasNext()) {
                        String key = keys.next();
                        String value = list.getString(key);
                        JSONObject item = new JSONObject(value);
                        // The key is written into the entry as "tag" so that parseJson with
                        // withTag true can read it. Any tag field already in the entry is
                        // overwritten by the key.
                        item.put("tag", key);

                        // A bad entry is reported and skipped without losing the others. A failure
                        // in getString or new JSONObject above, however, ends the loop for every
                        // remaining key.
                        try {
                            MsgHistoryProtocol.HistoryResult history = new MsgHistoryProtocol.HistoryResult();
                            history.parseJson(item, userId, true);
                            result.histories.add(history);
                        } catch (JSONException e) {
                            DebugLog.reportError(e);
                        }
                    }
                }
            } catch (JSONException e) {
                // the partly parsed result is still returned
                e.printStackTrace();
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Neither method has a path, so the address passed as url is the full endpoint.
     */
    interface IQueryHistoryService {
        @GET
        Call<ResponseBody> getMsgHistory(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Call<ResponseBody> getMultiHistory(@Url String url, @QueryMap Map<String, String> params, @Body RequestBody body);
    }

    /**
     * Batch reply: the top-level status and error plus one HistoryResult per tag. histories stays
     * null when the reply has no list object.
     */
    public static class MultiHistoryResult {
        public int status;
        public int errcode;
        public String error;
        public List<MsgHistoryProtocol.HistoryResult> histories;

        public MultiHistoryResult() {
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152686088111637L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            // Only status 1 counts as success, so the default 0 of an unparsed result counts as
            // failure.
            return this.status == 1;
        }
    }

    /**
     * One tag's page of messages, filled only through parseJson. messages stays null when the
     * reply has no list array.
     */
    public static class HistoryResult {
        public int status;
        public int errcode;
        public String error;
        public String tag;
        public List<MsgEntity> messages;
        /**
         * The raw is_end value. It is read only through isEnd, which also decides which message
         * parseJson marks as last.
         */
        private int endFlag = 0;

        public HistoryResult() {
        }

        public boolean isOverLimit() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152797757262871L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            // Compares errcode with a fixed code. It is meaningful only after parseJson, since the
            // default 0 matches neither this check nor isInvalidSession.
            return this.errcode == 2003;
        }

        public boolean isInvalidSession() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152806347197969L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            return this.errcode == 3003;
        }

        public boolean isEnd() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152789167328277L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            return this.endFlag == 1;
        }

        public boolean isSuccess() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 152793462295574L);
                if (proxyResult.isSupported) {
                    return (Boolean)proxyResult.result;
                }
            }

            return this.status == 1;
        }

        /**
         * Fills this object from one history JSON object. endFlag has to be set before the message
         * loop, because isEnd decides the last-message flag. A JSONException from a required field
         * reaches the caller with the earlier fields already set.
         */
        public void parseJson(JSONObject json, long userId, boolean withTag) throws JSONException {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy3Arg(json, userId, withTag, this, 152802052230672L);
                if (proxyResult.isSupported) {
                    return;
                }
            }

            this.status = json.getInt("status");
            this.errcode = json.getInt("errcode");
            this.error = json.getString("error");
            // is_end is optional and reads as 0 when absent. status, errcode and error are
            // required here, whereas the batch path reads its top-level error with optString.
            this.endFlag = json.optInt("is_end");
            if (withTag) {
                this.tag = json.getString("tag");
            }

            JSONArray list = json.optJSONArray("list");
            if (list != null) {
                // A new list replaces messages on each call, so parsing twice does not append.
                this.messages = new ArrayList<>();

                for(int i = 0; i < list.length(); ++i) {
                    JSONObject item = list.getJSONObject(i);

                    try {
                        // only the last message of the final page is flagged
                        boolean isLast = false;
                        if (this.isEnd()) {
                            int length = list.length();
                            if (i == length - 1) {
                                isLast = true;
                            }
                        }

                        // Example: with is_end 1 and three entries, only index 2 is built with
                        // isLast true; with is_end 0, none are. Entries for which buildFromJson
                        // returns null are dropped, and parse failures are reported one entry at a
                        // time.
                        MsgEntity entity = MsgEntity.buildFromJson(item, userId, isLast);
                        if (entity != null) {
                            this.messages.add(entity);
                        }
                    } catch (JSONException e) {
                        DebugLog.reportError(e);
                    }
                }
            }

        }
    }
}
