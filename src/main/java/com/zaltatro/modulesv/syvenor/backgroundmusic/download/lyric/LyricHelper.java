/*
 * Finds a lyric file for a song and caches it on disk by the song's file hash. loadLyric first
 * looks for a non-empty <hash>.krc in the krc directory; on a miss it searches, takes the first
 * candidate, then downloads and decodes its content. The result is written through a temp file and
 * kept only if the lyric parser accepts it. Each saved lyric's adjust value is stored in
 * SharedPreferences under the same hash and returned with cached hits, and results reach the
 * caller through LyricLoadCallback.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricLoadResult;
import com.zaltatro.framework.lyric.LyricManager;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity.LyricCandidatesEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity.LyricDownloadEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.entity.LyricInfoEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.protocol.AudioLyricDownloadProtocol;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.lyric.protocol.AudioLyricSearchProtocol;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.ui4.TextBytesDecoder;

import util.FileUtils2;
import logging.Logger;
import util.RxUtils;
import util.StoragePaths;

public class LyricHelper {

    /**
     * Only the latest search and the latest download are held; each new request passes the
     * previous subscription to RxUtils.unsubscribe before replacing it.
     */
    private Subscription searchSubscription;
    private Subscription downloadSubscription;

    /**
     * Created lazily by getPrefs from the environment context, not from any Context passed in.
     */
    private SharedPreferences prefs;
    private LyricHelper() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization guarantees that happens once.
     */
    private static class SingletonHolder {
        private static final LyricHelper INSTANCE = new LyricHelper();
    }

    /**
     * fileKey names both the cache file and the preference key, fileHash and accessKey identify
     * the candidate to fetch, and adjust is stored and passed to onLoaded. A 200 status with
     * non-empty content passes the content on; other statuses are only logged here, and a null
     * entity calls onLoadFailed directly.
     */
    private void downloadLyric(final Context context, final String fileKey, String fileHash,
                               String accessKey, final int adjust, final LyricLoadCallback callback) {
        RxUtils.unsubscribe(downloadSubscription);
        downloadSubscription = new AudioLyricDownloadProtocol()
                .download(fileHash, accessKey)
                .T(Schedulers.io())
                .map(new Func1<LyricDownloadEntity, String>() {
                    @Override
                    public String call(LyricDownloadEntity entity) {
                        if (entity != null) {
                            if (entity.status == 200 && !TextUtils.isEmpty(entity.content)) {
                                return entity.content;
                            }else {
                                // Failure is reported by the subscriber on the main thread.
                                Logger.debug("LyricHelper", "call: 歌词下载失败 status=" + entity.status);
                                Logger.debug("LyricHelper", "歌词下载失败" );
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadFailed();
                                Logger.debug("LyricHelper", "call: 歌词内容为空");
                            }
                        }
                        return "";
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String content1) {
                        // filePath stays null unless the lyric is saved, and the subscriber turns
                        // a null or empty path into onLoadFailed.
                        File file = null;
                        String filePath = null;
                        byte[] content = null;
                        try {
                            content = TextBytesDecoder.decode(content1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onLoadFailed();
                            }
                        }
                        // The content is written to <fileKey>.krc.temp and renamed only after a
                        // successful write, so a partly written file is not left under the .krc
                        // name that getCachedLyricPath serves; a stale temp from an earlier
                        // attempt is removed first.
                        File krcFile = new File(getLyricDir(context), fileKey + ".krc");
                        String krcPath = krcFile.getAbsolutePath();
                        File tempFile = new File(krcPath + ".temp");
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        boolean saved = FileUtils2.writeBytes(tempFile.getAbsolutePath(), content);
                        if (saved) {
                            tempFile.renameTo(krcFile);
                            // If loadLyricFile returns null, saved stays true and the file is
                            // kept; otherwise the word count decides, e.g. a result with one word
                            // sets saved to false and both files are deleted.
                            LyricLoadResult lyricParser = LyricManager.getInstance().loadLyricFile(krcPath);
                            // keep the file only if it parses into more than one line
                            if (lyricParser != null) {
                                LyricData data = lyricParser.lyricData;
                                saved = data != null && data.getWords() != null && data.getWords().length > 1;
                            }
                        }
                        if (saved) {
                            Logger.debug("LyricHelper", String.format("save krc file successful,song name:%s,file:%s", fileKey, krcPath));
                            file = krcFile;
                            filePath = file.getAbsolutePath();
                            // Stores adjust under fileKey so a later cache hit in loadLyric can
                            // report it through getLyricId.
                            saveLyricId(fileKey, adjust);
                        } else {
                            // Both the temp file and any renamed .krc are deleted, so a rejected
                            // lyric is not served from cache next time.
                            tempFile.delete();
                            krcFile.delete();
                        }
                        return filePath;
                    }
                })
                .C(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String krcPath) {
                        if (!TextUtils.isEmpty(krcPath)) {
                            if (callback != null) {
                                callback.onLoaded(krcPath, adjust);
                            }
                        } else {
                            if (callback != null) {
                                callback.onLoadFailed();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are logged and reported to the callback.
                        throwable.printStackTrace();
                        Logger.error("LyricHelper", "downloadLyric: errMsg="+throwable.getMessage());
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }
                });
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = SvEnvInnerManager.getInstance().getContext().getSharedPreferences("krc_adjust", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Creates the krc directory on demand, so callers can build paths in it without checking
     * first.
     */
    private File getLyricDir(Context context) {
        File krcDir = StoragePaths.getSubDir(context, "krc");
        if (!krcDir.exists()) {
            krcDir.mkdirs();
        }
        return krcDir;
    }

    public static LyricHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void saveLyricId(String fileKey, int id) {
        getPrefs().edit().putInt(fileKey, id).apply();
    }

    /**
     * Maps the response to its candidate list, or null when the response or list is missing. Only
     * the first candidate is tried: its id goes to downloadLyric as fileHash while fileKey stays
     * the song's hash, so the cache file is named after the song, not the lyric. An empty or null
     * list, or an error, calls onLoadFailed.
     */
    private void searchLyric(final Context context, String keyword, final String fileKey, long duration,
                             final LyricLoadCallback callback) {
        RxUtils.unsubscribe(searchSubscription);
        searchSubscription = new AudioLyricSearchProtocol()
                .search(keyword, fileKey, duration)
                .T(Schedulers.io())
                .map(new Func1<LyricInfoEntity, List<LyricCandidatesEntity>>() {
                    @Override
                    public List<LyricCandidatesEntity> call(LyricInfoEntity info) {
                        return info != null && info.candidates != null ? info.candidates : null;
                    }
                })
                .C(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LyricCandidatesEntity>>() {
                    @Override
                    public void call(List<LyricCandidatesEntity> lyricCandidatesEntities) {
                        if(lyricCandidatesEntities != null && lyricCandidatesEntities.size()> 0) {
                            LyricCandidatesEntity candidatesEntity = lyricCandidatesEntities.get(0);
                            downloadLyric(context, fileKey,
                                    candidatesEntity.id, candidatesEntity.accesskey, candidatesEntity.adjust, callback);
                            Logger.debug("AudioLyricSearchProtocol", "id " + candidatesEntity.id + " key " +candidatesEntity.accesskey);
                        } else {
                            if (callback != null) {
                                callback.onLoadFailed();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.error("LyricHelper", "searchLyricInfo: msg=" + throwable.getMessage());
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * Returns 0 when nothing was stored for fileKey.
     */
    public int getLyricId(String fileKey) {
        return getPrefs().getInt(fileKey, 0);
    }

    /**
     * 根据歌曲的fileHash,获取本地已缓存文件路径
     */
    public String getCachedLyricPath(Context context, String fileHash) {
        // A null or empty hash returns null without touching the disk.
        if (TextUtils.isEmpty(fileHash)) {
            return null;
        }
        String lyricPath = null;
        File krcDir = getLyricDir(context);
        File lyricFile = new File(krcDir, fileHash + ".krc");
        if (lyricFile.exists()) {
            if (lyricFile.length() > 0) {
                lyricPath = lyricFile.getAbsolutePath();
            } else {
                //长度为0的异常缓存文件，直接删掉
                lyricFile.delete();
            }
        }
        return lyricPath;
    }

    /**
     * @param fileHash    歌曲的fileHash
     * @param lyricKey    歌词搜索的key
     * @param duration    歌曲时长
     * @param callback    回调
     */
    public void loadLyric(Context context, String fileHash, String lyricKey, long duration,
                          LyricLoadCallback callback) {
        // A cache hit calls onLoaded synchronously on the caller's thread with the stored adjust;
        // a miss starts the asynchronous search, download and save chain, so the callback fires
        // later.
        String krcPath = getCachedLyricPath(context, fileHash);
        if (!TextUtils.isEmpty(krcPath)) {
            if (callback != null) {
                callback.onLoaded(krcPath, getLyricId(fileHash));
            }
            Logger.debug("LyricHelper", String.format("found cached krc file,song name:%s,file:%s", lyricKey, krcPath));
        } else {
            searchLyric(context, lyricKey, fileHash, duration, callback);
        }
    }

    /**
     * onLoaded receives an absolute .krc path and the stored adjust, while onLoadFailed carries no
     * reason; every call site checks the callback for null, so passing null is allowed.
     */
    public interface LyricLoadCallback {
        void onLoaded(String krcPath, int adjust);
        void onLoadFailed();
    }

}
