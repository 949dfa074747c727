package like;

import android.content.Context;

import androidx.core.util.Pair;

import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.video_like.protocol.LikeProctocol;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Likes or unlikes a video through the like service. On success the callback gets the new like
 * state and the video id; a refused or failed request shows the server's message and goes to the
 * error callback, when there is one.
 */
public final class VideoLikeHelper {

    private VideoLikeHelper() {
    }

    public static void likeVideo(Context context, final long videoId, long authorId, final boolean like,
                                 final Action1<Pair<Boolean, Long>> successCallback, final Action1<Throwable> errorCallback) {
        // Without a context or network it returns at once, and neither callback is called.
        if (context == null || !NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        // An unlike needs only the video id; the author id goes with a like.
        Observable<LikeProctocol.LikeActionResult> request = like ? LikeProctocol.like2(videoId, authorId) : LikeProctocol.unlike2(videoId);
        // The request runs on the io scheduler, and both callbacks run on the main thread.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LikeProctocol.LikeActionResult>() {
                    @Override
                    public void call(LikeProctocol.LikeActionResult result) {
                        if (result != null && result.isSuccess()) {
                            if (successCallback != null) {
                                // The pair holds the requested state, not one read back from the
                                // server.
                                successCallback.call(Pair.create(like, videoId));
                            }
                            return;
                        }
                        // A null result counts as a failure with no message, so no toast is shown.
                        String message = result == null ? null : result.getErrorMsg();
                        if (message != null && !message.isEmpty()) {
                            ToastUtil.show(message);
                        }
                        if (errorCallback != null) {
                            errorCallback.call(new IllegalStateException(message));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A transport failure shows no toast; only the error callback hears it.
                        if (errorCallback != null) {
                            errorCallback.call(throwable);
                        }
                    }
                });
    }
}
