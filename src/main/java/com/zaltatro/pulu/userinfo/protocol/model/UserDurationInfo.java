/*
 * Holds the practice-duration response that Gson fills using the @SerializedName keys; total,
 * level and timestamp carry no annotation and map to JSON keys of the same name. Every field is a
 * boxed type, so a key missing from the JSON leaves the field null rather than zero, and readers
 * must null-check before unboxing. The key for calendarInfo is spelled calender_info, and parsing
 * depends on that exact spelling.
 */
package com.zaltatro.pulu.userinfo.protocol.model;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;

import java.util.List;
import java.util.Map;

/**
 * 用户练琴时长接口返回结构
 */
public class UserDurationInfo implements INoProguard {

    /**
     * 今天总演奏时长
     */
    @SerializedName("total_today")
    public Long totalToday;

    /**
     * 本月总演奏时长
     */
    @SerializedName("total_month")
    public Long totalMonth;

    /**
     * 本月有多少天练琴
     */
    @SerializedName("current_month_days")
    public Integer currentMonthDays;

    /**
     * 本月每天的演奏时长
     */
    @SerializedName("calender_info")
    public Map<String, Long> calendarInfo;

    /**
     * 累计演奏时长
     */
    public Long total;

    /**
     * 用户等级
     */
    public Integer level;

    /**
     * 用户等级文案
     */
    @SerializedName("level_text")
    public String levelText;

    /**
     * 等级 icon url
     */
    @SerializedName("level_icon")
    public String levelIcon;

    /**
     * 头像等级 icon url
     */
    @SerializedName("level_avatar_icon")
    public String levelAvatarIcon;

    /**
     * 练琴乐器 id
     */
    @SerializedName("use_instrument")
    public List<Integer> useInstrument;

    /**
     * Read from the JSON key timestamp as is; nothing in this class converts or checks it.
     */
    public Long timestamp;
}
