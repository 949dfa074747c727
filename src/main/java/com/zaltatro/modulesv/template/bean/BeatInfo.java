/*
 * Holds one response: a status code, a timestamp, an error message and a list of background-music
 * entries, read and written only through plain getters and setters.
 */
package com.zaltatro.modulesv.template.bean;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;

import java.util.List;

public class BeatInfo implements BaseEntity {

    private int code; // 请求状态码
    private long times; // 时间戳
    private String msg; // 请求错误信息
    private List<BackgroundMusicEntity> data; //背景音乐列表数据

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, and null until setData is called.
     */
    public List<BackgroundMusicEntity> getData() {
        return data;
    }

    public void setData(List<BackgroundMusicEntity> data) {
        this.data = data;
    }
}
