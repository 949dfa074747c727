/*
 * Declares the settings an ack feature reads: an enable switch, host lists per key, a whitelist, a
 * timeout and a ratio.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget.ack;

import java.util.List;

public interface IFALanmeVanConfigProvider {

    boolean isAckEnabled();

    List<String> getAckHosts(String key);

    List<String> getAckWhiteList();

    int getAckTimeout();

    float getAckRatio();
}
