/*
 * Holds the settings for timing and laying out lyrics and builds them from a string-keyed argument
 * map. createFromParams takes a ready instance stored under "LyricParam" or, failing that, asks
 * SVAEAppTemplateParam.paramFromType for one built from "LyricData" plus optional template type,
 * JiebaPath, singer, headline and typeface. Font colour and prelude overrides are then written
 * into whichever instance was obtained, so a caller-supplied instance is changed in place.
 * createNewParam returns a field-by-field copy.
 */
package pritalia.State;

import android.graphics.Typeface;

import adapter.AccountListAdapter;

import com.zaltatro.framework.lyric.LyricData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Map;

public class SVAEKrcParam
{
    static String LOGTAG = "SVAE SVAEKrcParam";

    public boolean _isLrc;

    public LyricData _lyricData;

    // krc param
    public long _preludePoint;
    public boolean _isRemovePrelude;

    public long _endPoint;
    public boolean _isRemoveEnd;

    public SVAEKrcBreakLineMode _breakMode;

    public SVAEFontParam _fontParam;

    public SVAETextParam _headline;
    public SVAETextParam _singer;

    public boolean _needTranslateInfo = false;

    public int _krcTimestampOffset; // 时间偏移

    public boolean _isAddSpace;

    public float _kernAdjust;

    public int _maxUpLine;
    public int _maxDownLine;

    public boolean _isNeedString;
    public AccountListAdapter _subRowSplit;

    public ArrayList _parsedLyricArray;

    public int _alignment;
    /**
     * Values for _alignment; this class itself only copies the field and does not interpret it.
     */
    public static final int ALIGNMENT_CENTRE = 0;
    public static final int ALIGNMENT_LEFT   = 1;

    public static SVAEKrcParam createFromParams(Map<String, Object> args, Typeface typeface)
    {
        if (SwordSwitches.switches3 != null) {
            // If SwordSwitches.switches3 is set and the proxy reports the call supported, its
            // result is returned and the map is not read at all.
            SwordProxyResult proxy = SwordProxy.proxy2Arg(args, typeface, null, 279477818010142L);
            if ( proxy.isSupported ) {
                return (SVAEKrcParam) proxy.result;
            }
        }
        // A null map is logged and yields null; the log line only appears when SVAELog printing is
        // enabled and the native library is loaded.
        if (args == null) {
            SVAELog.write(LOGTAG, "updateLyricParam params == null");
            return null;
        }
        SVAEKrcParam param = null;
        // A LyricParam entry skips template building entirely; the cast throws if that entry holds
        // some other type.
        param = (SVAEKrcParam)args.get("LyricParam");
        if (param == null) {
            // Without a LyricData key there is nothing to build from, so null is returned without
            // logging; a LyricData key mapped to null still goes on to the template factory.
            if (!args.containsKey("LyricData")) {
                return null;
            }
            LyricData _lyricData = (LyricData)args.get("LyricData");
            // Template type 26 is used when TemplateType is absent, and the optional strings stay
            // null when their keys are missing.
            int type = 26;
            String jiebaPath = null;
            String singer = null;
            String headline = null;
            if (args.containsKey("TemplateType")) {
                type = ((Integer)args.get("TemplateType")).intValue();
            }
            if (args.containsKey("JiebaPath")) {
                jiebaPath = (String)args.get("JiebaPath");
            }
            if (args.containsKey("Singer")) {
                singer = (String)args.get("Singer");
            }
            if (args.containsKey("headline")) {
                headline = (String)args.get("headline");
            }
            // The typeface argument takes priority; the map's Typeface entry is read only when the
            // argument is null.
            if (typeface == null) {
                typeface = (Typeface)args.get("Typeface");
            }
            // A null result from the template factory makes the whole call return null, so no
            // overrides below are applied.
            param = SVAEAppTemplateParam.paramFromType(type, "", _lyricData, typeface, jiebaPath, headline, singer);
            if (param == null)
                return null;
        }
        // The colour is applied only when the instance already has a font parameter object;
        // otherwise it is dropped.
        if (args.containsKey("FontColor")) {
            if (param._fontParam != null)
                param._fontParam._color = (Integer)args.get("FontColor");
        }
        // Both Long and Integer values are accepted, and the remove-prelude flag is set whenever
        // the PreludePoint key exists.
        if (args.containsKey("PreludePoint")) {
            Object ocPrelude = args.get("PreludePoint");
            if ((ocPrelude instanceof Long)) {
                param._preludePoint = ((Long)ocPrelude).intValue();
            } else if ((ocPrelude instanceof Integer)) {
                param._preludePoint = ((Integer)ocPrelude).intValue();
            }
            param._isRemovePrelude = true;
        }
        return param;
    }

    /**
     * The copy shares every referenced object with this one, such as _lyricData, _fontParam and
     * _parsedLyricArray, so setting _fontParam._color through either instance changes both.
     */
    public SVAEKrcParam createNewParam()
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 279482112977439L);
            if ( proxy.isSupported ) {
                return (SVAEKrcParam) proxy.result;
            }
        }
        SVAEKrcParam aeKrc = new SVAEKrcParam();
        aeKrc._isLrc = _isLrc;
        aeKrc._lyricData = _lyricData;
        aeKrc._preludePoint = _preludePoint;
        aeKrc._isRemovePrelude = _isRemovePrelude;
        aeKrc._endPoint = _endPoint;
        aeKrc._isRemoveEnd = _isRemoveEnd;
        aeKrc._breakMode = _breakMode;
        aeKrc._fontParam = _fontParam;
        aeKrc._headline = _headline;
        aeKrc._singer = _singer;
        aeKrc._krcTimestampOffset = _krcTimestampOffset;
        aeKrc._isAddSpace = _isAddSpace;
        aeKrc._kernAdjust = _kernAdjust;
        aeKrc._maxUpLine = _maxUpLine;
        aeKrc._maxDownLine = _maxDownLine;
        aeKrc._isNeedString = _isNeedString;
        aeKrc._subRowSplit = _subRowSplit;
        aeKrc._parsedLyricArray = _parsedLyricArray;
        aeKrc._alignment = _alignment;
        return aeKrc;
    }
}
