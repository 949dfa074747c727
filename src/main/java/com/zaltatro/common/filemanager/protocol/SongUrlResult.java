/*
 * Holds the outcome of a song URL lookup: a play URL and URL list, a status, an error code and
 * message, a separate result code, auth and hash-offset data, the song URL info and a sequence
 * number. It is filled through setters, for example ErrorCodeMapper.mapErrorCode writes resultCode
 * from an error message, and read through getters. Every accessor except setSequence first passes
 * through the SwordProxy hook, whose supported result replaces the field access.
 */
package com.zaltatro.common.filemanager.protocol;

import androidx.annotation.IntRange;

import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;

public class SongUrlResult {
    private AuthThrough authThrough;
    /**
     * errorCode and resultCode are independent: each has its own setter, and neither setter
     * touches the other field.
     */
    private int errorCode;
    private String errorMessage;
    private HashOffset hashOffset;
    private String playUrl;
    private int resultCode;
    /**
     * Starts at -1, which lies outside the 0-and-above range that setSequence declares, so it
     * marks a sequence that was never set.
     */
    private int sequence = -1;
    private CommNetSongUrlInfo songUrlInfo;

    /**
     * Like the numeric codes above, status stays 0 until a setter writes it.
     */
    private int status;
    private ArrayList<String> urlList;

    public int getStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140591460025877L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.status;
    }

    public AuthThrough getAuthThrough() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140582870091283L);
            if (result.isSupported) {
                return (AuthThrough) result.result;
            }
        }
        return this.authThrough;
    }

    public int getErrorCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140600049960471L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.errorCode;
    }

    public String getErrorMessage() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140557100286997L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.errorMessage;
    }

    public int getResultCode() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140548510352403L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.resultCode;
    }

    public CommNetSongUrlInfo getSongUrlInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140531330482711L);
            if (result.isSupported) {
                return (CommNetSongUrlInfo) result.result;
            }
        }
        return this.songUrlInfo;
    }

    public String getPlayUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 140539920417809L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.playUrl;
    }

    public void setStatus(int status) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(status, this, 140595754993174L).isSupported) {
            return;
        }
        this.status = status;
    }

    public void setAuthThrough(AuthThrough authThrough) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(authThrough, this, 140587165058580L).isSupported) {
            return;
        }
        this.authThrough = authThrough;
    }

    public void setErrorCode(int errorCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorCode, this, 140604344928272L).isSupported) {
            return;
        }
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errorMessage, this, 140561395254294L).isSupported) {
            return;
        }
        this.errorMessage = errorMessage;
    }

    /**
     * ErrorCodeMapper stores codes from 25 to 31 here, derived from the error text; the setter
     * itself accepts any int.
     */
    public void setResultCode(int errCode) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(errCode, this, 140552805319700L).isSupported) {
            return;
        }
        this.resultCode = errCode;
    }

    /**
     * The reference passed in is stored as is, so later changes the caller makes to that list show
     * up through this object.
     */
    public void setUrlList(ArrayList<String> urlList) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(urlList, this, 140569985189392L).isSupported) {
            return;
        }
        this.urlList = urlList;
    }

    public void setHashOffset(HashOffset hashOffset) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hashOffset, this, 140578575123986L).isSupported) {
            return;
        }
        this.hashOffset = hashOffset;
    }

    public void setSongUrlInfo(CommNetSongUrlInfo songUrlInfo) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(songUrlInfo, this, 140535625450512L).isSupported) {
            return;
        }
        this.songUrlInfo = songUrlInfo;
    }

    /**
     * playUrl is stored apart from urlList; setting one leaves the other unchanged.
     */
    public void setPlayUrl(String mPlayUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mPlayUrl, this, 140544215385106L).isSupported) {
            return;
        }
        this.playUrl = mPlayUrl;
    }

    /**
     * IntRange is a lint annotation only; nothing checks it at runtime, so a negative value such
     * as -1 is stored as given. Unlike the other setters, this one has no proxy hook and always
     * writes the field.
     */
    public void setSequence(@IntRange(from = 0, to = 2147483647L) int sequence) {
        this.sequence = sequence;
    }
}
