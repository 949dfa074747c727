/*
 * Splits song file names into an artist and a title, and matches name tokens against a library of
 * singer names, served as an IArtistMatcherService binder stub through one shared instance. On the
 * first getInstance the names may be read from a file into a static in-memory set. A worker thread
 * then bulk-inserts them into SingerNameDao, after which the set may be cleared, so later lookups
 * query the database and cache each hit in the set. backgroundMode is set by release and cleared
 * by reset; while it is set, lookups use only the set. Splitting tries a parser chosen from the
 * file path first, then generic dash and underscore splits.
 */
package app.zalvorix;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.CursorUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.service.ipc.iservice.artistmatcher.ArtistMatcherExtra;
import com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService;

import app.AppState;
import app.request.ArtistDbVersion;
import config3.ConfigManager2;
import logging2.AppLogger;
import singer.name.SingerNameDao;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ArtistMatcherImpl extends IArtistMatcherService.Stub {

    /**
     * Static, so every instance sees the same names, stored lowercase. Blocks that check the size
     * and then clear, fill or copy the set synchronize on it, so those steps do not interleave.
     */
    private static ConcurrentSkipListSet<String> singerNames = new ConcurrentSkipListSet<>();
    private Context context;
    private static ArtistMatcherImpl instance = null;
    /**
     * Copied into stopWords the first time parseDashSeparated finds that set empty.
     */
    public static final String emptyTokens[] = new String[]{"", "", "", "", "", "", "", "", "", "", ""};

    /**
     * Filled lazily by parseDashSeparated. A part found here is dropped from the title instead of
     * becoming a title or extra field.
     */
    private ConcurrentSkipListSet<String> stopWords = new ConcurrentSkipListSet<>();

    /**
     * When true, matchSinger and getSearchKey skip the database and use only singerNames, and a
     * successful database save keeps the set instead of clearing it.
     */
    private boolean backgroundMode = false;

    //版本号
    private int dbVersion = 0;

    // 是否初始化
    private boolean initialized = false;
    // 数据是否加载过
    private boolean dataLoaded = false;

    /**
     * Only initInstance constructs this, so one instance per process holds the context and flags.
     */
    private ArtistMatcherImpl() {
    }

    /**
     * The returned flag decides in saveNamesToDb whether the in-memory set may be dropped.
     */
    private boolean insertNames(String[] names, int version) {
        return SingerNameDao.bulkInsertSingerNames(names, version);
    }

    /**
     * Compares the time since the last name-library request with the configured number of days,
     * default 7. For 7, the limit is 7*24*3600*1000 = 604,800,000 ms, and the long configValue
     * keeps the product in long arithmetic.
     */
    private boolean isConfigExpired() {
        long configValue = ConfigManager2.getInstance().getLong(KGConfigKeysBase.singerLibUpdateDays, 7L);
        long updateDate = CommonSettingPrefs.getInstance().getLastReqSingerNameTime();
        boolean exceed = System.currentTimeMillis() - updateDate > configValue * 24 * 3600 * 1000;
        AppLogger.info("ArtistMatcher", "config days:%d, exceed:%b, lastUpdateDate:[%s]",
                configValue, exceed, DateFormatUtil.format(new java.util.Date(updateDate), "yyyy-MM-dd HH:mm:ss"));
        return exceed;
    }

    /**
     * Decides in tokenize which separator pattern is used for the text.
     */
    private boolean isValidToken(String tokens) {

        if (ImageUrlUtils.isPlainText(tokens)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null for empty text; otherwise returns the trimmed pieces between separator matches.
     * tokenStartIndex starts at -1 and is pre-incremented, so each piece starts one past the
     * previous match start, which treats each match as one character wide. Empty ranges, such as
     * adjacent matches, add nothing. With one match at index 3 of a 6-character text, the pieces
     * are [0,3) and [4,6). With no match, separatorIndex stays -1 and the whole text becomes one
     * piece.
     */
    private ArrayList<String> tokenize(String text) throws PatternSyntaxException {

        if (TextUtils.isEmpty(text))
            return null;

        Matcher matcher = Pattern.compile("").matcher(text);

        // The text with all matches removed is tested. If it is plain text, the matcher is rebuilt
        // on the second pattern.
        String tempToken = matcher.replaceAll("").trim();
        if (isValidToken(tempToken)) {

            matcher = Pattern.compile("").matcher(text);

        }

        // Restarts the search from the beginning of the text, since replaceAll on the first
        // matcher already consumed it.
        matcher.reset();

        boolean result = matcher.find();
        int separatorIndex = -1;
        int tokenStartIndex = -1;

        ArrayList<String> list = new ArrayList<String>(0);
        while (result) {

            separatorIndex = matcher.start();

            // 添加两个分隔符之间的token
            if (separatorIndex > ++tokenStartIndex) {
                String token = text.substring(tokenStartIndex, separatorIndex);
                list.add(token.trim());
            }

            tokenStartIndex = separatorIndex;

            result = matcher.find();
        }

        // 添加最后一个token
        if (separatorIndex != (text.length() - 1)) {
            separatorIndex++;
            String token = text.substring(separatorIndex, text.length());
            list.add(token.trim());
        }

        return list;

    }

    /**
     * Lowercases and tokenizes the name, then returns the first token that is in the set. When not
     * in background mode, it also returns the first token that the database knows, and caches that
     * token. Token order decides which of several known names wins; "" means no match.
     */
    private String matchSinger(String cruName) {

        if (TextUtils.isEmpty(cruName)) {
            return "";
        }

        cruName = cruName.toLowerCase();
        ArrayList<String> tokens = tokenize(cruName);
        if (tokens == null || tokens.size() < 1) {
            return "";
        }

        final int elementCount = tokens.size();
        for (int i = 0; i < elementCount; i++) {
            if (singerNames.contains(tokens.get(i))) {
                return tokens.get(i);
            } else if (!backgroundMode && (SingerNameDao.checkSingerNameExists(tokens.get(i)))) {
                singerNames.add(tokens.get(i));
                return tokens.get(i);
            }
        }

        return "";
    }

    // 不写入数组，始终返回false
    private boolean tryDashSplit(String[] fields, String isPre, String artist) {
        return false;
    }

    /**
     * Returns [artist, title, extra], or null when there is no dash after index 0. The artist is
     * the part before the first dash, normalized for the path's source type. The rest is split on
     * dashes. With three or more parts, the first is extra and the second is the title, with the
     * third appended after a dash unless it is a stop word; later parts are dropped. For "A-B-C"
     * with no stop words: artist "A", title "C", extra "B".
     */
    private String[] parseDashSeparated(String songName, String songPath) {
        final String[] result = new String[3];
        int dashIdx = songName.indexOf("-");
        if (dashIdx > 0) {

            String firstPart = songName.substring(0, dashIdx);
            String rest = songName.substring(dashIdx + 1);
            // 多个分隔符
            String artists = ArtistNameUtil.normalizeArtist(firstPart, songPath);
            result[0] = artists;

            // 空字符串
            if (stopWords.isEmpty()) {
                for (String token : emptyTokens) {
                    stopWords.add(token);
                }
            }

            // String.split drops trailing empty strings. "A-" gives one part and an empty title,
            // and "A---" gives zero parts, which returns null.
            String[] sourceTokens = rest.split("-");
            if (sourceTokens.length > 2) {
                result[2] = sourceTokens[0];
                result[1] = stopWords.contains(sourceTokens[2]) ? sourceTokens[1] : sourceTokens[1] + "-" + sourceTokens[2];
            } else if (sourceTokens.length == 2) {
                if (stopWords.contains(sourceTokens[1])) {
                    result[1] = sourceTokens[0];
                } else if (stopWords.contains(sourceTokens[0])) {
                    result[1] = sourceTokens[1];
                } else {
                    result[1] = sourceTokens[1];
                    result[2] = sourceTokens[0];
                }
            } else if (sourceTokens.length == 1) {
                result[1] = rest;
            } else {
                return null;
            }
        } else {
            // 没有"-"，返回null
            return null;
        }

        return result;
    }

    /**
     * Path types other than 1 to 5, including 0 for an empty or unrecognized path, leave the
     * result null so the caller falls back to generic splitting. Types 3 and 5 share one parser.
     */
    private String[] parseBySource(String songName, String songPath) {
        String[] splited = null;
        switch (ArtistNameUtil.getSourceType(songPath)) {
            case 1: // 百度音乐
                splited = parseDashSeparated(songName, songPath);
                break;
            case 2: // 酷我音乐
                splited = parseUnderscoreTail(songName);
                break;
            case 4: // 12530
                splited = parseDashPair(songName);
                break;
            case 5:
            case 3: // 网易云
                splited = parseSingleSplit(songName, songPath);
                break;
        }

        return splited;
    }

    /**
     * Only the artist is extracted and the title is empty. splitArtistAndTitle then does not
     * return this pair directly, but still uses its artist to override the generic split.
     */
    private String[] parseSingleSplit(String songName, String path) {

        String[] strings = songName.split("-");
        if (strings != null && strings.length > 1) {
            String artist = ArtistNameUtil.normalizeArtist(strings[0], path);
            return new String[]{artist, ""};
        }

        return null;
    }

    /**
     * Returns [tail, head]: the segment after the last dash, and all earlier segments concatenated
     * without separators. Underscores in the tail become spaces when the spaced tail is a known
     * singer. Otherwise the tail is re-split on underscores and joined again when its first part
     * is known, or spaced anyway. For "X-Y_Z" where "y z" is known, the result is ["Y Z", "X"].
     * getSearchKey may query the database and add to the set.
     */
    private String[] parseUnderscoreTail(String musicName) {
        String[] strings = musicName.split("-");

        if (strings == null || strings.length <= 1) {
            return null;
        }

        String tailName = strings[strings.length - 1];
        String separatorChar = "_";
        if (!TextUtils.isEmpty(tailName) && tailName.contains(separatorChar)) {
            String spacedName = tailName.replaceAll(separatorChar, " ");
            String searchKey = getSearchKey(spacedName);
            if ("".equals(searchKey)) {
                String[] tailParts = tailName.split("_");
                StringBuilder stringBuilder = new StringBuilder();
                if (tailParts != null && tailParts.length > 1) {
                    String firstPart = tailParts[0];
                    String searchKey1 = getSearchKey(firstPart);
                    if (!"".equals(searchKey1)) {
                        for (int i = 0; i < tailParts.length; i++) {
                            if (!TextUtils.isEmpty(tailParts[i])) {
                                tailParts[i] = tailParts[i].replaceAll(separatorChar, " ");
                            }
                            stringBuilder.append(tailParts[i]);
                            if (i != (tailParts.length - 1)) {
                                stringBuilder.append("");
                            }
                        }
                        tailName = stringBuilder.toString();
                    } else {
                        tailName = spacedName;
                    }
                }
            } else {
                tailName = spacedName;
            }
        }

        StringBuilder headBuilder = new StringBuilder();
        for (int i = 0; i < strings.length - 1; i++) {
            if (!TextUtils.isEmpty(strings[i]) && strings[i].contains(separatorChar)) {
                strings[i] = strings[i].replaceAll(separatorChar, " ");
            }
            headBuilder.append(strings[i]);
        }
        return new String[]{tailName, headBuilder.toString()};
    }

    /**
     * Returns the first dash segment and the remaining segments concatenated in order, or null
     * when there are fewer than two segments.
     */
    private String[] parseDashPair(String musicNameSrc) {
        String[] strings = musicNameSrc.split("-");
        if (strings == null || strings.length <= 1) {
            return null;
        }

        String tailName;
        if (strings.length > 2) {
            StringBuilder tail = new StringBuilder();
            for (int i = 1; i < strings.length; i++) {
                tail.append(strings[i]);
                if (i != (strings.length - 1)) {
                    tail.append("");
                }
            }
            tailName = tail.toString();
        } else {
            tailName = strings[1];
        }
        return new String[]{strings[0], tailName};
    }

    /**
     * Synchronized and re-checked, so concurrent first calls to getInstance create only one
     * instance. The application context is stored, not the caller's context.
     */
    private static synchronized void initInstance(Context context) {
        if (instance == null) {
            instance = new ArtistMatcherImpl();
            instance.context = context.getApplicationContext();
        }
    }

    /**
     * Reflects only the in-memory set, so this is true after a successful save has cleared it,
     * even though the database then holds the names.
     */
    public boolean isDataEmpty() {
        return singerNames.size() == 0;
    }

    /**
     * 简单分割歌曲信息
     */
    @Override
    public String[] splitArtists(String musicNameSrc, String musicPath) {
        // Times the split and queues an asynchronous report of the result.
        long startTime = System.currentTimeMillis();
        String[] split = splitArtistAndTitle(musicNameSrc, musicPath);
        reportMatch(split, musicNameSrc);
        if (KGLog.isLogcatEnabled()) {
            KGLog.logInfoWithTag("", "getArtistAndTrackTitle." + musicNameSrc + ".timecost" + (System.currentTimeMillis() - startTime));
        }
        return split;
    }

    /**
     * Returns [artist, title]. A path-specific parse is returned as is when its title is
     * non-empty. Otherwise the name is split at the first " - ", else the first "-", else the last
     * "_", where the artist comes after the underscore. A separator at index 0 does not count.
     * "Artist - Song" gives ["Artist", "Song"], "Song_Artist" gives ["Artist", "Song"], and a name
     * with no separator gives ["", name].
     */
    private String[] splitArtistAndTitle(String rawMusicName, String rawMusicPath) {
        String[] result = new String[2];
        if (!TextUtils.isEmpty(rawMusicName)) {
            int i;
            boolean splitDone = false;
            String[] resultFromRawPath = null;
            if (!TextUtils.isEmpty(rawMusicPath)) {
                resultFromRawPath = parseBySource(rawMusicName, rawMusicPath);
                if (resultFromRawPath != null && resultFromRawPath.length >= 2) {
                    if (!TextUtils.isEmpty(resultFromRawPath[1])) {
                        return resultFromRawPath;
                    }
                }
            }
            i = rawMusicName.indexOf(" - ");
            if (i > 0) {
                splitDone = tryDashSplit(result, rawMusicName.substring(0, i), rawMusicName.substring(i + 3));
            } else {
                i = rawMusicName.indexOf("-");
                if (i > 0) {
                    splitDone = tryDashSplit(result, rawMusicName.substring(0, i), rawMusicName.substring(i + 1));
                }
            }
            // tryDashSplit returns false and leaves result unchanged, so the fixed splits below
            // decide the result.
            if (!splitDone) {
                i = rawMusicName.lastIndexOf("_");
                if (i > 0) {
                    splitDone = tryDashSplit(result, rawMusicName.substring(0, i), rawMusicName.substring(i + 1));
                }
            }
            if (!splitDone) {
                i = rawMusicName.indexOf(" - ");
                if (i > 0) {
                    result[0] = rawMusicName.substring(0, i);
                    result[1] = rawMusicName.substring(i + 3);
                } else {
                    i = rawMusicName.indexOf("-");
                    if (i > 0) {
                        result[0] = rawMusicName.substring(0, i);
                        result[1] = rawMusicName.substring(i + 1);
                    } else {
                        i = rawMusicName.lastIndexOf("_");
                        if (i > 0) {
                            result[1] = rawMusicName.substring(0, i);
                            result[0] = rawMusicName.substring(i + 1);
                        } else {
                            result[0] = "";
                            result[1] = rawMusicName;
                        }
                    }
                }
                // An artist made only of whitespace becomes "" so callers can test it with
                // isEmpty.
                if (result[0] != null && TextUtils.isEmpty(result[0].trim())) {
                    result[0] = "";
                }
            }
            // A non-empty artist from the path parser replaces the generic one, even when the
            // title came from the generic split.
            if (resultFromRawPath != null && !TextUtils.isEmpty(resultFromRawPath[0])) {
                result[0] = resultFromRawPath[0];
            }
        } else {
            result[0] = "";
            result[1] = "";
        }
        return result;
    }

    /**
     * Runs its check on the IO scheduler, so the array is read later on another thread and must
     * not be changed by the caller afterwards. Errors go to an empty handler and are dropped.
     */
    private void reportMatch(String[] song, final String originalSongName) {
        Observable.just("").subscribeOn(Schedulers.io()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (song != null && song.length >= 2) {
                    String arg1 = song[0];
                    String arg2 = song[1];
                    if (TextUtils.isEmpty(arg1) && TextUtils.isEmpty(arg2)) {
                        return;
                    } else if (!TextUtils.isEmpty(arg1)) {
                        return;
                    } else if (TextUtils.isEmpty(arg2)) {
                        return;
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 获取歌手名
     */
    @Override
    public String getAlias(String cruName) {
        long startTime = System.currentTimeMillis();
        // Matches on tokens, unlike getSearchKey, which needs the whole string to be a known name.
        String matchedName = matchSinger(cruName);
        if (KGLog.isLogcatEnabled()) {
            KGLog.logInfoWithTag("ArtistMatcher", "match." + cruName + ".timecost" + (System.currentTimeMillis() - startTime));

        }
        return matchedName;
    }

    /**
     * 清除本地歌手名字库
     */
    public static void releaseArtistMap() {
        // Locks the set so clearing cannot interleave with a load or with the snapshot taken in
        // saveNamesToDb.
        synchronized (singerNames) {
            if (singerNames.size() > 0) {
                if (KGLog.isLogcatEnabled()) {
                    KGLog.logDebugWithPrefix("ArtistMatcher", "release artistMap");
                }
                singerNames.clear();
            }
        }
    }

    /**
     * 按需加载歌手名库
     */
    private synchronized void loadDataIfNeeded() {
        // Loads the file into the set only when names were never saved to the database, or when
        // the file's library version is newer than the saved one. For example, saved 5 and file 6
        // triggers a load; otherwise initialized is set and lookups rely on the database. It calls
        // instance.isDataEmpty because it runs on the shared instance.
        if (KGLog.isLogcatEnabled()) {
            KGLog.logDebugWithPrefix("ArtistMatcher", "load");
        }
        if (!instance.isDataEmpty()) {
            //数据已经存在
            return;
        }


        boolean hasSaveSingerNameToDB = CommonSettingPrefs.getInstance().hasSavedSingerNameToDb();

        boolean needUpdate = false;
        if (!hasSaveSingerNameToDB) {
            needUpdate = true;
        }
        int saveSingerNameVersion = CommonSettingPrefs.getInstance().getSaveSingerNameVersion();
        long start = System.currentTimeMillis();
        if (KGLog.isLogcatEnabled()) {
            KGLog.logInfoWithTag("ArtistDbUpdate", "getDataVersionStart");
        }
        int singerNameVersionFromArtistFile = ArtistDbVersion.readLibVersion();
        if (KGLog.isLogcatEnabled()) {
            KGLog.logInfoWithTag("ArtistDbUpdate", "getDataVersionEnd: " + (System.currentTimeMillis() - start));
        }
        if (KGLog.isLogcatEnabled()) {
            KGLog.logInfoWithTag("ArtistDbUpdate", "load:  saveSingerNameVersion: " + saveSingerNameVersion + " singerNameVersionFromArtistFile: " + singerNameVersionFromArtistFile);
        }
        if (singerNameVersionFromArtistFile > saveSingerNameVersion) {
            needUpdate = true;
        }
        if (KGLog.isLogcatEnabled()) {
            KGLog.logInfoFormatted("ArtistDbUpdate", "load() hasSaveSingerNameToDB:%b ,needUpdate:%b", hasSaveSingerNameToDB, needUpdate);

        }
        AppLogger.info("ArtistDbUpdate", "load() hasSaveSingerNameToDB:%b ,needUpdate:%b, singerNameVersionFromArtistFile:%d,saveSingerNameVersion:%d", hasSaveSingerNameToDB, needUpdate, singerNameVersionFromArtistFile, saveSingerNameVersion);

        if (!needUpdate) {
            initialized = true;
            return;
        }

        // The raw fallback runs when reading the file fails, or when it yields fewer than 1000
        // names, for example when readSingerNames skips a file whose version is below the
        // threshold.
        if (!loadFromSdcard() || singerNames.size() < 1000) {
            loadFromRaw();
        }
        initialized = true;
        dataLoaded = true;
        // An empty database table makes scheduleUpdate wait before the first write.
        boolean isSingerNameInDb = SingerNameDao.getSingerCount() > 0;
        scheduleUpdate(isSingerNameInDb, singerNameVersionFromArtistFile);

        if (KGLog.isLogcatEnabled()) {
            KGLog.logDebugWithPrefix("ArtistMatcher", "load.end");
        }
    }

    /**
     * Sleeps 30,000 ms on a pool thread only when the database had no names. An interrupt is
     * reported, and the save still runs.
     */
    private void scheduleUpdate(final boolean haveZipSinfo, final int singerNameVersionFromArtistFile) {
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!haveZipSinfo) {
                        //数据库里还没有歌手数据，首次写入前先等待
                        Thread.sleep(30000);
                    }
                } catch (InterruptedException e) {
                    KGLog.reportError(e);
                }
                saveNamesToDb(singerNameVersionFromArtistFile);
            }
        });
    }

    private boolean loadFromRaw() {
        if (KGLog.isLogcatEnabled()) {
            KGLog.logDebugWithPrefix("ArtistMatcher", "loadFromRaw");
        }
        return false;
    }

    /**
     * Reads the fixed name-file path if it exists. Any exception is reported and yields false, and
     * the stream is closed quietly even after readSingerNames has closed it.
     */
    private boolean loadFromSdcard() {
        if (KGLog.isLogcatEnabled()) {
            KGLog.logDebugWithPrefix("ArtistMatcher", "loadFromSdcard");
        }
        boolean ret = false;
        String strFileName = GlobalEnv.SINGER_NAME_FILE_PATH;
        if (FileUtil.exists(strFileName)) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(new PathFile(strFileName));
                ret = readSingerNames(fileInputStream, true);
            } catch (Exception e) {
                KGLog.reportError(e);
            } finally {
                CursorUtils.closeQuietly(fileInputStream);
            }
        }
        return ret;
    }

    /**
     * The first line must be an integer version, which is stored in dbVersion. A missing or
     * non-numeric first line throws NumberFormatException and yields false. A file version below
     * the threshold returns true without reading any names. Each later line is lowercased into the
     * set.
     */
    private boolean readSingerNames(InputStream inputStream, boolean isSdCardDate) {
        boolean result = false;
        BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        int count = 0;
        try {
            line = bufReader.readLine();
            dbVersion = Integer.valueOf(line);
            if (KGLog.isLogcatEnabled()) {
                KGLog.logInfoWithTag("ArtistDbUpdate", "checkVersion:  isSdCardData: " + isSdCardDate + " version: " + dbVersion);
            }
            if (isSdCardDate) {
                if (dbVersion < 1528653601) {
                    // 版本过旧，不读取歌手名
                    bufReader.close();
                    inputStream.close();
                    return true;
                }
            }

            // Holds the set's lock for the whole read. count counts lines, while the set removes
            // duplicates, so the logged count and size can differ.
            synchronized (singerNames) {
                while ((line = bufReader.readLine()) != null) {
                    // At most 20000 name lines are read after the version line.
                    if (count >= 20000) {
                        break;
                    }
                    singerNames.add(line.toLowerCase());
                    count++;
                }
            }
            if (KGLog.isLogcatEnabled()) {
                KGLog.logDebugWithPrefix("ArtistMatcher", "count:" + count + " map_size:" + singerNames.size());
            }

            bufReader.close();
            inputStream.close();
            result = true;
        } catch (NumberFormatException e) {
            result = false;
        } catch (IOException e) {
            result = false;
        } catch (ArrayIndexOutOfBoundsException e) {
            result = false;
        }
        return result;
    }

    public void saveNamesToDb(final int singerNameVersion) {

        // Outside the UI process nothing is written and the set is kept.
        if (!AppState.isUiProcess()) {
            //不在支持的进程中，直接返回
            return;
        }
        synchronized (singerNames) {
            if (singerNames != null && singerNames.size() > 0) {
                // Copies the names under the lock, so the background insert works on a fixed array
                // while lookups keep adding to the set.
                final String[] snapshot = new String[singerNames.size()];
                singerNames.toArray(snapshot);

                ThreadPoolManager.getInstance().executeTask(new Runnable() {
                    @Override
                    public void run() {
                        if (KGLog.isLogcatEnabled()) {
                            KGLog.logInfoWithTag("ArtistDbUpdate", "saveSingerToDBStart");
                        }
                        KGLog.logErrorToFile("", "start bulkInsert singerName");
                        boolean success = insertNames(snapshot, singerNameVersion);
                        KGLog.logErrorToFile("", "end bulkInsert singerName result:" + success + " singerNameVersion: " + singerNameVersion);

                        // Cleared even when the insert fails, so a later reset() drops the set.
                        // After a success outside background mode, the set is dropped at once and
                        // lookups go to the database.
                        dataLoaded = false;
                        if (success) {
                            if (!backgroundMode) {
                                releaseArtistMap();
                            }
                        }
                        if (KGLog.isLogcatEnabled()) {
                            KGLog.logInfoWithTag("ArtistDbUpdate", "saveSingerToDBEnd release:  success: " + success + " singerNameVersion: " + singerNameVersion);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void init() {
        //更新歌手名库
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                AppLogger.info("ArtistMatcher", "");
                // Asks for a library update only when the last request is older than the
                // configured number of days.
                if (isConfigExpired()) {
                    new ArtistDbVersion().checkUpdate();
                }
            }
        });
    }

    @Override
    public String matchName(String songName) throws RemoteException {
        // Passes an empty path, so no path-specific parsing happens and element 0 is the artist.
        return fetchTags(songName)[0];
    }

    @Override
    public String getSearchKey(String songName) {
        if (TextUtils.isEmpty(songName)) {
            return "";
        }
        String lowerName = songName.toLowerCase();
        String key = "";
        if (singerNames.contains(lowerName)) {
            key = songName;
        } else if (!backgroundMode && (SingerNameDao.checkSingerNameExists(lowerName))) {
            singerNames.add(lowerName);
            key = songName;
        }

        if (TextUtils.isEmpty(key)) {
            return "";
        } else {
            return key;
        }
    }

    @Override
    public void reset() {
        // Leaves background mode. The set is kept only while dataLoaded shows that file names are
        // loaded but not yet saved.
        backgroundMode = false;
        synchronized (singerNames) {
            if (!dataLoaded) {
                releaseArtistMap();
            }
        }
    }

    @Override
    public String normalizeName(String artist) throws RemoteException {
        // Element 1 of the split is the title.
        return fetchTags(artist)[1];
    }

    @Override
    public void release() {
        // In background mode, lookups can use only the set, so the file names are reloaded under
        // the lock when it is empty.
        backgroundMode = true;
        synchronized (singerNames) {
            if (isDataEmpty()) {
                if (!loadFromSdcard() || singerNames.size() < 1000) {
                    loadFromRaw();
                }
            }
        }
    }

    @Override
    public String[] fetchTags(String songName) {
        return splitArtists(songName, "");
    }

    /**
     * 简单分割歌曲信息，实现IPC处理方法。
     */
    @Override
    public List<ArtistMatcherExtra> matchArtists(List<ArtistMatcherExtra> list) {

        // Updates the entries in place. artistName is split with alias used as the path; the
        // artist goes to avatarUrl and the title to matchKey. Null entries are skipped, and a null
        // or empty input gives a new empty list.
        if (EmptyChecks.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ArtistMatcherExtra artistMatcherExtra = list.get(i);
                if (artistMatcherExtra != null) {
                    String[] artistAndTitle = splitArtistAndTitle(artistMatcherExtra.artistName, artistMatcherExtra.alias);
                    if (artistAndTitle != null && artistAndTitle.length >= 2) {
                        artistMatcherExtra.avatarUrl = artistAndTitle[0];
                        artistMatcherExtra.matchKey = artistAndTitle[1];
                    }

                    reportMatch(artistAndTitle, artistMatcherExtra.artistName);
                }
            }
        } else {
            return new ArrayList<ArtistMatcherExtra>();
        }
        return list;
    }


    public static ArtistMatcherImpl getInstance() {
        // The process checks here only log.
        if (KGLog.isLogcatEnabled()) {
            KGLog.logErrorWithTag("ArtistMatcher", "isSupport " + AppState.isUiProcess());
        }
        if (AppState.isForeProcess() && KGLog.isLogcatEnabled()) {
            KGLog.logDebugWithStack("ArtistMatcher is not support in foreProcess ,please call BackgroundServiceUtil.getArtistAndTrackTitle\uff08\uff09 instead", "");
        }

        // The null check outside the lock is repeated inside initInstance, so a race between first
        // calls still yields one instance.
        if (instance == null) {
            initInstance(AppState.getContext());
        }
        // Once initialized is true, an empty set is not reloaded here, since names are then looked
        // up in the database.
        if (instance.isDataEmpty() && !instance.initialized) {
            instance.loadDataIfNeeded();
        }
        return instance;
    }

}
