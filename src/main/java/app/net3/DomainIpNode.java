/*
 * Mutable record of one host and port with a weight, a score starting at 0 and an enabled flag.
 */
package app.net3;

public class DomainIpNode {
    public String host;
    public int port;
    public double weight;
    public double score = 0;
    // 该IP当前状态是否有效
    public boolean enabled;

    public DomainIpNode(String host, int port, double weight, boolean enabled) {
        this.host = host;
        this.port = port;
        this.weight = weight;
        this.enabled = enabled;
    }
}
