/*
 * Parses a JSON song-URL response into a SongUrlResult. It stores the raw text, locates the data
 * object, and lets its status pick a result code. For status 1, it builds a CommNetSongUrlInfo
 * with the primary and backup URLs, hashes, encryption fields and sizes, and attaches it if valid.
 * setResult passes the handler's response text in with no key.
 */
package com.zaltatro.common.filemanager.protocol;

import android.text.TextUtils;

import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

import app.core2.PlayerLogger;
import app.net.response.JsonResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

public class UrlRequestor2 extends JsonResponseHandler<SongUrlResult> {
    public UrlRequestor2() {
    }

    /**
     * key selects a nested object inside data; a null or empty key, or a key data does not have,
     * leaves data itself in use. Any exception reaching the outer try ends parsing and leaves the
     * result partly filled.
     */
    public static void parseUrlResponse(SongUrlResult result, String response, String key) {
        if(SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(result, response, key, null, 140621524797460L).isSupported) {
            return;
        }

        try {
            // The raw text is stored before parsing, so it is kept even when the JSON is invalid.
            result.setPlayUrl(response);
            JSONObject root = new JSONObject(response);
            JSONObject data = root.optJSONObject("data");
            // A missing data object becomes an empty one, which the next step turns into the
            // status 0 error path.
            if(data == null) {
                data = new JSONObject();
            }

            // When status is absent, the top-level errcode is copied down and status is forced to
            // 0. This happens before the key lookup, so a nested object without its own status
            // makes getInt throw into the outer catch.
            if(!data.has("status")) {
                data.put("errcode", root.optInt("errcode"));
                data.put("status", 0);
            }

            if(!TextUtils.isEmpty(key) && data.has(key)) {
                data = data.getJSONObject(key);
            }

            int status = data.getInt("status");
            CommNetSongUrlInfo info = new CommNetSongUrlInfo();
            ProtocolUtils.parseTransParam(info, data);
            String errorMessage = null;

            try {
                // The status value is also stored as the result's sequence.
                result.setSequence(status);
                if(data.has("auth_through")) {
                    info.setAuthThrough(AuthThrough.fromJson(data.getJSONObject("auth_through").toString()));
                    result.setAuthThrough(info.getAuthThrough());
                }
            } catch (Exception e) {
                KGLog.logException(e);
            }

            if(data.has("error")) {
                try {
                    errorMessage = data.getString("error");
                    result.setErrorMessage(errorMessage);
                } catch (Exception ignored) {
                }
            }

            // Kept outside the try so the final 39901 override can read it.
            int errorCode = 0;
            if(data.has("error_code")) {
                try {
                    errorCode = data.getInt("error_code");
                    result.setStatus(errorCode);
                    if(data.has("buy_vip_code")) {
                        result.setErrorCode(data.getInt("buy_vip_code"));
                    }

                    if(KGLog.loggingActive) {
                        String message = "authErrorCode: " + errorCode + ", getAuthErrorCode:" + result.getErrorCode();
                        KGLog.logErrorWithTag("UrlRequestor", message);
                    }
                } catch (Exception e) {
                    KGLog.logException(e);
                }
            }

            // Message checks are case-insensitive and take priority over errcode. For example,
            // "Hash not found" gives 5, "Bad key" gives 22, and an unmatched message with errcode
            // 50004 gives 50004. Anything else gives 9.
            if(status == 0) {
                if(TextUtils.isEmpty(errorMessage) && data.has("errmsg")) {
                    errorMessage = data.getString("errmsg");
                }

                int errcode = 0;

                try {
                    // A missing errcode is logged and stays 0, which leads to the generic code 9
                    // unless a message matches.
                    errcode = data.getInt("errcode");
                } catch (Exception e) {
                    KGLog.logThrowable("UrlRequestor", e);
                }

                // A message already set from "error" is not replaced.
                if(TextUtils.isEmpty(result.getErrorMessage())) {
                    result.setErrorMessage(errorMessage);
                }

                if(!"File not found".equalsIgnoreCase(errorMessage) && !"Hash not found".equalsIgnoreCase(errorMessage)) {
                    if("M4a not found".equalsIgnoreCase(errorMessage)) {
                        result.setResultCode(20);
                    } else if("Bad key".equalsIgnoreCase(errorMessage)) {
                        result.setResultCode(22);
                    } else if(errcode == 20028) {
                        result.setResultCode(20028);
                    } else if(errcode == 50004) {
                        result.setResultCode(50004);
                    } else {
                        result.setResultCode(9);
                    }
                } else {
                    result.setResultCode(5);
                }
            } else if(status == 2) {
                if(TextUtils.isEmpty(result.getErrorMessage())) {
                    result.setErrorMessage("need process");
                }

                try {
                    HashOffset hashOffset = HashOffset.fromJson(data.optJSONObject("hash_offset"));
                    // The offset is kept only when both offsets are positive; a parse failure just
                    // skips it.
                    if(hashOffset != null && hashOffset.getStartOffset() > 0L && hashOffset.endOffset > 0L) {
                        result.setHashOffset(hashOffset);
                    }
                } catch (Exception ignored) {
                }

                result.setResultCode(11);
                if(data.has("fail_process")) {
                    JSONArray failProcessArray = data.getJSONArray("fail_process");
                    ArrayList<String> failProcesses = new ArrayList<>(failProcessArray.length());

                    for(int i = 0; i < failProcessArray.length(); ++i) {
                        failProcesses.add(failProcessArray.getString(i));
                    }

                    // The fail_process strings go to the result's URL list, not to info.
                    result.setUrlList(failProcesses);
                }
            } else if(status == 3) {
                if(TextUtils.isEmpty(result.getErrorMessage())) {
                    result.setErrorMessage("forbidden");
                }

                result.setResultCode(12);
            } else if(status == 5) {
                // Status 5 mapping is delegated, with the "error" text if any.
                ErrorCodeMapper.mapErrorCode(result, errorMessage);
            } else if(status == 1) {
                String url;
                if(data.has("url")) {
                    JSONArray urlArray = data.getJSONArray("url");
                    // The first entry becomes the primary URL and the rest become backups in
                    // order, with backslashes removed. For example, three entries give one primary
                    // and two backups.
                    if(urlArray.length() > 0) {
                        url = urlArray.getString(0);
                        info.setUrl(url.replace("\\", ""));
                        ArrayList<String> backupUrls = new ArrayList<>(urlArray.length() - 1);

                        for(int i = 1; i < urlArray.length(); ++i) {
                            url = urlArray.getString(i);
                            backupUrls.add(url.replace("\\", ""));
                        }

                        info.setUrlList(backupUrls);
                    } else {
                        info.setUrl("");
                        info.setUrlList(new ArrayList<>());
                        result.setErrorMessage("empty url array");
                        // Both an empty array and a missing url key give code 8.
                        result.setResultCode(8);
                    }
                } else {
                    result.setErrorMessage("no url");
                    result.setResultCode(8);
                }

                if(data.has("fileSize")) {
                    // A non-numeric fileSize throws NumberFormatException into the outer catch, so
                    // info is never attached.
                    info.setFileSize(Integer.parseInt(data.getString("fileSize")));
                }

                if(data.has("hash")) {
                    info.setFileHash(data.getString("hash"));
                }

                if(data.has("std_hash")) {
                    info.setBackupHash(data.getString("std_hash"));
                }

                if(data.has("std_hash_time")) {
                    info.setRetryCount(data.getInt("std_hash_time"));
                }

                if(data.has("extName")) {
                    info.setExtName(data.getString("extName"));
                }

                if(data.has("timeLength")) {
                    // the server sends seconds, stored as milliseconds
                    long timeLengthMs = data.getLong("timeLength") * 1000L;
                    // For example, 245 seconds is stored as 245000.
                    info.setExpireTime(timeLengthMs);
                }

                if(data.has("en_hash")) {
                    info.setMggHash(data.getString("en_hash"));
                }

                if(data.has("en_extname")) {
                    info.setEnExtName(data.getString("en_extname"));
                }

                if(data.has("en_ekey")) {
                    String ekey = EkeyCipher.decrypt(data.getString("en_ekey"));
                    // An empty decrypt result is not stored; the encrypted value is logged
                    // instead.
                    if(!TextUtils.isEmpty(ekey)) {
                        info.setEnKey(ekey);
                    } else {
                        PlayerLogger.logInfo("UrlRequestor", "ekey decrypt null: " + data.getString("en_ekey"));
                    }
                }

                // en_filesize and hash_offset share one try, so a bad en_filesize also skips
                // hash_offset. Unlike status 2, the offsets are not checked for being positive
                // here.
                try {
                    if(data.has("en_filesize")) {
                        long enFileSize = data.getLong("en_filesize");
                        info.setEnFileSize(enFileSize);
                    }

                    if(data.has("hash_offset")) {
                        HashOffset hashOffset = HashOffset.fromJson(data.getJSONObject("hash_offset"));
                        info.setHashOffset(hashOffset);
                    }
                } catch (Exception ignored) {
                }

                // Kept in its own try so a bad bitRate cannot undo the fields already set above.
                try {
                    if(data.has("bitRate")) {
                        info.setBitrate(data.getInt("bitRate"));
                    }
                } catch (Exception ignored) {
                }
            } else if(result.getResultCode() <= 0) {
                result.setResultCode(13);
            }

            // For statuses other than 1, info carries at most the trans_param extra, so whether it
            // is attached depends on isValid.
            if(info.isValid()) {
                result.setSongUrlInfo(info);
            }

            // Overrides whatever code was set above, whatever the status.
            if(errorCode == 39901) {
                result.setResultCode(39901);
            }
        } catch (Exception e) {
            // Fields already written to the result stay in place after the failure is reported.
            KGLog.reportError(e);
            PlayerLogger.logInfo("UrlRequestor", "tracker e:" + e.getLocalizedMessage());
        }

    }

    /**
     * Unless the proxy handles the call, this parses the handler's text with no key, so the
     * top-level data object is used directly.
     */
    @Override
    public void setResult(SongUrlResult result) {
        if(SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(result, this, 140617229830163L).isSupported) {
            parseUrlResponse(result, this.text, (String)null);
        }
    }
}
