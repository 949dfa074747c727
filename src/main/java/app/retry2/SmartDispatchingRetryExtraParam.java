/*
 * Carries the chosen domain-IP node alongside the base retry parameters, and toString prints both.
 */
package app.retry2;

import app.net3.DomainIpNode;
import app.network.retry.RetryExtraParam;

public class SmartDispatchingRetryExtraParam extends RetryExtraParam {

    public DomainIpNode domainInfo;

    @Override
    public String toString() {
        return "SmartDispatchingRetryExtraParam={domainProtocolInfo: " + domainInfo + "}-" + super.toString();
    }
}
