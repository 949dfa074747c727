package request;

/**
 * A request that the SV APM's HTTP client (com.zaltatro.svapm.core.common.http.IHttpClient) runs
 * or queues.
 */
public class HttpRequest {
}
