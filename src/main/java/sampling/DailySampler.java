/*
 * Extends BaseSampler so that sampling picks are kept across calls and stored through subclass
 * hooks. The abstract read and save methods persist the normal pick, the per-type picks as a Gson
 * JSON map, and the time of each draw. Fields start at -2 (or "-2") to mean "not loaded", and -1
 * is written back when a stored time lies in the future. isSampled returns true if the user is
 * picked for the type or by the normal or gray pick. Per-type picks are redrawn when isNotToday
 * finds that the stored draw time is from an earlier day; otherwise pickByType restores them from
 * the JSON cache.
 */
package sampling;

import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DateFormatUtil;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class DailySampler extends BaseSampler {
    /**
     * 上次全局抽样时间
     */
    private volatile long sNormalSamplerTime = -2;
    /**
     * 用户是否被全局抽样模型命中
     */
    private volatile int normalSamplerUser = -2;
    /**
     * 上次类型抽样时间
     */
    private long typeSamplerTime = -2;
    /**
     * 类型抽样的结果缓存
     */
    private String typePickCache = "-2";
    /**
     * 类型抽样的命中缓存
     */
    private Map<String, Boolean> pickedByType = new HashMap<>();

    /**
     * Serializes pickedByType into the JSON string kept in typePickCache and parses it back.
     */
    private final Gson gson = new Gson();
    /**
     * This is the log tag passed in by the subclass, used here instead of BaseSampler's logTag.
     */
    private final String tag;

    public DailySampler(ConfigKey configNameOfSamplePercent, ConfigKey configNameOfSpecialPercent, String tag) {
        super(configNameOfSamplePercent, configNameOfSpecialPercent);
        this.tag = tag;
    }

    /**
     * 按类型抽样，抽样结果按天缓存
     */
    private synchronized void pickByType() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114512418215957L).isSupported) {
            return;
        }
        try {
            // Redraws when the cache is marked -1, when no draw time is known (below 1), or when
            // isNotToday reports a new day; otherwise the earlier picks are reused.
            if (TextUtils.equals(typePickCache, "-1") || typeSamplerTime < 1 || isNotToday(typeSamplerTime)) {
                typeSamplerTime = System.currentTimeMillis();
                saveTypeSamplerTime(typeSamplerTime);
                // Each special type gets its own draw against its percent, and the shared random
                // value makes the result the same for equal percents.
                for (Map.Entry<String, Float> next : specialSamples.entrySet()) {
                    String type = next.getKey();
                    boolean picked = this.isRandomHit(next.getValue());
                    pickedByType.put(type, picked);
                }
                String samplerTypeUser = gson.toJson(pickedByType);
                if (KGLog.isDebugEnabled())
                    KGLog.logInfoWithTag(tag, "runtime:pickByTypeSample " +
                        "samplerTypeUser2:" + samplerTypeUser);
                this.typePickCache = samplerTypeUser;
                saveTypePickCache(samplerTypeUser);
            } else {
                if (!TextUtils.equals(typePickCache, "-1") && !TextUtils.equals(typePickCache, "-2")) {
                    // Restores the picks from a JSON cache such as {"rm":true,"domain":false}. The
                    // -1 and -2 markers are not JSON and are skipped.
                    this.pickedByType = gson.fromJson(typePickCache, Map.class);
                }
            }

        } catch (ConcurrentModificationException e) {
            //异常情况：不致命，不抽样
            ERM.getInstance().report(11249378, "pickByTypeSample:ConcurrentModificationException:" + typePickCache);
        } catch (JsonSyntaxException e) {
            // Each failure is reported and swallowed, leaving pickedByType as it was, so
            // getSpecialPickResult uses the previous map or returns 0 for absent types.
            ERM.getInstance().report(11249378, "pickByTypeSample:JsonSyntaxException:" + typePickCache);
        } catch (ClassCastException e) {
            ERM.getInstance().report(11249378, "pickByTypeSample:ClassCastException:" + typePickCache);
        }
    }

    /**
     * 判断存储时间是否和当前时间是相同的一天
     *
     * @return true, 不是当天的时间
     */
    private boolean isNotToday(long lastSamplerTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(lastSamplerTime, this, 114542482987540L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(tag, "current time:" + DateFormatUtil.formatTime(System.currentTimeMillis()));
        }
        // Compares the year, month and day-of-month fields of both times in the default time zone.
        Date currentTime = new Date(System.currentTimeMillis());
        Date lastTime = new Date();
        lastTime.setTime(lastSamplerTime);
        return currentTime.getYear() > lastTime.getYear()
            || currentTime.getMonth() > lastTime.getMonth()
            || currentTime.getDate() > lastTime.getDate();
    }

    /**
     * Subclasses persist the sampler state through these hooks. readTypeSamplerTime and
     * readTypePickCache are called only while their field holds -2, readNormalSamplerTime while
     * the time is below 1, and readNormalSamplerUser while the user flag is negative.
     */
    public abstract long readTypeSamplerTime();

    public abstract void saveTypeSamplerTime(long lastSamplingTime);

    public abstract int readNormalSamplerUser();

    public abstract boolean saveNormalSamplerUser(int isPicked);

    public abstract long readNormalSamplerTime();

    public abstract boolean saveNormalSamplerTime(long lastSamplingTime);

    public abstract String readTypePickCache();

    public abstract void saveTypePickCache(String typePickUser);

    public boolean isDifferentDay(@IntRange(from = Long.MIN_VALUE) long lastSamplerTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(lastSamplerTime, this, 114538188020243L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return isNotToday(lastSamplerTime);
    }

    @Override
    public boolean isSampled(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 114525303118352L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Times below 1 (the -2 start value, -1 or 0) trigger a reload from storage.
        if (sNormalSamplerTime < 1) {
            sNormalSamplerTime = readNormalSamplerTime();
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(tag, "last sNormalSamplerTime time:" + DateFormatUtil.formatTime(sNormalSamplerTime));
        }
        // A stored time in the future is treated as invalid: storage is reset to -1 and the call
        // returns false without sampling.
        if (sNormalSamplerTime > System.currentTimeMillis()) {
            saveNormalSamplerTime(-1);
            return false;//设置异常、不抽样
        }
        boolean differentDay = isNotToday(sNormalSamplerTime);
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(tag, "null== NormalSamplerTime" + (sNormalSamplerTime == -1) + "  is Not Today:" + (differentDay));
        }
        // On a new day, or with no valid time, the current time and the normal pick (stored as 1
        // or 0) are saved. The pick itself was made at construction and is not redrawn here.
        if (sNormalSamplerTime < 1 || differentDay) {
            sNormalSamplerTime = System.currentTimeMillis();
            boolean time = saveNormalSamplerTime(sNormalSamplerTime);
            normalSamplerUser = isNormalPicked() ? 1 : 0;
            boolean user = saveNormalSamplerUser(normalSamplerUser);
            if (KGLog.isDebugEnabled())
                KGLog.logInfoWithTag(tag, "set time:" + time + "  set boolean:" + user);
        } else {
            // On the same day the in-memory flag is used, and the stored one is loaded only while
            // the flag is still negative.
            if (normalSamplerUser < 0) {
                normalSamplerUser = readNormalSamplerUser();
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logInfoWithTag(tag, "last normal sampler User:" + normalSamplerUser);
            }
        }
        boolean typePicked = isTypePicked(type);
        boolean isNormalPicked = (normalSamplerUser == 1);
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(tag, "typePicked:" + typePicked + "  isNormalPicked:" + isNormalPicked);
        }
        // Either source is enough; for example, a type miss combined with a normal pick of 1 gives
        // true.
        boolean isSampled = typePicked || isNormalPicked;
        if (KGLog.isDebugEnabled())
            KGLog.logInfoWithTag(tag, "sampler User?  " + isSampled);
        return isSampled;
    }

    @Override
    public int getSpecialPickResult(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 114508123248660L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        if (KGLog.isDebugEnabled())
            KGLog.logInfoWithTag(tag, "SpecialSampleMap" + specialSamples.size());

        // Empty types, or a sampler with no special rates, give 0, which isTypePicked treats as
        // not picked.
        if (!TextUtils.isEmpty(type) && specialSamples.size() > 0) {
            if (typeSamplerTime == -2)
                typeSamplerTime = readTypeSamplerTime();
            if (KGLog.isDebugEnabled()) {
                KGLog.logInfoWithTag(tag, "last mTypeSamplerTime time:" + DateFormatUtil.formatTime(typeSamplerTime));
            }
            // A future draw time resets storage to -1 and returns 0 for this call.
            if (typeSamplerTime > System.currentTimeMillis()) {
                saveTypeSamplerTime(-1);
                return 0;//设置时间异常、不抽样
            }
            // The cache string is loaded from storage only while the field still holds the -2
            // marker it starts with.
            if (typePickCache == "-2") {
                typePickCache = readTypePickCache();
            }
            if (KGLog.isDebugEnabled())
                KGLog.logInfoWithTag(tag, "cache:pickByTypeSample " +
                    "samplerTypeUser1:" + typePickCache);
            pickByType();
            // A type missing from the map, for example one absent from a restored cache, yields 0.
            Boolean typePick = pickedByType.get(type);
            if (typePick != null) {
                return typePick ? 1 : -1;
            }
        }
        return 0;
    }

    public boolean isNormalPicked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114521008150551L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Gray packages use the gray pick, and others use the normal pick made at construction.
        return isGrayVersion() ? picked : getNormalPickResult() == 1;
    }

    public boolean isTypePicked(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 114516713183254L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Only an explicit hit counts: both a miss (-1) and no special rate (0) give false.
        return getSpecialPickResult(type) == 1;
    }
}
