/*
 * Plain holder for connection parameters, filled in one constructor call; PingPongPolicy's
 * constructor reads reset, suggest, min and max, where 0 in a delay field means use its default,
 * and logs toString.
 */
package push;

public class ConnectedCmdParams {

    public boolean reset;//重置到默认心跳

    public int suggest;//最好的超时时间

    /**
     * Lowest ping interval in seconds; 0 makes PingPongPolicy fall back to 10.
     */
    public int min;

    public int max;//最大的超时时间

    public String error;

    public String clientIp;

    public int page;

    public int status;

    public ConnectedCmdParams(boolean reset, int suggest, int min, int max, String error, String clientIp, int page, int status) {
        this.reset = reset;
        this.suggest = suggest;
        this.min = min;
        this.max = max;
        this.error = error;
        this.clientIp = clientIp;
        this.page = page;
        this.status = status;
    }

    @Override
    public String toString() {
        return "ConnectedCMDParams{" +
                "status=" + status +
                ", page=" + page +
                ", clientIp='" + clientIp + '\'' +
                ", error='" + error + '\'' +
                ", max=" + max +
                ", min=" + min +
                ", suggest=" + suggest +
                ", reset=" + reset +
                '}';
    }
}
