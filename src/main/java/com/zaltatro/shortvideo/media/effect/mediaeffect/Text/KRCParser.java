/*
 * Loads a lyric file through wk.BaseDelegate. When the load reports no error, it copies the words
 * and the row and word timing arrays from lyricData into a new KRCResultInfo; otherwise it returns
 * null.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.Text;

import com.zaltatro.framework.lyric.AccountListAdapter;

import wk.BaseDelegate;

/**
 * krc格式解析类
 * 
 */
public class KRCParser {

    public static KRCResultInfo LoadFromFile(String strPath) {

        wk.BaseDelegate parser = new wk.BaseDelegate();
        com.zaltatro.framework.lyric.AccountListAdapter krcInfo = parser.load(strPath);

        // Callers must handle a null result, which signals a failed load.
        if (krcInfo.hasError) {
            return null;
        } else {
            KRCResultInfo resultInfo = new KRCResultInfo();
            resultInfo.rowBeginTime = krcInfo.lyricData.getRowBeginTime();
            resultInfo.rowDelayTime = krcInfo.lyricData.getRowDelayTime();
            resultInfo.words = krcInfo.lyricData.getWords();
            resultInfo.wordBeginTime = krcInfo.lyricData.getWordBeginTime();
            resultInfo.wordDelayTime = krcInfo.lyricData.getWordDelayTime();
            return resultInfo;
        }
    }

}
