/*
 * Public-field holder serving as DataBean's direction member; it has no logic, and unset ints stay
 * 0 and pcode null.
 */
package com.zaltatro.common.business.unicomv2.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class UnicomDirection implements PtcBaseEntity {

    public String pcode;    // 产品代码
    public long expired_time;    // 免费流量到期时间
    public int is_remain_flow;    // 是否产生流量
    public int status; // 是否可跳转下载/升级

}
