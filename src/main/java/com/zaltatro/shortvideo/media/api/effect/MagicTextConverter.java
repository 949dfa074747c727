/*
 * Turns a playback time into the lyric line to draw and how far its animation has progressed.
 * setMagicTextParam must run before the other getters. getAlignment and getAnchorX return 0 while
 * no param is set, but the line and lyric getters and getParam dereference it directly. getParam
 * scans the lines in order and stops at the first whose time window holds the given time. It
 * splits that window into enter, normal and exit stages, each with a 0-to-1 progress, plus
 * optional per-word progress. checkLine tracks the last line index so callers can detect a line
 * change.
 */
package com.zaltatro.shortvideo.media.api.effect;

public class MagicTextConverter {
    private static final String TAG = "MagicTextConverter";

    public static final int STAGE_ENTER = 0;
    public static final int STAGE_NORMAL = 1;
    public static final int STAGE_EXIT = 2;

    private MagicTextParam mMagicTextParam;
    /**
     * Starts at -1 so the first checkLine call with any other index reports a new line.
     */
    private int mLineIndex = -1;

    // 检测是否为新的lrc行
    public boolean checkLine(int lineIndex) {
        // The stored index is overwritten on every call, so only the first call with a given index
        // returns true; repeats return false until the index changes.
        boolean isLine = false;
        if (lineIndex != mLineIndex) {
            isLine = true;
        }

        mLineIndex = lineIndex;
        return isLine;
    }

    public int getAlignment() {
        return (null == mMagicTextParam) ? 0 : mMagicTextParam.alignment;
    }

    public float getAnchorX() {
        return (null == mMagicTextParam) ? 0 : mMagicTextParam.anchorX;
    }

    /**
     * Joins the line's fragments with no separator, for example {"he","llo"} gives "hello". An
     * out-of-range index throws.
     */
    public String getLineString(int index) {
        StringBuilder sb = new StringBuilder();
        String[] lineLyrics = mMagicTextParam.lyrics[index];
        for (String lyric : lineLyrics) {
            sb.append(lyric);
        }
        return sb.toString();
    }

    public String[] getLyrics(int lineIndex) {
        String[][] lyrics = mMagicTextParam.lyrics;

        // Only the upper bound is checked, so past-the-end returns null while a negative index
        // still throws.
        if (lineIndex >= lyrics.length) {
            return null;
        }

        return lyrics[lineIndex];
    }

    public int getLyricsLength(int lineIndex) {
        return mMagicTextParam.lyrics[lineIndex].length;
    }

    // 获取对应时间的参数
    public TextParam getParam(float time) {
        // Only startSec and durationSec are validated. enterSec and exitSec are read with the same
        // index unchecked, so they must be at least as long as startSec.
        float[] startSec = mMagicTextParam.startSec;
        if (null == startSec
                || null == mMagicTextParam.durationSec
                || startSec.length <= 0
                || mMagicTextParam.durationSec.length <= 0
                || startSec.length != mMagicTextParam.durationSec.length) {
            return null;
        }

        lineLoop:
        for (int i = 0; i < mMagicTextParam.startSec.length; ++i) {
            float start = mMagicTextParam.startSec[i];
            float end = start + mMagicTextParam.durationSec[i];
            float enter = mMagicTextParam.enterSec[i];
            float exit = mMagicTextParam.exitSec[i];

            // The window is inclusive at both ends. When two lines share a boundary time, the
            // earlier line wins because the loop returns the first match.
            if (time < start || time > end) {
                continue;
            }

            int stage = STAGE_ENTER;
            float scale = 0.0f;
            // 在入场时间
            if (time <= (start + enter)) {
                stage = STAGE_ENTER;
                scale = (time - start) / enter;
            } else if (time <= (end - exit)) { // 普通播放
                stage = STAGE_NORMAL;
                scale = (time - start - enter) / (end - start - enter - exit);
            } else {
                stage = STAGE_EXIT;
                scale = (time - end + exit) / exit;
            }

            float[] tags = null;

            // The do/while(false) lets break skip word timing when the word arrays are missing or
            // mismatched. The line is then still returned, with tags left null.
            do {
                if (null == mMagicTextParam.startWord || mMagicTextParam.startWord.length <= 0
                        || null == mMagicTextParam.durationWord || mMagicTextParam.durationWord.length <= 0
                        || mMagicTextParam.startWord.length != mMagicTextParam.durationWord.length
                        || mMagicTextParam.startSec.length != mMagicTextParam.startWord.length) {
                    break;
                }

                MagicTextParam.RowlyricTime startRowlyricTime = mMagicTextParam.startWord[i];
                MagicTextParam.RowlyricTime durationRowlyricTime = mMagicTextParam.durationWord[i];

                // 该行缺少逐字时间时跳过此行
                if (null == startRowlyricTime || null == durationRowlyricTime) {
                    // Unlike the break above, this skips the line entirely, even though the time
                    // falls inside it. The scan moves on, and null is returned if no later line
                    // matches.
                    continue lineLoop;
                }

                if (null == startRowlyricTime.wordTime || null == durationRowlyricTime.wordTime
                        || startRowlyricTime.wordTime.length <= 0 || durationRowlyricTime.wordTime.length <= 0) {
                    continue lineLoop;
                }

                tags = new float[startRowlyricTime.wordTime.length];
                for (int j = 0; j < tags.length; ++j) {
                    float wordstart = startRowlyricTime.wordTime[j];
                    float wordend = wordstart + durationRowlyricTime.wordTime[j];
                    // Per-word progress example: a word starting at 11 with duration 0.5 gives 0
                    // at time 11 or earlier, 0.5 at 11.25, and 1 from 11.5 on.
                    if (time >= wordend) {
                        tags[j] = 1.0f;
                    } else if (time > wordstart && time < wordend) {
                        tags[j] = (time - wordstart) / (wordend - wordstart);
                    } else {
                        tags[j] = 0.0f;
                    }
                }
            } while (false);
            return new TextParam(i, mMagicTextParam.animType, stage, scale, tags);
        }

        return null;
    }

    public void setMagicTextParam(MagicTextParam param) {
        mMagicTextParam = param;
    }
}
