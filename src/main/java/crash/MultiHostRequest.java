package crash;

import java.util.List;

/** A request that names the URLs of its other hosts, tried in turn when one fails. */
public interface MultiHostRequest {

    /**
     * The other hosts' URLs, in the order they are tried.
     */
    List<String> getRetryUrls();
}
