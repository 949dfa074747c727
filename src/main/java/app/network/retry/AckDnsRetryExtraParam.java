/*
 * Extends the shared retry parameters with a domain string and an address string, which toString
 * prints after the url and visitUrl fields.
 */
package app.network.retry;

public class AckDnsRetryExtraParam extends RetryExtraParam {
    public String ackDnsDomain;
    public String ackDnsAddress;

    @Override
    public String toString() {
        return "ACKDnsRetryExtraParam{" +
                "mUrl=" + url +
                "mVisitUrl=" + visitUrl +
                "mAckDnsDomain='" + ackDnsDomain + '\'' +
                ", mAckDnsAddress='" + ackDnsAddress + '\'' +
                '}';
    }
}
