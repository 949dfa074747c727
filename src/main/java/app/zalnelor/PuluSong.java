/*
 * Holds a song id behind the IPuluSong interface and answers each of that interface's getters
 * through an optional proxy hook. Every such getter follows one pattern: when
 * SwordSwitches.switches1 is set and SwordProxy.proxy0Arg reports the call as supported, the
 * proxy's result is cast and returned. Otherwise a fixed default comes back: an empty string for
 * text getters and 0 for int getters. The id is set once in the constructor and read only by
 * getSongId, so none of the defaults depend on it. The getters share no state and can be called in
 * any order.
 */
package app.zalnelor;

import androidx.annotation.NonNull;

import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PuluSong
        implements IPuluSong {

    /**
     * Final and set only by the constructor, so a PuluSong's id never changes after creation.
     */
    private final int songId;

    public PuluSong(int songId) {
        this.songId = songId;
    }

    /**
     * Not an override and not routed through the proxy, so it always returns the constructor's
     * value.
     */
    public int getSongId() {
        return this.songId;
    }

    @Override
    @NonNull
    public String getDisplayCountStr() {
        // A null switch table skips the proxy entirely; the proxy is consulted only when the table
        // is set, and its result is used only if isSupported is true.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33187212790286L);
            if (result.isSupported) {
                // The proxy's result must be a String here, or the cast throws ClassCastException.
                return (String)result.result;
            }
        }
        // The empty fallback keeps the @NonNull contract when the proxy is off or declines the
        // call.
        return "";
    }

    @Override
    public int getInstrument() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33174327888395L);
            if (result.isSupported) {
                // Int getters unbox the proxy's result, so it must be an Integer; the fallback is
                // 0.
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public String getMixId() {
        if (SwordSwitches.switches1 != null) {
            // Each getter passes its own long constant to proxy0Arg, along with this instance; no
            // two getters in this class use the same constant.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33170032921098L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    public int getMoveTone() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33157148018703L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public int getOpenType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33200097692681L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public String getSelnozoAuthor() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33195802725384L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    @NonNull
    public String getSelnozoFile() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33178622855692L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    @NonNull
    public String getSelnozoId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33122788279823L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    public int getSelnozoLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33152853051406L);
            if (result.isSupported) {
                // With no supported proxy result the level is 0 for every song.
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public String getSelnozoName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33191507757583L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    public int getSelnozoNum() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33165737953801L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    public int getSelnozoSource() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33161442986504L);
            if (result.isSupported) {
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public String getSingerName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33135673182218L);
            if (result.isSupported) {
                // Singer name, cover and song name all fall back to an empty string, so a caller
                // cannot tell an unset value from one the proxy returned empty.
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    @NonNull
    public String getSongCover() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33131378214921L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    @NonNull
    public String getSongName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33127083247624L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }

    @Override
    public int getUseLevel() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33148558084109L);
            if (result.isSupported) {
                // Returns 0 unless the proxy supplies an Integer.
                return ((Integer)result.result).intValue();
            }
        }
        return 0;
    }

    @Override
    @NonNull
    public String getoriginalTune() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 33139968149515L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }
        return "";
    }
}
