/*
 * Handles command code 1120019 by opening a song's detail list page from a JSON payload. process
 * reads the nested "jsonStr" object and turns "mixsongid" into a positive id through
 * parseMixSongId. It turns "instruments" into an instrument value through parseInstrument and
 * isSupportedInstrument, packs both with the song name, cover and singer into a Bundle, and starts
 * SelnozoDetailListFragment. Every exit path of process reports its outcome through logResult with
 * a short reason string. Each method first defers to SwordProxy when SwordSwitches.switches1 is
 * set and the proxy reports support.
 */
package app.cmd.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.globalbusiness.cmd.ICmdProcess;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Locale;

import org.json.JSONObject;

import app.mine.model.InstrumentType;

public class QupuDetailCmdProcess implements ICmdProcess {
    @Override
    public boolean process(String cmdPayload) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmdPayload, this, 10934986898441L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        try {
            JSONObject root = new JSONObject(cmdPayload);
            JSONObject jsonStr = root.optJSONObject("jsonStr");
            if (jsonStr == null) {
                // Logged with id 0 because no id could be read yet.
                logResult(0L, null, false, "jsonStr_empty");
                return false;
            }

            long mixSongId = parseMixSongId(jsonStr.optString("mixsongid"));
            // parseMixSongId folds empty, non-numeric and non-positive input into 0, so this
            // single check rejects all of them.
            if (mixSongId <= 0) {
                logResult(mixSongId, jsonStr.optString("instruments"), false, "mixsongid_invalid");
                return false;
            }

            String songName = jsonStr.optString("songname");
            String songCover = jsonStr.optString("songcover");
            String singerName = jsonStr.optString("singername");
            String instrumentsRaw = jsonStr.optString("instruments");
            // A result of 0 means no recognised instrument; the page still opens, just without an
            // initial instrument.
            int instrument = parseInstrument(instrumentsRaw);

            Bundle params = new Bundle();
            params.putLong("KEY_MIX_SONG_ID", mixSongId);
            params.putString("KEY_SONG_COVER", songCover);
            params.putString("KEY_SONG_NAME", songName);
            params.putString("KEY_SONG_SINGER", singerName);
            // A fixed source marker plus a flag that tells the opened page it came from this
            // command.
            params.putString("KEY_SOURCE_FROM", "other_list");
            params.putBoolean("KEY_FROM_CMD_1120019", true);
            // When no instrument was recognised the key is left out rather than stored as 0, and
            // the log reason below becomes "opened_instrument_degraded".
            if (instrument > 0) {
                params.putInt("KEY_INITIAL_INSTRUMENTS", instrument);
            }

            AgreementPageLauncher.startFragment(SelnozoDetailListFragment.class, params);
            logResult(mixSongId, instrumentsRaw, true, instrument > 0 ? "opened" : "opened_instrument_degraded");
            return true;
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            logResult(0L, null, false, "exception");
            return false;
        }
    }

    @Override
    public long cmdCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10939281865738L);
            if (result.isSupported) {
                return ((Long)result.result).longValue();
            }
        }

        return 1120019L;
    }
                 

   
    /**
     * Trims before parsing and maps every unusable input to 0. Example: " 42 " gives 42 and "-5"
     * gives 0. "abc", or a number beyond the long range, throws NumberFormatException and gives 0.
     */
    private long parseMixSongId(String raw) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(raw, this, 10943576833035L);
            if (result.isSupported) {
                return ((Long)result.result).longValue();
            }
        }

        if (TextUtils.isEmpty(raw)) {
            return 0L;
        }
        try {
            long parsed = Long.parseLong(raw.trim());
            return parsed > 0 ? parsed : 0L;
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

 
    /**
     * Accepts either a numeric code that isSupportedInstrument approves or one of the names
     * guitar, ukelili, ukulele, piano or other in any letter case; anything else gives 0. Example:
     * " Piano " is trimmed and lowercased to "piano" and maps to InstrumentType.PIANO's value.
     */
    private int parseInstrument(String raw) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(raw, this, 10947871800332L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }

        if (TextUtils.isEmpty(raw)) {
            return 0;
        }

        // Locale.US keeps lowercasing independent of the device locale; the following empty check
        // catches input that was only whitespace.
        String value = raw.trim().toLowerCase(Locale.US);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        // A numeric code is tried first; the name comparisons run only when parsing fails.
        try {
            int parsed = Integer.parseInt(value);
            return isSupportedInstrument(parsed) ? parsed : 0;
        } catch (NumberFormatException ignored) {
            if ("guitar".equals(value)) {
                return InstrumentType.GUITAR.getValue();
            }
            if ("ukelili".equals(value) || "ukulele".equals(value)) {
                return InstrumentType.UKELILI.getValue();
            }
            if ("piano".equals(value)) {
                return InstrumentType.PIANO.getValue();
            }
            if ("other".equals(value)) {
                return InstrumentType.OTHER.getValue();
            }
            return 0;
        }
    }

    /**
     * Only the values of the four InstrumentType constants GUITAR, UKELILI, PIANO and OTHER pass.
     */
    private boolean isSupportedInstrument(int instrument) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(Integer.valueOf(instrument), this, 10952166767629L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        return instrument == InstrumentType.GUITAR.getValue()
                || instrument == InstrumentType.UKELILI.getValue()
                || instrument == InstrumentType.PIANO.getValue()
                || instrument == InstrumentType.OTHER.getValue();
    }


    /**
     * Writes only while DebugLog.loggingActive is set; a null instruments value appears as "null"
     * in the concatenated message.
     */
    private void logResult(long mixSongId, String instruments, boolean handled, String reason) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy4Arg(Long.valueOf(mixSongId), instruments, Boolean.valueOf(handled), reason, this, 10956461734926L).isSupported) {
                return;
            }
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix("QupuDetailListCmd",
                    "cmd=1120019, mixsongid=" + mixSongId
                            + ", instruments=" + instruments
                            + ", handled=" + handled
                            + ", reason=" + reason);
        }
    }
}
