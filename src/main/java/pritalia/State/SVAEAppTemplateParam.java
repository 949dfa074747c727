/*
 * Builds the lyric rendering settings (an SVAEKrcParam) for a numbered video template. Callers use
 * either overload; the six-argument one passes a null lyric typeface to the seven-argument one.
 * That method first offers the call to SwordProxy and returns its result when the proxy reports it
 * as supported. Otherwise it picks a branch by template number and fills in the font, line-break
 * mode, flags and optional title and singer text blocks. Templates 13, 14, 16, 17, 18 and 19 also
 * write the caller's sub-lyric name into the static SubRowSplitter.subLyricName, so the most
 * recent call sets the value that all of them see.
 */
package pritalia.State;

import android.graphics.Color;
import android.graphics.Typeface;

import c60.CollectionUtil2;
import c60.ConfigManager2;
import c60.JobGroup;
import c60.LogUtils;
import c60.RowSplitterA;
import c60.RowSplitterB;
import c60.SubRowSplitter;

import com.zaltatro.framework.lyric.LyricData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Holds the template numbers and a static factory; the class keeps no instance state.
 */
public class SVAEAppTemplateParam {
    /**
     * Valid template numbers run from 1 to 25; SVAE_TP_TYPE_END is one past the last.
     */
    public static final int SVAE_TP_TYPE_KTV_PHOTO = 1;
    public static final int SVAE_TP_TYPE_KTV_LIGHT = 2;
    public static final int SVAE_TP_TYPE_KTV_VIDEOBASE = 3;
    public static final int SVAE_TP_TYPE_KTV_BROKEN = 4;
    public static final int SVAE_TP_TYPE_KTV_POSTER = 5;
    public static final int SVAE_TP_TYPE_KTV_FRIEND = 6;
    public static final int SVAE_TP_TYPE_KTV_ADBOARD = 7;
    public static final int SVAE_TP_TYPE_KTV_GAME = 8;
    public static final int SVAE_TP_TYPE_LOT_SANDWIND = 9;
    public static final int SVAE_TP_TYPE_LOT_CHINESESTYLE = 10;
    public static final int SVAE_TP_TYPE_LETTER = 11;
    public static final int SVAE_TP_TYPE_MULTILINE = 12;
    public static final int SVAE_TP_TYPE_ART = 13;
    public static final int SVAE_TP_TYPE_POLAR = 14;
    public static final int SVAE_TP_TYPE_LANDSCAPE = 15;
    public static final int SVAE_TP_TYPE_NATIONAL = 16;
    public static final int SVAE_TP_TYPE_DJ = 17;
    public static final int SVAE_TP_TYPE_SCRAWL = 18;
    public static final int SVAE_TP_TYPE_CAFFE = 19;
    public static final int SVAE_TP_TYPE_DJSMOKE = 20;
    public static final int SVAE_TP_TYPE_DJSMOKE_2 = 21;
    public static final int SVAE_TP_TYPE_VOCABULARY = 22;
    public static final int SVAE_TP_TYPE_FISH = 23;
    public static final int SVAE_TP_TYPE_LOCAL_LANGUAGE = 24;
    public static final int SVAE_TP_TYPE_LIQUID_GLASS = 25;
    /**
     * The range check in paramFromType compares with the literal 26, not with this constant, so
     * raising SVAE_TP_TYPE_END alone does not admit a new template.
     */
    public static final int SVAE_TP_TYPE_END = 26;

    /**
     * Returns null when the template number is outside 1 to 25, or when basePath or lyricData is
     * null. Templates 13, 14, 16, 17, 18 and 19 also return null when subLyricName is null. Font
     * files are read from the "/font" folder under basePath. Lengths such as _breakMode._param,
     * _showWidth and the x and y values are plain numbers that this method passes on unchanged.
     */
    public static SVAEKrcParam paramFromType(int templateType, String basePath, LyricData lyricData, Typeface lyricTypeface, String subLyricName, String songName, String singerName) {
        SwordProxyResult result;
        // A supported proxy result replaces the method body.
        if (SwordSwitches.switches3 != null && ((result = SwordProxy.proxy7Arg(templateType, basePath, lyricData, lyricTypeface, subLyricName, songName, singerName, (Object)null, 279439163303965L)).isSupported)) {
            return (SVAEKrcParam)result.result;
        } else if (templateType >= 1 && templateType < 26 && basePath != null && lyricData != null) {
            // Every non-null result carries the caller's lyricData; the fields each template sets
            // depend on the branch below.
            SVAEKrcParam krcParam = new SVAEKrcParam();
            krcParam._lyricData = lyricData;
            // Shared by several branches: templates 4, 5 and 6 point textParam at the text block
            // whose y is set by the common tail after the branch chain.
            SVAEFontParam fontParam;
            SVAETextParam textParam;
            // Templates 1 and 3 get the same settings.
            if (templateType == 1 || templateType == 3) {
                fontParam = new SVAEFontParam();
                Typeface lyricFont = Typeface.createFromFile(basePath + "/font/HanYiQiHei-70Jian-Regular-2.ttf");
                krcParam._fontParam = fontParam;
                // The singer block below derives its typeface from this one, so this assignment
                // must come before that derivation.
                krcParam._fontParam._tf = lyricFont;
                krcParam._fontParam._fontSize = 60;
                // Lyric lines break by length, with 800 as the limit.
                krcParam._breakMode = new SVAEKrcBreakLineMode();
                krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                krcParam._breakMode._param = 800;
                // The headline and singer blocks are built only when their text is non-null, so
                // either may be absent from the result.
                if (songName != null) {
                    krcParam._headline = new SVAETextParam();
                    krcParam._headline._fontParam = new SVAEFontParam();
                    krcParam._headline._fontParam._fontSize = 65;
                    krcParam._headline._fontParam._tf = Typeface.createFromFile(basePath + "/font/HanYiQiHei-80Jian-Regular-2.ttf");
                    krcParam._headline._text = songName;
                    krcParam._headline._showWidth = 800.0F;
                    krcParam._headline._x = 90.0F;
                    krcParam._headline._y = 180.0F;
                    krcParam._headline._alignment = 1;
                    krcParam._headline._shadow = true;
                }

                if (singerName != null) {
                    krcParam._singer = new SVAETextParam();
                    krcParam._singer._fontParam = new SVAEFontParam();
                    krcParam._singer._fontParam._fontSize = 45;
                    // Style 2 is Typeface.ITALIC, applied to the main lyric typeface; _isItalic is
                    // also set on the font parameter.
                    krcParam._singer._fontParam._tf = Typeface.create(krcParam._fontParam._tf, 2);
                    // A color int of -1 is 0xFFFFFFFF, opaque white in Android ARGB.
                    krcParam._singer._fontParam._color = -1;
                    krcParam._singer._fontParam._isItalic = true;
                    krcParam._singer._text = singerName;
                    krcParam._singer._showWidth = 800.0F;
                    krcParam._singer._alignment = 1;
                    krcParam._singer._x = 90.0F;
                    krcParam._singer._y = 270.0F;
                    krcParam._singer._shadow = true;
                }
            } else if (templateType == 2) {
                // Template 2 sets only the default typeface, size 58 and a length break of 600,
                // and ignores songName and singerName.
                krcParam._fontParam = new SVAEFontParam();
                krcParam._fontParam._tf = Typeface.DEFAULT;
                krcParam._fontParam._fontSize = 58;
                krcParam._breakMode = new SVAEKrcBreakLineMode();
                krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                krcParam._breakMode._param = 600;
            } else {
                // Vertical position of the last text line set by templates 4, 5 and 6.
                float textY;
                // Template 4 loads one typeface from momo.ttf and uses it for both the lyrics and
                // the headline.
                if (templateType == 4) {
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = Typeface.createFromFile(basePath + "/font/momo.ttf");
                    krcParam._fontParam._fontSize = 60;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 700;
                    // With no song name, template 4 adds no text block at all, even when a singer
                    // name is given.
                    if (songName == null) {
                        return krcParam;
                    }

                    krcParam._headline = new SVAETextParam();
                    krcParam._headline._fontParam = new SVAEFontParam();
                    // -16777216 is 0xFF000000, opaque black as an ARGB int.
                    krcParam._headline._fontParam._color = -16777216;
                    krcParam._headline._fontParam._fontSize = 60;
                    krcParam._headline._fontParam._tf = krcParam._fontParam._tf;
                    // The title and singer share one line, separated by " · "; without a singer
                    // the line holds the title alone.
                    krcParam._headline._text = singerName == null ? songName : songName + " · " + singerName;
                    // The headline's y is not set here; the common tail after the branch chain
                    // sets it to textY, which is 140.
                    textParam = krcParam._headline;
                    textParam._showWidth = 1000.0F;
                    textParam._x = 540.0F;
                    textY = 140.0F;
                } else if (templateType == 5) {
                    // Template 5 uses a bold-italic face for the lyrics, and the same face for the
                    // headline when there is one.
                    krcParam._fontParam = new SVAEFontParam();
                    // Style 3 is Typeface.BOLD_ITALIC.
                    krcParam._fontParam._tf = Typeface.create(Typeface.createFromFile(basePath + "/font/HYQiHei-70J.ttf"), 3);
                    krcParam._fontParam._isItalic = true;
                    krcParam._fontParam._fontSize = 60;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 600;
                    if (songName != null) {
                        krcParam._headline = new SVAETextParam();
                        // The headline shares the lyric SVAEFontParam object rather than a copy,
                        // so a change made through either one shows in both.
                        krcParam._headline._fontParam = krcParam._fontParam;
                        krcParam._headline._text = songName;
                        krcParam._headline._showWidth = 450.0F;
                        krcParam._headline._x = 820.0F;
                        krcParam._headline._y = 190.0F;
                    }

                    // Without a singer name this returns here with the headline y already set to
                    // 190, so the common tail is skipped.
                    if (singerName == null) {
                        return krcParam;
                    }

                    krcParam._singer = new SVAETextParam();
                    krcParam._singer._fontParam = new SVAEFontParam();
                    krcParam._singer._fontParam._fontSize = 43;
                    // Style 2 (ITALIC) is applied on top of the bold-italic lyric face built
                    // above.
                    krcParam._singer._fontParam._tf = Typeface.create(krcParam._fontParam._tf, 2);
                    krcParam._singer._fontParam._color = -1;
                    krcParam._singer._fontParam._isItalic = true;
                    krcParam._singer._text = singerName;
                    krcParam._singer._showWidth = 200.0F;
                    // The singer's y, 260, is applied later through textParam in the common tail.
                    textParam = krcParam._singer;
                    textParam._x = 820.0F;
                    textY = 260.0F;
                } else if (templateType == 6) {
                    // Template 6 uses one typeface at size 54 in black for both the lyrics and the
                    // headline.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = Typeface.createFromFile(basePath + "/font/HanYiQiHei-50Jian-Regular-2.ttf");
                    krcParam._fontParam._fontSize = 54;
                    krcParam._fontParam._color = -16777216;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 800;
                    if (songName != null) {
                        krcParam._headline = new SVAETextParam();
                        krcParam._headline._fontParam = new SVAEFontParam();
                        krcParam._headline._fontParam._fontSize = 54;
                        krcParam._headline._fontParam._color = -16777216;
                        krcParam._headline._fontParam._tf = krcParam._fontParam._tf;
                        // The title is wrapped in Chinese book-title marks, so "Song" becomes
                        // "《Song》".
                        krcParam._headline._text = "《" + songName + "》";
                        krcParam._headline._showWidth = 600.0F;
                        krcParam._headline._x = 200.0F;
                        krcParam._headline._y = 110.0F;
                        krcParam._headline._alignment = 1;
                    }

                    // Without a singer name this returns early; the headline keeps the y of 110
                    // set above.
                    if (singerName == null) {
                        return krcParam;
                    }

                    krcParam._singer = new SVAETextParam();
                    krcParam._singer._fontParam = new SVAEFontParam();
                    krcParam._singer._fontParam._fontSize = 50;
                    krcParam._singer._fontParam._tf = krcParam._fontParam._tf;
                    // The singer line uses an opaque slate color, ARGB (255, 79, 88, 116), unlike
                    // the black lyrics and headline.
                    krcParam._singer._fontParam._color = Color.argb(255, 79, 88, 116);
                    krcParam._singer._text = singerName;
                    krcParam._singer._showWidth = 600.0F;
                    krcParam._singer._alignment = 1;
                    textParam = krcParam._singer;
                    textParam._x = 200.0F;
                    // The common tail puts the singer at y 40, above the headline at 110.
                    textY = 40.0F;
                } else if (templateType == 7) {
                    // Template 7 loads one typeface and reuses that same Typeface object for the
                    // lyrics, headline and singer, all in white.
                    krcParam._fontParam = new SVAEFontParam();
                    Typeface textTypeface = Typeface.createFromFile(basePath + "/font/HanYiQiHei-80Jian-Regular-2.ttf");
                    krcParam._fontParam._tf = textTypeface;
                    krcParam._fontParam._fontSize = 56;
                    krcParam._fontParam._color = -1;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 560;
                    if (songName != null) {
                        krcParam._headline = new SVAETextParam();
                        krcParam._headline._fontParam = new SVAEFontParam();
                        krcParam._headline._fontParam._fontSize = 60;
                        krcParam._headline._fontParam._color = -1;
                        krcParam._headline._fontParam._tf = textTypeface;
                        krcParam._headline._text = songName;
                        krcParam._headline._showWidth = 400.0F;
                        textParam = krcParam._headline;
                        // Both text blocks here are placed at (0, 0).
                        textParam._x = 0.0F;
                        textParam._y = 0.0F;
                        textParam._alignment = 1;
                    }

                    if (singerName == null) {
                        return krcParam;
                    }

                    krcParam._singer = new SVAETextParam();
                    krcParam._singer._fontParam = new SVAEFontParam();
                    krcParam._singer._fontParam._fontSize = 50;
                    krcParam._singer._fontParam._tf = textTypeface;
                    krcParam._singer._fontParam._color = -1;
                    krcParam._singer._text = singerName;
                    krcParam._singer._showWidth = 400.0F;
                    krcParam._singer._alignment = 1;
                    textParam = krcParam._singer;
                    textParam._x = 0.0F;
                    textParam._y = 0.0F;
                    // Templates 7 and 8 return directly, so the common tail that sets _y from
                    // textY does not run for them.
                    return krcParam;
                } else if (templateType == 8) {
                    // Template 8 matches template 7 except that it uses Typeface.DEFAULT instead
                    // of a loaded font file.
                    krcParam._fontParam = new SVAEFontParam();
                    Typeface textTypeface = Typeface.DEFAULT;
                    krcParam._fontParam._tf = textTypeface;
                    krcParam._fontParam._fontSize = 56;
                    krcParam._fontParam._color = -1;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 560;
                    if (songName != null) {
                        krcParam._headline = new SVAETextParam();
                        krcParam._headline._fontParam = new SVAEFontParam();
                        krcParam._headline._fontParam._fontSize = 60;
                        krcParam._headline._fontParam._color = -1;
                        krcParam._headline._fontParam._tf = textTypeface;
                        krcParam._headline._text = songName;
                        krcParam._headline._showWidth = 400.0F;
                        textParam = krcParam._headline;
                        textParam._x = 0.0F;
                        textParam._y = 0.0F;
                        textParam._alignment = 1;
                    }

                    if (singerName == null) {
                        return krcParam;
                    }

                    krcParam._singer = new SVAETextParam();
                    krcParam._singer._fontParam = new SVAEFontParam();
                    krcParam._singer._fontParam._fontSize = 50;
                    krcParam._singer._fontParam._tf = textTypeface;
                    krcParam._singer._fontParam._color = -1;
                    krcParam._singer._text = singerName;
                    krcParam._singer._showWidth = 400.0F;
                    krcParam._singer._alignment = 1;
                    textParam = krcParam._singer;
                    textParam._x = 0.0F;
                    textParam._y = 0.0F;
                    return krcParam;
                } else if (templateType == 11) {
                    // Template 11 uses the caller's lyricTypeface as given, without the DEFAULT
                    // fallback that most later templates apply, at size 110.
                    fontParam = new SVAEFontParam();
                    krcParam._fontParam = fontParam;
                    krcParam._fontParam._tf = lyricTypeface;
                    krcParam._fontParam._fontSize = 110;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    SVAEKrcBreakLineMode breakMode = krcParam._breakMode;
                    breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    // The lyric type chooses the variant: for type 2 the limit is 1300 and _isLrc
                    // is set; for any other type the limit is 1600 and _isAddSpace is set instead.
                    if (lyricData.getLyricType() != 2) {
                        krcParam._breakMode._param = 1600;
                        krcParam._isAddSpace = true;
                        return krcParam;
                    }

                    krcParam._breakMode._param = 1300;
                    krcParam._isLrc = true;
                    return krcParam;
                } else if (templateType == 9) {
                    // Template 9 uses a font from HYRunYuan-55J.ttf at size 100 and a length break
                    // of 1000, with no text blocks.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = Typeface.createFromFile(basePath + "/font/HYRunYuan-55J.ttf");
                    krcParam._fontParam._fontSize = 100;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 1000;
                    return krcParam;
                } else if (templateType == 10) {
                    // Template 10 is the only template that breaks by word count rather than
                    // length, so _param here is a count of 10, not a length.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = Typeface.createFromFile(basePath + "/font/zqf.ttf");
                    krcParam._fontParam._fontSize = 100;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_WORDCOUNT;
                    krcParam._breakMode._param = 10;
                    return krcParam;
                } else if (templateType == 12) {
                    // Template 12 uses a sky-blue ARGB (255, 0, 186, 255) and limits the lines
                    // kept above and below to 2 and 6.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = Typeface.DEFAULT;
                    krcParam._fontParam._color = Color.argb(255, 0, 186, 255);
                    krcParam._fontParam._fontSize = 58;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 980;
                    krcParam._maxUpLine = 2;
                    krcParam._maxDownLine = 6;
                    return krcParam;
                } else if (templateType == 13) {
                    // Templates 13, 14, 16, 17, 18 and 19 need a sub-lyric name and return null
                    // without one, before writing any shared state.
                    if (subLyricName == null) {
                        return null;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    // When the caller gives no lyric typeface, Typeface.DEFAULT is used.
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 65;
                    krcParam._fontParam._hasShadow = true;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1200;
                    // These templates set a second break value, _param2, of 500 alongside the
                    // length limit of 1200.
                    krcParam._breakMode._param2 = 500;
                    // _isLrc is set only for lyric type 2 and otherwise keeps whatever
                    // SVAEKrcParam sets by default.
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    // Each of these templates attaches its own sub-row splitter object:
                    // RowSplitterA here, then LogUtils, ConfigManager2 (twice), JobGroup and
                    // RowSplitterB.
                    krcParam._subRowSplit = new RowSplitterA();
                    // This writes a static field shared by every returned param, so a later call
                    // for any of these templates replaces the name seen by earlier results.
                    SubRowSplitter.subLyricName = subLyricName;
                    return krcParam;
                } else if (templateType == 14) {
                    // Template 14 differs from 13 in its font size (80), its lack of a shadow and
                    // its splitter object.
                    if (subLyricName == null) {
                        return null;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 80;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1200;
                    krcParam._breakMode._param2 = 500;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    krcParam._subRowSplit = new LogUtils();
                    SubRowSplitter.subLyricName = subLyricName;
                    return krcParam;
                } else if (templateType == 16) {
                    // Template 16 uses size 70 and a new ConfigManager2 splitter.
                    if (subLyricName == null) {
                        return null;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 70;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1200;
                    krcParam._breakMode._param2 = 500;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    krcParam._subRowSplit = new ConfigManager2();
                    SubRowSplitter.subLyricName = subLyricName;
                    return krcParam;
                } else if (templateType == 17) {
                    // Template 17 is set up the same way as template 16.
                    if (subLyricName == null) {
                        return null;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 70;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1200;
                    krcParam._breakMode._param2 = 500;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    krcParam._subRowSplit = new ConfigManager2();
                    SubRowSplitter.subLyricName = subLyricName;
                    return krcParam;
                } else if (templateType == 18) {
                    // Template 18 uses size 50 and a JobGroup splitter.
                    if (subLyricName == null) {
                        return null;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 50;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1200;
                    krcParam._breakMode._param2 = 500;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    krcParam._subRowSplit = new JobGroup();
                    SubRowSplitter.subLyricName = subLyricName;
                    return krcParam;
                } else if (templateType == 19) {
                    // Template 19 uses size 80 and a RowSplitterB splitter.
                    if (subLyricName == null) {
                        return null;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 80;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1200;
                    krcParam._breakMode._param2 = 500;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    krcParam._subRowSplit = new RowSplitterB();
                    SubRowSplitter.subLyricName = subLyricName;
                    return krcParam;
                } else if (templateType == 15) {
                    // Template 15 attaches a splitter but neither requires subLyricName nor writes
                    // SubRowSplitter.subLyricName, so that field keeps the value left by an
                    // earlier call.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 100;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    // Both break values are 2048, above the 1200 and 500 the splitter templates
                    // use.
                    krcParam._breakMode._param = 2048;
                    krcParam._breakMode._param2 = 2048;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    krcParam._subRowSplit = new CollectionUtil2();
                    return krcParam;
                } else if (templateType == 20) {
                    // Template 20 uses size 80 and a length break of 600, with no splitter and no
                    // second break value.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 80;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 600;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    return krcParam;
                } else if (templateType == 21) {
                    // Template 21 sets no DEFAULT fallback for a null lyricTypeface. Both
                    // lyric-type branches use a limit of 1000; they differ only in setting
                    // _isAddSpace or _isLrc.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    krcParam._fontParam._fontSize = 90;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    if (lyricData.getLyricType() != 2) {
                        krcParam._breakMode._param = 1000;
                        krcParam._isAddSpace = true;
                        return krcParam;
                    }

                    krcParam._breakMode._param = 1000;
                    krcParam._isLrc = true;
                    return krcParam;
                } else if (templateType == 22) {
                    // Template 22 uses size 120 and a length break of 1080, with _isLrc set for
                    // lyric type 2.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 120;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1080;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    return krcParam;
                } else if (templateType == 24) {
                    // Template 24 explicitly clears the sub-row splitter, sets _maxRowCount to 0
                    // and asks for translation info through _needTranslateInfo.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 120;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._subRowSplit = null;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1080;
                    krcParam._breakMode._maxRowCount = 0;
                    krcParam._needTranslateInfo = true;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    return krcParam;
                } else if (templateType == 25) {
                    // Template 25 is set up field for field the same as template 24.
                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = lyricTypeface;
                    if (lyricTypeface == null) {
                        krcParam._fontParam._tf = Typeface.DEFAULT;
                    }

                    krcParam._fontParam._fontSize = 120;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._subRowSplit = null;
                    krcParam._isNeedString = true;
                    krcParam._breakMode._param = 1080;
                    krcParam._breakMode._maxRowCount = 0;
                    krcParam._needTranslateInfo = true;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    return krcParam;
                } else {
                    // Within the range 1 to 25, 23 is the only number that reaches this branch;
                    // any other value would return a param holding only lyricData.
                    if (templateType != 23) {
                        return krcParam;
                    }

                    krcParam._fontParam = new SVAEFontParam();
                    krcParam._fontParam._tf = Typeface.DEFAULT_BOLD;
                    krcParam._fontParam._fontSize = 70;
                    krcParam._breakMode = new SVAEKrcBreakLineMode();
                    krcParam._breakMode._type = SVAEKrcBreakLineType.SVAE_KRC_BREAK_LINE_BY_LENGTH;
                    krcParam._breakMode._param = 1200;
                    if (lyricData.getLyricType() == 2) {
                        krcParam._isLrc = true;
                    }

                    return krcParam;
                }

                // Common tail for templates 4, 5 and 6: it sets the y of the text block that
                // textParam points to (the headline for 4, the singer for 5 and 6).
                textParam._y = textY;
            }

            // Templates 1, 2 and 3 return from here, and so do templates 4, 5 and 6 after the tail
            // above.
            return krcParam;
        } else {
            // Reached when the template number is out of range or basePath or lyricData is null.
            return null;
        }
    }

    /**
     * Takes no typeface; templates that fall back to Typeface.DEFAULT use it, while templates 11
     * and 21 keep the null.
     */
    public static SVAEKrcParam paramFromType(int templateType, String basePath, LyricData lyricData, String subLyricName, String songName, String singerName) {
        SwordProxyResult result;
        // The proxy gets its own chance to answer before delegating, so a supported result here
        // bypasses the seven-argument method entirely, including its own proxy check.
        if (SwordSwitches.switches3 != null && ((result = SwordProxy.proxy6Arg(templateType, basePath, lyricData, subLyricName, songName, singerName, (Object)null, 279434868336668L)).isSupported)) {
            return (SVAEKrcParam)result.result;
        } else {
            // Same as the typeface overload with no lyric typeface.
            return paramFromType(templateType, basePath, lyricData, null, subLyricName, songName, singerName);
        }
    }
}
