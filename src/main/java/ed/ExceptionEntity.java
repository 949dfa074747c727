/*
 * Data holder for one network failure record. Its fields are public, and `toString` lists every
 * field for logging.
 */
package ed;

public class ExceptionEntity {
    public int area;
    public long currTime;
    public int eid;
    public String error;
    public int isp;
    public int netType;
    public int status;
    public String url;

    @Override
    public String toString() {
        return "ExceptionEntity{netType=" + this.netType + ", currTime=" + this.currTime + ", status=" + this.status + ", eid=" + this.eid + ", isp=" + this.isp + ", area=" + this.area + ", url=" + this.url + ", error=" + this.error + '}';
    }
}
