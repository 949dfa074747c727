/*
 * Plain public fields with no getters; level starts at -1 so an unset value differs from 0.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;

/**
 * @description: 是否需要安全验证
 */

public class PreSubmit implements INoProguard {

    public int level = -1;

    public boolean support_verify;

    public String risk_msg;

    public String eventid;
}
