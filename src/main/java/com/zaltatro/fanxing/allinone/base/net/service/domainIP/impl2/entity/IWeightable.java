/*
 * Declares an empty interface that gives implementers no members.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2.entity;

public abstract interface IWeightable {
}
