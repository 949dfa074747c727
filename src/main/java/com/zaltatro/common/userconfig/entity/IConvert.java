/*
 * Generic interface over type parameters L and R, declaring no methods.
 */
package com.zaltatro.common.userconfig.entity;

public interface IConvert<L,R> {
}
