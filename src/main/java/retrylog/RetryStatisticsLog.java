package retrylog;

import android.content.Context;

import com.zaltatro.common.network.retrystatics.RetryStatics;

/** The retry record that the ACK layer fills for one request, made for the app's context. */
public class RetryStatisticsLog extends RetryStatics {

    /**
     * The context is not kept; the parent's no-argument constructor runs.
     */
    public RetryStatisticsLog(Context context) {
    }
}
