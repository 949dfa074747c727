/*
 * Sends video delete and privacy change requests for a fragment and reports the outcome through
 * optional callbacks. Each method shows a progress dialog on the fragment, runs the protocol call
 * on the io scheduler and handles the reply on the main thread, where the dialog is dismissed
 * before any callback. A reply with status 1 passes the video id to onSuccess; any other status,
 * or a thrown error, goes to onError. Both methods, and each onNext, first offer the call to
 * SwordProxy and return early when it reports support.
 */
package app.video2;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.videougc.protocol.VideoPublishProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoPublishHelper {

    public static void deleteVideo(final DelegateFragment fragment, final long videoId, final Action1<Long> onSuccess, final Action1<Throwable> onError) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(fragment, videoId, onSuccess, onError, null, 32500018012686L).isSupported) {
            return;
        }
        // The dialog shown here is dismissed only in the subscriber's onNext or onError, so the
        // request's subscriber is what closes it.
        fragment.showProgressDialog();
        VideoPublishProtocol.deleteVideo(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<BaseResult<VideoPublishProtocol.DeleteResult>>() {

                    @Override
                    public void onNext(BaseResult<VideoPublishProtocol.DeleteResult> result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 32508607947784L).isSupported) {
                            return;
                        }
                        super.onNext(result);

                        fragment.dismissProgressDialog();

                        // The success callback receives the id that was passed in, not anything
                        // from the response body.
                        if (result.getStatus() == 1) {
                            if (onSuccess != null)
                                onSuccess.call(videoId);
                        } else {
                            // The toast for a failed status is shown only when an onError callback
                            // exists. With a null onError, the failure passes silently once the
                            // dialog closes.
                            if (onError != null) {
                                ToastUtil.showToast(fragment.getContext(), R.string.request_net_error);
                                // The server's errmsg becomes the message of a plain Exception
                                // handed to onError.
                                onError.call(new Exception(result.getErrmsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fragment.dismissProgressDialog();

                        // Unlike a failed status, a transport or parsing error always shows the
                        // toast, whether or not onError is set.
                        ToastUtil.showToast(fragment.getContext(), R.string.request_net_error);

                        if (onError != null)
                            onError.call(e);

                    }
                });
    }

    public static void setVideoPrivacy(final DelegateFragment fragment, final long videoId, final int privacy, final Action1<Long> onSuccess, final Action1<Throwable> onError) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(fragment, videoId, privacy, onSuccess, onError, null, 32504312979983L).isSupported) {
            return;
        }
        fragment.showProgressDialog();
        // privacy goes to the protocol as given, with no range check here.
        VideoPublishProtocol.updatePrivacy(videoId, privacy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<BaseResult<VideoPublishProtocol.PrivacyResult>>() {

                    @Override
                    public void onNext(BaseResult<VideoPublishProtocol.PrivacyResult> result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 32512902915081L).isSupported) {
                            return;
                        }
                        super.onNext(result);

                        fragment.dismissProgressDialog();

                        // The same status rule as deleteVideo applies: only status 1 counts as
                        // success.
                        if (result.getStatus() == 1) {
                            if (onSuccess != null)
                                onSuccess.call(videoId);
                        } else {
                            if (onError != null) {
                                ToastUtil.showToast(fragment.getContext(), R.string.request_net_error);
                                onError.call(new Exception(result.getErrmsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fragment.dismissProgressDialog();
                        ToastUtil.showToast(fragment.getContext(), R.string.request_net_error);
                        if (onError != null)
                            onError.call(e);

                    }
                });
    }

}
