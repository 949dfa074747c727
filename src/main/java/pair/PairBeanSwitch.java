package pair;

import com.zaltatro.common.datacollect.util.DataCollectConfig;

/**
 * Whether events also store their pair bean, the readable form that the data collection debug
 * tools show beside the binary record: only while data collection runs in debug mode.
 */
public class PairBeanSwitch {

    private static final PairBeanSwitch INSTANCE = new PairBeanSwitch();

    public static PairBeanSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Read on every call, never cached, so switching debug mode takes effect with the next
        // event.
        return DataCollectConfig.getInstance().isDebugMode();
    }
}
