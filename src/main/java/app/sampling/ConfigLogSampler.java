/*
 * Decides per module whether its logs are sampled by rolling a number from 0 to 99 against a
 * percentage, then caches that decision. The constructor builds a map from module name to percent
 * out of SampleConfig. shouldSample checks the cache first, otherwise it looks up the percent,
 * falls back to the default, rolls once and stores the outcome for good.
 */
package app.sampling;

import com.zaltatro.alog.config.bean.SampleConfig;
import com.zaltatro.alog.sample.IALogSampler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志采样器，根据模块名配置的采样比例决定是否采样上报，未配置或比例小于0时使用默认比例；
 * 每个模块的结果只计算一次并缓存
 */
public class ConfigLogSampler implements IALogSampler {

    private final Random random = new Random();
    private final int defaultRate;
    private final Map<String, Integer> moduleRates;

    private final Map<String, Boolean> sampleCache;

    public ConfigLogSampler(SampleConfig config) {
        defaultRate = config.getDefaultValue();
        moduleRates = new HashMap<>();
        List<SampleConfig.SampleModule> modules = config.getModules();
        if (modules != null && !modules.isEmpty()) {
            for (SampleConfig.SampleModule smodule : modules) {
                // If a module name appears more than once, the last entry wins.
                moduleRates.put(smodule.moduleName, smodule.sample);
            }
        }
        sampleCache = new ConcurrentHashMap<>();
    }

    /**
     * @return 生成 [0 , 100)之间的随机数
     */
    private int randomPercent() {
        return random.nextInt(100);
    }

    @Override
    public boolean shouldSample(String moduleName) {
        // moduleName must be non-null, because ConcurrentHashMap rejects null keys.
        Boolean shouldUpload = sampleCache.get(moduleName);
        if (shouldUpload != null) {
            return shouldUpload;
        }
        Integer percent = moduleRates.get(moduleName);
        if (percent == null || percent < 0) {
            percent = defaultRate;
        }
        // With percent 30, rolls 0–29 sample and rolls 30–99 do not. A percent of 0 never samples,
        // and 100 or more always does.
        shouldUpload = randomPercent() < percent;
        sampleCache.put(moduleName, shouldUpload);
        return shouldUpload;
    }
}
