/*
 * Decides whether the current user is sampled for a log or event type using configured
 * percentages. There is one normal rate and optional per-type special rates; gray packages
 * installed recently use a rate ten times the normal one. The constructor reads the special rates,
 * then the normal rate, then the gray state, and initGrayVersion relies on grayRate having been
 * computed by initNormalRate. Every draw compares against one process-wide random value, so a user
 * picked at a lower percentage is also picked at every higher one. isSampled checks the
 * internal-testing switch first, then the gray result, then a special type result, then the normal
 * result.
 */
package sampling;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.sampler.SamplerInterface;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.security.SecureRandom;
import java.util.HashMap;

import config3.ConfigManager2;

public class BaseSampler implements SamplerInterface {

    /**
     * 随机值
     */
    private static volatile float randomValue = -1.0f;

    /**
     * 正常抽样
     */
    private boolean normalPicked;

    /**
     * 灰度版本是否被抽中
     */
    protected boolean picked;

    /**
     * 特殊日志-抽样率
     */
    protected HashMap<String, Float> specialSamples = new HashMap<>();

    /**
     * 正常抽样率
     */
    private float normalRate = 0f;

    /**
     * 是否是灰度版本
     */
    private boolean grayVersion = false;
    /**
     * This is the percent, from 0 to 100, used for gray packages: ten times the normal percent,
     * capped at 100. For example, 3.5 becomes 35 and 12 becomes 100.
     */
    private float grayRate = 0f;
    /**
     * 灰度版本的抽样比率
     */
    private float grayRateRatio = 0f;

    /**
     * The tag is built from the runtime class, so subclasses log under their own simple name with
     * the vz- prefix.
     */
    protected String logTag = "vz-"+ getClass().getSimpleName();

    public BaseSampler(ConfigKey configNameOfSamplePercent, ConfigKey configNameOfSpecialPercent) {
        initSpecialSamples(configNameOfSpecialPercent);
        initNormalRate(configNameOfSamplePercent);
        initGrayVersion();
    }

    private void initGrayVersion() {
        // As in the other methods here, a supported SwordProxy call replaces the body, and for
        // these void init methods the body is then skipped.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114430813836306L).isSupported) {
            return;
        }
        // For non-gray packages, or installs older than two weeks, grayVersion and picked keep
        // their false defaults.
        if (SystemUtils.isGrayPackage()) {
            long now = System.currentTimeMillis();
            long installDate = SettingPrefs.getInstance().getInstallDate();
            // The gray window is 14*24*3600*1000 = 1,209,600,000 ms after install. An install date
            // of 0, meaning none is recorded, also qualifies, while a future date does not.
            if ((now > installDate && (now - installDate) < ((long)14 * 24 * 3600 * 1000)) || installDate == 0) {
                this.grayVersion = true;
                this.picked = this.isRandomHit(grayRate);

                if (KGLog.isDebugEnabled()) {
                    KGLog.logInfoWithTag(logTag, "小于两周，灰度版本抽样率10倍于默认抽样率，安装时间：" + installDate + ", 抽样率: " + grayRate + "%, 是否抽中： " + (picked ? "是" : "否"));
                }
            }
        }
    }

    private void initNormalRate(ConfigKey configName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(configName, this, 114439403770900L).isSupported) {
            return;
        }
        float configPercent = ConfigManager2.getInstance().getFloat(configName);
        // The config value is made non-negative and capped at 100, so -5 becomes 5 and 250 becomes
        // 100. normalRate holds the fraction, so 5 gives 0.05.
        float percent = Math.min(Math.abs(configPercent), 100f);
        // The normal pick is made once here, and getNormalPickResult later reads it without
        // drawing again.
        normalPicked = isRandomHit(percent);
        normalRate = percent / 100;
        grayRate = percent * 10.0f;
        grayRate = Math.min(grayRate, 100);
        grayRateRatio = grayRate / 100;

        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(logTag, "initNormalPickedUp percent@" + configPercent + ", isNormalPickedUp@" + normalPicked + ", configName:" + configName.name);
        }
    }

    private void initSpecialSamples(ConfigKey configName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(configName, this, 114447993705494L).isSupported) {
            return;
        }
        String strPercents = ConfigManager2.getInstance().getString(configName);
        specialSamples = parseSpecialSamples(specialSamples, strPercents);
        if (KGLog.isDebugEnabled())
            KGLog.logDebugWithPrefix(logTag, "sample config:" + (configName == null ? "null" : configName.name) + ", strPercents:" + strPercents);
    }

    /**
     * @param strPercents "长连接=1,播放=1,rm=1,domain=1"
     */
    private HashMap<String, Float> parseSpecialSamples(HashMap<String, Float> percentMap, String strPercents) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(percentMap, strPercents, this, 114456583640592L);
            if (result.isSupported) {
                return (HashMap<String, Float>) result.result;
            }
        }
        if (TextUtils.isEmpty(strPercents)) {
            return percentMap;
        }
        //replace all space, eg: " 长连接   =     1,播放=1, rm=1,domain=1   "  => "长连接=1,播放=1,rm=1,domain=1"
        strPercents = strPercents.replaceAll(" ", "");
        // A string made only of spaces is empty after stripping, so the map is returned unchanged.
        if (TextUtils.isEmpty(strPercents)) {
            return percentMap;
        }
        if (percentMap == null) {
            percentMap = new HashMap<>();
        }
        // Clearing before filling makes each parse replace earlier entries instead of merging with
        // them.
        percentMap.clear();

        String[] strings = strPercents.split(",");
        for (String string : strings) {
            // At most 300 distinct types are stored, and later pairs are ignored once that size is
            // reached. A repeated type overwrites its earlier percent.
            if (percentMap.size() >= 300) {
                break;
            }
            if (string != null && string.length() > 0 && string.contains("=")) {
                String[] pair = string.split("=");
                // Pairs that split into anything other than two parts, such as a= or a=1=2, are
                // skipped.
                if (pair != null && pair.length == 2) {
                    String id = pair[0];
                    float sample = 0.0f;
                    try {
                        sample = Float.parseFloat(pair[1]);
                    } catch (NumberFormatException e) {
                        // A non-numeric percent, such as rm=x, skips only that pair.
                        continue;
                    }
                    percentMap.put(id, sample);
                    if (KGLog.isDebugEnabled()) {
                        KGLog.logErrorWithTag(logTag, "add special type's samples, id@" + id + " in sample@" + sample);
                    }
                }
            }
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(logTag, "special sample map size@" + percentMap.size());
        }
        return percentMap;
    }

    /**
     * 用户是否被抽中
     */
    @Override
    public boolean isSampled(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 114460878607889L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The internal-testing switch in SamplerUtil samples every type regardless of the
        // configured rates.
        if (SamplerUtil.isSamplerTypeEnabled()) {
            return true;
        }
        if (this.isGrayVersion()) {
            return picked;
        }
        // A result of 0 means the type has no special rate, so the normal result decides; 1 means
        // a hit and -1 a miss.
        int retPick = getSpecialPickResult(type);
        if (retPick == 0) {
            retPick = getNormalPickResult();
        }
        if (1 == retPick) {
            return true;
        } else if (-1 == retPick) {
            return false;
        }
        CommonUtils.failWithMessage("retPick@" + retPick);
        return false;
    }

    /**
     * 获取当前类型的抽样率
     *
     * @return 抽样率
     */
    public float getSampleRate(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 114465173575186L);
            if (result.isSupported) {
                return (Float) result.result;
            }
        }
        // Returned values are fractions, so a special percent of 20 gives 0.2, matching normalRate
        // and grayRateRatio, which are percent/100.
        if (isGrayVersion()) {
            return grayRateRatio;
        }
        if (specialSamples.containsKey(type)) {
            return specialSamples.get(type) / 100.0F;
        }
        return normalRate;
    }

    /**
     * 描述： { 获取灰度版本抽样的结果 }
     *
     * @return true 命中、false 未命中
     */
    public boolean isPicked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114426518869009L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return picked;
    }

    /**
     * 描述： { 底层抽样算法 }
     */
    public boolean isRandomHit(float percent) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(percent, this, 114435108803603L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Percent is on a 0 to 100 scale. Values at or beyond either end return without drawing,
        // so the shared random value is only created on the first call with an in-between percent.
        if (percent <= 0) {
            return false;    // 0~100
        }
        if (percent >= 100) {
            return true;
        }
        // The value is drawn once per process and then reused, so calls with the same percent give
        // the same answer.
        if (randomValue == -1.0f) {
            randomValue = new SecureRandom().nextFloat();    // 0.00~1.00
        }
        if (KGLog.isDebugEnabled()) {
            KGLog.logInfoWithTag(logTag, "isPickedUp APM_SAMPLE_RANDOM_VALUE@" + randomValue);
        }
        // For example, a randomValue of 0.42 hits at percent 50 (0.42 < 0.5) but misses at percent
        // 30.
        return randomValue < (percent / 100.0f);
    }

    public boolean isGrayVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114422223901712L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return grayVersion;
    }

    /**
     * 全局抽样结果：1 命中、-1 未命中
     */
    public int getNormalPickResult() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 114443698738197L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // This uses the pick made at construction, so the result is fixed for the life of the
        // object.
        return normalPicked ? 1 : -1;
    }

    public int getSpecialPickResult(String type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(type, this, 114452288672791L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Returns 0 for an empty type or for a type with no special rate, telling callers to fall
        // back to the normal result.
        if (TextUtils.isEmpty(type) || specialSamples.size() <= 0 || !specialSamples.containsKey(type)) {
            return 0;
        }
        Float percent = specialSamples.get(type);
        // Unlike the normal pick, this draws on every call, but the shared random value keeps the
        // answer stable for a given percent.
        boolean isTypePickedUp = isRandomHit(percent);
        if (KGLog.isDebugEnabled()) {
            KGLog.logErrorWithTag(logTag, "send id@" + type + " in sample@" + percent + " picked@" + isTypePickedUp);
        }
        return isTypePickedUp ? 1 : -1;
    }

}
