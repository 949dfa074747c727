package com.zaltatro.svapm.core.apm;

/**
 * Marker interface with no members.
 */
public interface IQuota {


}
