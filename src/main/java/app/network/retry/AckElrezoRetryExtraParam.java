package app.network.retry;

import com.zaltatro.svapm.core.ack.entity.ElrezoEntity;

/**
 * Carries the elrezo entity and the url before rewriting, oriUrl, alongside the shared retry
 * fields.
 */
public class AckElrezoRetryExtraParam extends RetryExtraParam {
    public ElrezoEntity elrezoEntity;

    public String oriUrl;

    @Override
    public String toString() {
        // Lists every inherited timing and request field, unlike the base toString, so a elrezo
        // retry can be traced from one line.
        return "ACKElrezoRetryExtraParam{" +
                "mUrl='" + url + '\'' +
                ", mOriUrl='" + oriUrl + '\'' +
                ", mVisitUrl='" + visitUrl + '\'' +
                ", mHeaders=" + headers +
                ", reqSession=" + reqSession +
                ", mGetRequestParams='" + requestParams + '\'' +
                ", mActTime=" + actTime +
                ", mAckElapsedTime=" + ackElapsedTime +
                ", durtion=" + duration +
                ", mElrezoEntity=" + elrezoEntity +
                '}';
    }
}
