package probe;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;

import java.util.Random;

import config3.ConfigManager2;

/**
 * The network probes whose quality records are reported: requests of the business APIs and the
 * push keep-alive link. A device takes part at the percent that the config
 * listen.sampleparam.network_quality gives (0 to 100), drawn once a process per probe.
 */
public enum ProbeSwitch {
    BUSINESS(1),
    KEEPLIVE(2);

    private final int type;
    /**
     * Null until first asked; volatile so other threads see the drawn result.
     */
    private volatile Boolean pickedUp;

    ProbeSwitch(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isPickedUp() {
        if (pickedUp == null) {
            // A missing, empty or non-numeric value leaves 0, and then no device takes part.
            float percent = 0f;
            String value = ConfigManager2.getInstance().getString(CommonConfigKeys.Mini.sampleparam_apm_networkquality);
            if (!TextUtils.isEmpty(value)) {
                try {
                    percent = Float.parseFloat(value.trim());
                } catch (NumberFormatException ignored) {
                }
            }
            // nextFloat is in [0, 1), so 25 picks about one device in four. 100 or more always
            // picks, 0 or less never does. Each probe draws on its own.
            pickedUp = new Random().nextFloat() * 100f < percent;
        }
        return pickedUp;
    }

    public boolean isEnabled() {
        return isPickedUp();
    }
}
