/*
 * Empty marker interface; implementing it requires no methods at all.
 */
package com.zaltatro.svapm.core.ack.retry;

public interface IRequestHostKey {
}
