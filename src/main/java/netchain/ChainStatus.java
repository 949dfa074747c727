package netchain;

/**
 * What passes along an interceptor chain (com.zaltatro.fanxing.allinone.base.net.service.interceptor):
 * the response of type T once there is one.
 */
public class ChainStatus<T> {
    /**
     * Null while the chain has no response yet.
     */
    private T response;

    public T getResponse() {
        return response;
    }
}
