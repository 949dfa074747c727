package com.zaltatro.common.network.elrezo;

import java.util.ArrayList;
import java.util.List;

/**
 * The ACK protocol config of one host key: the hosts a request may go to in place of the one in its
 * URL, and the headers requests to them carry.
 */
public class HostKeyProtocolEntity {

    /**
     * Both lists start empty, so a fresh entity can be iterated without null checks.
     */
    public List<AckHostConfigEntity.UrlHostEntity> urlHosts = new ArrayList<>();
    public List<AckHostConfigEntity.HeaderParam> headerParams = new ArrayList<>();
}
