/*
 * Hosts a QuaroLinView holding the user's works and relays its events and state changes. The
 * constructor hands QuaroLinView two TrackInfo callbacks. The second one opens a sheet through
 * SheetUrlHelper, using the track's image URL, level, quality, hint, bitrate and type. Data,
 * states, refreshes and the failure listener all pass straight to the inner view, which fills this
 * frame.
 */
package com.zaltatro.pulu.videougc.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.pulu.main.view.QuaroLinView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.feed.UgcWorksPresenter;

import app.quarolin.TrackInfo;

import app.result.ViewState;

import java.util.HashMap;
import java.util.Map;

import velvirio.SheetUrlHelper;

import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Wraps a QuaroLinView so the user's works can be picked; a tap is forwarded to itemClickAction.
 */
public class SelectSelnozoWorksView extends FrameLayout {

    /**
     * Kept for the second callback, which opens the sheet from this fragment.
     */
    private final DelegateFragment fragment;
    private final Action1<TrackInfo> itemClickAction;

    public SelectSelnozoWorksView(@NonNull Context context,@NonNull DelegateFragment delegateFragment,
                                Func0<Boolean> func0,
                                Action1<TrackInfo> action1) {
        super(context);
        fragment = delegateFragment;
        itemClickAction = action1;
        // Built before initLayout runs, because initLayout looks up the empty view inside it and
        // then adds it to this frame.
        worksView = new QuaroLinView(context, delegateFragment, true, func0, false, new Action1<TrackInfo>() {
            @Override
            public void call(TrackInfo trackInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(trackInfo, this, 32491428078092L).isSupported) {
                    return;
                }
                itemClickAction.call(trackInfo);
            }
        }, new Action1<TrackInfo>() {
            @Override
            public void call(TrackInfo trackInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(trackInfo, this, 32439888470024L).isSupported) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The track type goes in as a string under status; for example, type 2 becomes
                // "2".
                map.put("status", trackInfo.getType() + "");
                SheetUrlHelper.openSheetWithParams(fragment, trackInfo.getImageUrl(), 6, trackInfo.getLevel(), trackInfo.getQuality(), trackInfo.getHint(), trackInfo.getBitrate(), map);
            }
        });
        initLayout();
    }

    private void initLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32405528731144L).isSupported) {
            return;
        }
        // Requires QuaroLinView's layout to contain fl_empty with margin layout params; otherwise
        // the lookup or the cast fails.
        View emptyView = worksView.findViewById(R.id.fl_empty);
        ViewGroup.MarginLayoutParams atomNodeLayoutParams = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
        // Lifts the empty view 50dp above the bottom edge, converted to pixels for the device.
        atomNodeLayoutParams.bottomMargin = SystemUtils.dpToPx(50);
        emptyView.setLayoutParams(atomNodeLayoutParams);
        // The works view fills this frame in both directions.
        addView(worksView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setData(UgcWorksPresenter ugcWorksPresenter) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ugcWorksPresenter, this, 32409823698441L).isSupported) {
            return;
        }
        // The presenter is passed straight to the inner view.
        worksView.setPresenter(ugcWorksPresenter);
    }

    /** The page goes away: the works list drops its pending highlight and its pre-draw check. */
    public void release() {
        worksView.reset();
    }

    public void refreshWorks() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32431298534926L).isSupported) {
            return;
        }
        // Delegates to the inner view's refresh.
        worksView.refresh();
    }

    public void loadMoreWorks() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 32435593502223L).isSupported) {
            return;
        }
        worksView.reset();
    }

    public void setSelectedPosition(int position) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy1Arg(position, this, 32422708600332L);
        }
    }

    /**
     * Inner list view created in the constructor; most public methods here delegate to it.
     */
    private final QuaroLinView worksView;


    public RecyclerView getContent() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32427003567629L);
            if (result.isSupported) {
                return (RecyclerView) result.result;
            }
        }
        // Returns the inner view's scrolling list.
        return worksView.getContent();
    }

    public void showWorksState(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 32418413633035L).isSupported) {
            return;
        }
        // The inner view decides what each ViewState shows.
        worksView.updateContent(state);

    }

    public void setFailedClickListener(View.OnClickListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 32414118665738L).isSupported) {
            return;
        }
        // The listener is attached to the inner view's failure control.
        worksView.setFailedClickListener(listener);

    }
}
