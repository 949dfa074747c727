/*
 * Shows a bottom dialog with the share targets in a horizontal list. Picking a target reports the
 * channel to the caller's callback, closes the dialog and passes the share to ShareManager. The
 * constructor hides the title divider and the negative button, sets up the cancel view, then fills
 * the RecyclerView with a ShareAdapter whose click callback leads to onShareChannelSelected.
 * show() saves the activity's requested orientation, which onConfigurationChanged later compares
 * against. Every method except the constructor and show starts with the same proxy check: when the
 * proxy reports support for the method's key, the body is skipped or its result is used instead.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.dialog8.BottomDialog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.pulu.share.share.IShareData;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;

import app.share.ShareItem;
import app.share3.ShareChannel;
import app.share3.ShareManager;
import bravaro.MarginItemDecoration;
import share.list.ShareAdapter;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class ShareDialog extends BottomDialog {

    /**
     * Provides the context, the activity used for orientation checks, and the owner handed to
     * ShareAdapter.
     */
    protected final DelegateFragment fragment;
    private final List<ShareItem> shareTargets;
    private final Action1<ShareChannel> channelCallback;
    protected RecyclerView recyclerView;
    protected TextView cancelView;

    /**
     * Requested orientation saved in show(). It stays 0 if the activity was null at that moment.
     */
    private int orientation;

    public ShareDialog(DelegateFragment fragment, List<ShareItem> shareTargets,
                       Action1<ShareChannel> channelCallback) {
        super(fragment.getContext());
        this.fragment = fragment;
        this.shareTargets = shareTargets;
        this.channelCallback = channelCallback;

        setTitleDividerVisible(false);
        hideNegativeButton();
        // Both calls run inside the constructor. A subclass's overrides of isCancelVisible,
        // getItemLayoutResId or the spacing getters therefore run before that subclass's own
        // fields are assigned.
        bindCancelView();
        initRecyclerView(fragment.getContext());
    }

    /**
     * A missing tv_cancel view is ignored. When isCancelVisible() returns false, the view is
     * hidden and gets no listener. Otherwise a tap only dismisses the dialog and never calls
     * channelCallback.
     */
    private void bindCancelView() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24704652254223L).isSupported) {
            return;
        }
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        if (cancelView == null) {
            return;
        }
        if (!isCancelVisible()) {
            cancelView.setVisibility(View.GONE);
            return;
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * If rv_share is missing from the layout, the method returns early: recyclerView stays null
     * and no targets are shown.
     */
    private void initRecyclerView(final Context context) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(context, this, 24713242189321L).isSupported) {
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_share);
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // The adapter reports a tapped item as a channel plus its share data. The anonymous
        // callback runs its own proxy check, then forwards both to onShareChannelSelected along
        // with the context captured here.
        ShareAdapter shareAdapter = new ShareAdapter(fragment,
                new Action2<ShareChannel, IShareData>() {
                    @Override
                    public void call(ShareChannel shareChannel, IShareData shareData) {
                        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy2Arg(shareChannel, shareData, this, 24696062319629L).isSupported) {
                            return;
                        }
                        onShareChannelSelected(context, shareChannel, shareData);
                    }
                },
                getItemLayoutResId());
        shareAdapter.setItems(shareTargets);
        // The first two arguments come from getDecorationSpacing and getItemSpacing, which both
        // default to 8.5 dp converted to pixels. The last two are zero.
        recyclerView.addItemDecoration(new MarginItemDecoration(getDecorationSpacing(), getItemSpacing(), 0, 0));
        recyclerView.setAdapter(shareAdapter);
    }

    /**
     * Creates and shows the dialog in one step. It returns nothing, so the caller has no handle to
     * dismiss the dialog later.
     */
    public static void showDialog(DelegateFragment fragment, List<ShareItem> shareTargets,
                                  Action1<ShareChannel> channelCallback) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(fragment, shareTargets, channelCallback, null, 24700357286926L).isSupported) {
            return;
        }
        ShareDialog dialog = new ShareDialog(fragment, shareTargets, channelCallback);
        dialog.show();
    }

    @Override
    public View[] getDefaultBodyViews() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24743306960904L);
            if (proxyResult.isSupported) {
                return (View[]) proxyResult.result;
            }
        }
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against a parent here.
        return new View[]{getLayoutInflater().inflate(getLayoutResId(), null)};
    }

    @LayoutRes
    public int getLayoutResId() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24721832123915L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return R.layout.pulu_dialog_share;
    }

    /**
     * 分享渠道被选中
     */
    public void onShareChannelSelected(Context context, ShareChannel shareChannel, IShareData shareData) {
        // The callback runs and the dialog closes before the network check. The caller therefore
        // learns the choice even when the share is skipped. Only the clipboard channel continues
        // without a network: choosing any other channel while offline returns right after dismiss,
        // and ShareManager is never called.
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy3Arg(context, shareChannel, shareData, this, 24717537156618L).isSupported) {
            return;
        }
        if (channelCallback != null) {
            channelCallback.call(shareChannel);
        }
        dismiss();
        if (shareChannel != ShareChannel.CLIP_BOARD && !NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        ShareManager.getInstance().share(context, shareChannel, shareData);
    }

    public int getItemSpacing() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24734717025806L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return SystemUtils.dp2px(8.5f);
    }

    @Override
    public void onConfigurationChanged() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null && com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24708947222024L).isSupported) {
            return;
        }
        super.onConfigurationChanged();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            int requestedOrientation = activity.getRequestedOrientation();
            // Dismisses only when the host is a VideoPageFragment and the requested orientation
            // now differs from the value saved in show(). In any other fragment the dialog stays
            // open.
            if (orientation != requestedOrientation && fragment instanceof VideoPageFragment) {
                dismiss();
            }
        }
    }

    @LayoutRes
    public int getItemLayoutResId() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24726127091212L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return R.layout.pulu_share_item_view;
    }

    public int getDecorationSpacing() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24730422058509L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        return SystemUtils.dp2px(8.5f);
    }

    @Override
    public void show() {
        // The orientation is read after super.show(), so it reflects the activity's setting at the
        // moment the dialog appears.
        super.show();
        Activity activity = fragment.getActivity();
        if (activity != null) {
            orientation = activity.getRequestedOrientation();
        }
    }

    /**
     * Read only once, from bindCancelView during construction. Changing the answer later has no
     * effect on a dialog that is already built.
     */
    public boolean isCancelVisible() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches1 != null) {
            com.tencent.qqmusic.sword.SwordProxyResult proxyResult = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 24739011993103L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        return true;
    }
}
