/*
 * Stand-in for RAFT's network face (com.tencent.raft.standard.net, which no registry serves): the
 * result that a download callback receives. No RAFT network runs here.
 */
package com.tencent.raft.standard.net;

public interface IRNetwork {

    class ResultInfo {
    }
}
