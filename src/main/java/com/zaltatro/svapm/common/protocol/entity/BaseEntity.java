/*
 * Empty marker interface with no members, extended by other interfaces.
 */
package com.zaltatro.svapm.common.protocol.entity;

public interface BaseEntity {
}
