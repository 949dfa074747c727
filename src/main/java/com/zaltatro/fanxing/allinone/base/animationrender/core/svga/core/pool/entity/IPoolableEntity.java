/*
 * Links entities into a chain by getting and setting a next entity.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity;

public interface IPoolableEntity {
    void setNext(IPoolableEntity next);

    IPoolableEntity getNext();
}
