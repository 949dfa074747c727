/*
 * Shows a local video that is still being published. bind writes the current publish status for
 * the item's rank, then registers a listener with the shared VideoPublishManager so that later
 * progress updates rewrite the status text. The uploadItem field is the state shared between bind
 * and the listener. unbind removes the listener, and the adapter calls it when the row is detached
 * from the window.
 */
package app.zalnelor.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.main.video.IVideoItem;
import com.zaltatro.pulu.videougc.upload.IVideoPublishListener;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.video.publish.PublishStateListener;
import app.video.publish.VideoPublishManager;
import rx.functions.Action1;
import video2.LocalVideoItem;

public class UploadingVideoHolder extends VideoItemHolder {
    /**
     * Set on each bind and read by the listener. It is null until the first bind, and the listener
     * ignores updates while it is null.
     */
    private LocalVideoItem uploadItem;

    public UploadingVideoHolder(@NonNull View itemView, Action1<IVideoItem> onMoreClick, Action1<IVideoItem> onItemClick) {
        super(itemView, onMoreClick, onItemClick);
    }

    /**
     * Maps a publish status code and a percentage to the status line. Statuses 1, 2 and 3 append
     * the progress, so status 2 with progress 37 gives the upload label followed by 37%. Statuses
     * 4 and 5 always read 100%, 6 has its own label with no percentage, and any other code gets
     * the upload label alone. When the proxy handles the call, its result is returned instead.
     */
    private String getStatusText(int publishStatus, int publishProgress) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(publishStatus, publishProgress, this, 38422778002441L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (publishStatus == 0) {
            return "等待上传...";
        } else if (publishStatus == 1) {
            // The left operand is a String, so the char '%' is appended as a character rather than
            // added as a number.
            return "转码中 " + publishProgress + '%';
        } else if (publishStatus == 2 || publishStatus == 3) {
            return "上传中 " + publishProgress + '%';
        } else if (publishStatus == 6) {
            return "上传失败";
        } else if (publishStatus == 4) {
            return "上传中 " + "100%";
        } else if (publishStatus == 5) {
            return "上传中 " + "100%";
        } else {
            return "上传中";
        }
    }

    @Override
    public void bind(IVideoItem item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(item, this, 38418483035144L).isSupported) {
            return;
        }
        super.bind(item);
        Context context = itemView.getContext();
        uploadItem = (LocalVideoItem) item;
        extraInfo.setVisibility(View.GONE);
        status.setVisibility(View.VISIBLE);
        // Progress is passed as 0, so statuses 1 to 3 show 0% until the first listener update
        // arrives.
        status.setText(getStatusText(VideoPublishManager.getInstance().getPublishStatus(context, uploadItem.getRank()),
                0));
        VideoPublishManager.getInstance().addListener(publishListener);
    }

    @Override
    public void unbind() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 38414188067343L).isSupported) {
            return;
        }
        VideoPublishManager.getInstance().removeListener(publishListener);
    }

    private final IVideoPublishListener publishListener = new PublishStateListener() {
        @Override
        public void onPublishProgress(long uploadId, int publishStatus, int publishProgress, String errorMsg) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(uploadId, publishStatus, publishProgress, errorMsg, this, 38427072969738L).isSupported) {
                return;
            }
            LocalVideoItem track = uploadItem;
            if (track == null) {
                return;
            }
            // only react to updates for the item this holder currently shows
            if (track.getRank() != uploadId) {
                return;
            }
            status.setText(getStatusText(publishStatus, publishProgress));
            // The message appears as a toast only when debug logging is enabled, but it is logged
            // as an error whenever it is non-empty.
            if (!TextUtils.isEmpty(errorMsg)) {
                if (DebugLog.isDebugEnabled()) {
                    ToastUtil.show(itemView.getContext(), errorMsg);
                }
                DebugLog.logError(uploadId + " " + errorMsg);
            }
        }
    };
}
