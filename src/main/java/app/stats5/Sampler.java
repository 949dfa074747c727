/*
 * Provides one lazily created Sampler, configured through BaseSampler with the erm and ermSpecial
 * config keys.
 */
package app.stats5;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.sampler.SamplerInterface;
import com.zaltatro.common.utils.CommonUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import sampling.BaseSampler;

public class Sampler extends BaseSampler {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile Sampler instance = null;

    public Sampler() {
        super(CommonConfigKeys.erm, CommonConfigKeys.ermSpecial);
        // The first getInstance call runs this constructor, so that call is subject to the
        // not-main-thread assertion.
        CommonUtils.assertNotMainThread();
    }

    public static SamplerInterface getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 102185863428623L);
            if (result.isSupported) {
                return (SamplerInterface) result.result;
            }
        }
        if (instance == null) {
            synchronized (Sampler.class) {
                // Checked again inside the lock so that two threads racing past the first check
                // create only one instance.
                if (instance == null) {
                    instance = new Sampler();
                }
            }
        }
        return instance;
    }
}
