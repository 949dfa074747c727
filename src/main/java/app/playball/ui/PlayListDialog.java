/*
 * Shows a PlayListView in a bottom dialog and keeps it in step with playback and member status
 * while the dialog is open. The constructor builds the view through init and then registers a
 * play-change listener with PlayChangedDispatcher and an observer with MemberStatusManager. The
 * dismiss listener removes both registrations and then runs the caller's optional dismissAction.
 * Pause and play-info events refresh the list, and member status changes update its VIP
 * visibility. Most methods first ask SwordProxy whether to short-circuit when
 * SwordSwitches.switches1 is non-null; the VIP click handlers do not.
 */
package app.playball.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.R;
import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.dialog8.BottomDialog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.pulu.playball.IPuluPlayChangedListener;
import com.zaltatro.pulu.playball.view.PlayListView;
import com.zalnelor.common.useraccount.MemberStatusManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import rx.functions.Action0;

import app.playball.EmptyPlayChangedListener;
import app.playball.PlayChangedDispatcher;

public class PlayListDialog extends BottomDialog {

    /**
     * Member status observer that ignores its Boolean argument and always asks the list to update
     * VIP visibility. The null check covers the case where init returned early through the proxy
     * and never assigned playListView.
     */
    private Function1<Boolean, Unit> loginCallback = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean aBoolean) {
            if (SwordSwitches.switches1 != null) {
                // When the proxy reports support, its result is cast to Unit and returned, so the
                // visibility update is skipped.
                SwordProxyResult result = SwordProxy.proxy1Arg(aBoolean, this, 31138513359881L);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
            }
            if (playListView != null) {
                playListView.updateVipVisibility();
            }
            return Unit.INSTANCE;
        }
    };
    /**
     * Overrides only two callbacks of EmptyPlayChangedListener, and each calls super before
     * refreshing the list. It is a final field so that the same instance passed to addListener is
     * later passed to removeListener.
     */
    private final IPuluPlayChangedListener playChangedListener = new EmptyPlayChangedListener() {

        @Override
        public void onPlayPause() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31134218392584L).isSupported) {
                return;
            }
            super.onPlayPause();
            if (playListView != null) {
                playListView.refreshData();
            }
        }

        @Override
        public void onPlayInfo(int info, int totalBufferedDuration, String videoUrl) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy3Arg(info, totalBufferedDuration, videoUrl, this, 31129923424783L).isSupported) {
                return;
            }
            super.onPlayInfo(info, totalBufferedDuration, videoUrl);
            if (playListView != null) {
                playListView.refreshData();
            }
        }
    };
    private PlayListView playListView;

    /**
     * Order matters: init runs before the two registrations, so playListView is already set when
     * the first callback can arrive. dismissAction may be null.
     */
    public PlayListDialog(Activity ownerActivity, final Action0 dismissAction) {
        super(ownerActivity);
        init();
        PlayChangedDispatcher.getInstance().addListener(playChangedListener);
        MemberStatusManager.INSTANCE.addObserver(loginCallback);
        // The removals here pair with the two adds above, so both registrations last exactly as
        // long as the dialog stays undismissed.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dialog, this, 31164283163663L).isSupported) {
                    return;
                }
                PlayChangedDispatcher.getInstance().removeListener(playChangedListener);
                MemberStatusManager.INSTANCE.removeObserver(loginCallback);
                if(dismissAction != null){
                    dismissAction.call();
                }
            }
        });
    }

    private void init() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31147103294475L).isSupported) {
            return;
        }
        // Hides the title divider and the negative button, and turns skin change off with a
        // transparent background drawable.
        setTitleDividerVisible(false);
        hideNegativeButton();
        setSupportSkinChange(false, R.drawable.pulu_transparent_bg);
        // Everything after this lookup dereferences playListView without a null check, so the
        // layout must contain this ID.
        playListView = findViewById(R.id.playlistview);
        // Closing from inside the list goes through dismiss, which fires the dismiss listener and
        // its cleanup.
        playListView.setCloseAction(new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 31142808327178L).isSupported) {
                    return;
                }
                PlayListDialog.this.dismiss();
            }
        });
        // After the close action is set: an empty list calls it on refresh.
        playListView.refreshData();
        // The dialog dismisses first, and after 300 ms the delayed task builds the VIP URL and
        // opens it with a localized title from the current fragment.
        playListView.setOpenVipClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayListDialog.this.dismiss();
                ThreadUtils2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String buyUrl = MemberStatusManager.INSTANCE.buildVipUrl("selnozo_detail", "play_original");
                        NavigationUtils.openWebPage(AgreementPageLauncher.getCurrentFragment(), getContext().getString(R.string.pulu_mine_open_member), buyUrl, null);
                    }
                }, 300);
            }
        });
    }

    @Override
    public View[] getDefaultBodyViews() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 31159988196366L);
            if (result.isSupported) {
                return (View[]) result.result;
            }
        }
        return new View[]{
            getLayoutInflater().inflate(R.layout.pulu_dialog_play_list, (ViewGroup) getBodyView(), false),
        };
    }

    @Override
    public Bitmap getBackgroundBitmap(Bitmap bm, int bodyWidth, int bodyHeight, int titleTextColor, int okTextColor) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(bm, bodyWidth, bodyHeight, titleTextColor, okTextColor, this, 31151398261772L);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
        }
        return super.getBackgroundBitmap(bm, bodyWidth, bodyHeight, titleTextColor, okTextColor);
    }

    @Override
    public void setBackgroundType(int bgType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bgType, this, 31155693229069L).isSupported) {
            return;
        }
        super.setBackgroundType(bgType);
    }
}
