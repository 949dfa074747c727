/*
 * An empty interface that declares no constants or methods.
 */
package com.zaltatro.common.push.entity;

public interface TagConstant$Type {}
