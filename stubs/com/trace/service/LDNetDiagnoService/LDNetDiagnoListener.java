// Stand-in for the network diagnosis library's listener (com.trace.service), which no registry
// serves: the members TracerouteReport implements.
package com.trace.service.LDNetDiagnoService;

/** Told of each line of a running network diagnosis, then of its whole log. */
public interface LDNetDiagnoListener {

    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
