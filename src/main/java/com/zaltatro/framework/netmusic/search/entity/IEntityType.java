package com.zaltatro.framework.netmusic.search.entity;

/**
 * 对象类型接口
 */
public interface IEntityType {
}
