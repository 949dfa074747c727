/*
 * Decides per URL whether to ack, reports pending state, and records each URL acked.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.ack;

public interface IFALanmeVanStrategy {

    boolean shouldAck(String url);

    boolean isPending();

    void recordAck(String url);
}
