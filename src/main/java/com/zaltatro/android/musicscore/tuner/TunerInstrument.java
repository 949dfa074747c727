package com.zaltatro.android.musicscore.tuner;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.zaltatro.kgnana.dsp.match.Note;
import com.zaltatro.kgnana.dsp.match.Tuning;

/**
 * 定义常用乐器接口
 */
public interface TunerInstrument {

    /**
     * @return 当前乐器音高数量
     */
    int getNoteCount();

    /**
     * 根据索引获取音频文件
     *
     * @param index 索引
     * @return 音频文件
     */
    @RawRes
    int getAudioRes(int index);

    /**
     * @return 乐器名称字符串资源
     */
    @StringRes
    int getLabelRes();

    /**
     * @return 乐器图标资源
     */
    @DrawableRes
    int getIconRes();

    /**
     * @return 乐器描述
     */
    String getDescription();

    /**
     * @return 乐器类型
     */
    int getType();

    String getName();

    Note[] getNotes();

    int getStringCount();

    /**
     * Width in dp of the instrument's picture, used with the string count as its height.
     */
    int getImageWidth();

    /**
     * Vertical position in dp for the button at this index, used by the button adapter.
     */
    int getPositionY(int index);

    /**
     * Scale value for large screens, turned into pixels together with the layout scale by the
     * button adapter.
     */
    int getScale(int index);

    Tuning getTuning();
}
