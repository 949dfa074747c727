/*
 * Maps a playback time to a lyric row, using two parallel arrays: row begin times and row lengths
 * (begin plus length gives the row's end). Missing or empty arrays make both methods return 0, as
 * does a time before the first row. The loops stop at the shorter of the two arrays.
 */
package com.zaltatro.modulesv.lyricvideoeffect.util;

import com.zaltatro.framework.lyric.LyricData;

public class LyricDataUtil {

    /**
     * Each row is tested in three steps: the time falls inside the row with an inclusive end; the
     * time falls in the gap before the next row begins; or the time is past the last row's begin.
     * Take begins {0,5000,9000} and lengths {4000,3000,2000}: 4500 lands in the gap after row 0
     * and gives 0, while 9500 gives the words count minus one.
     */
    public static int getRowIndexByTime(LyricData lyricData,long ms){
        int rowIndex = 0;
        if (lyricData != null
            && lyricData.getRowBeginTime() != null
            && lyricData.getRowBeginTime().length != 0
            && lyricData.getRowDelayTime() != null
            && lyricData.getRowDelayTime().length != 0){
            long[] rowBeginTimeList = lyricData.getRowBeginTime();
            long[] rowDelayTimeList = lyricData.getRowDelayTime();
            for (int i = 0; i < rowBeginTimeList.length && i < rowDelayTimeList.length; i++) {
                long beginTime = rowBeginTimeList[i];
                long endTime = rowDelayTimeList[i];
                if (beginTime <= ms && ms <= beginTime + endTime) {
                    rowIndex = i;
                    break;
                }
                if (beginTime <= ms
                        && i < rowBeginTimeList.length - 1
                        && rowBeginTimeList[i + 1] > ms) {
                    rowIndex = i;
                    break;
                }
                // This test does not depend on i, so it already fires on the first pass whenever
                // the time is past the last begin and words are present.
                if (rowBeginTimeList[rowBeginTimeList.length - 1] < ms && lyricData.getWords() != null) {
                    rowIndex = lyricData.getWords().length - 1;
                    break;
                }
            }
        }
        return rowIndex;
    }

    /**
     * The row end is exclusive here, and there is no fallback past the last row. With the same
     * arrays, 7000 and 8500 both give 5000, but 12000 matches nothing and gives 0.
     */
    public static long getRowBeginTime(LyricData lyricData,long ms){
        long rowBeginTime = 0;
        if (lyricData != null
                && lyricData.getRowBeginTime() != null
                && lyricData.getRowBeginTime().length != 0
                && lyricData.getRowDelayTime() != null
                && lyricData.getRowDelayTime().length != 0){
            long[] rowBeginTimeList = lyricData.getRowBeginTime();
            long[] rowDelayTimeList = lyricData.getRowDelayTime();
            for (int i = 0; i < rowBeginTimeList.length && i < rowDelayTimeList.length; i++) {
                long beginTime = rowBeginTimeList[i];
                long endTime = rowDelayTimeList[i];
                if (beginTime <= ms && ms < beginTime + endTime) {
                    rowBeginTime = beginTime;
                    break;
                }
                else if (beginTime <= ms){
                    if (i < rowBeginTimeList.length - 1
                            && rowBeginTimeList[i + 1] > ms) {
                        rowBeginTime = beginTime;
                        break;
                    }
                }
            }
        }
        return rowBeginTime;
    }
}
