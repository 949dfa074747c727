package com.zaltatro.svapm.common.base;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/**
 * Class Desc: 初始化的接口
 */
public interface BaseInit extends BaseEntity {

}
