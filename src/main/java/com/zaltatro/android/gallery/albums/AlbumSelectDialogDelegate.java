/*
 * Drives an album chooser panel that lives in the activity's own layout: a list of albums over a
 * blurred skin background, with a dimming cover behind it. The constructor finds the views, sizes
 * the panel, wires the cover tap, loads the animations and starts in the loading state. setAlbums
 * later fills the adapter and swaps the spinner for the list. show and hide only start animations,
 * and the animation listeners set the final visibility and notify the OnDialogDisplayListener, so
 * isShowing follows the panel's visibility rather than a flag.
 */
package com.zaltatro.android.gallery.albums;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import gallery.album.AlbumBase;
import skin.SkinManager;
import app.ui.config.BackgroundType;
import java.util.ArrayList;
import java.util.List;

public class AlbumSelectDialogDelegate implements View.OnClickListener
{
    private Activity activity;
    private View selectListLayout;
    private View bgCover;
    private ListView albumListView;
    private AlbumSelectListAdapter albumListAdapter;
    /**
     * Panel height in pixels: two thirds of getScreenSize()[1] minus the select bar height. For
     * example, 1920 and a 144-pixel bar give 1280 - 144 = 1136. A result of zero or less keeps the
     * layout's own height.
     */
    private int listHeight = 0;
    private View loadingBar;
    private Bitmap blurredBackground;
    private Animation dialogInAnimation, dialogOutAnimation;
    private Animation bgInAnimation, bgOutAnimation;
    private AlbumSelectListAdapter.OnAlbumSelectedListener albumSelectedListener;
    private OnDialogDisplayListener displayListener;

    public interface OnDialogDisplayListener
    {
        void onShow();

        void onDismiss();
    }

    /**
     * listHeight is assigned before initViews because applyListHeight inside it reads the value.
     * initViews must run before bindCoverClick and showLoading, which use the views it finds.
     */
    public AlbumSelectDialogDelegate(Activity activity, AlbumSelectListAdapter.OnAlbumSelectedListener listener)
    {
        this.activity = activity;
        this.albumSelectedListener = listener;
        listHeight = SystemUtils.getScreenSize(activity)[1] * 2 / 3 - activity.getResources().getDimensionPixelOffset(R.dimen.kg_multi_album_select_bar_height);
        initViews();
        bindCoverClick();
        initAnimations();
        showLoading();
    }

    public void show()
    {
        // Like most methods here, this returns early when switches1 is set and the proxy reports
        // the call supported.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77232103067149L).isSupported) return;

        // The animation starts only from GONE, so calling show() while the panel is open does
        // nothing. The panel turns VISIBLE in the in-animation's onAnimationStart, not here.
        if (selectListLayout != null && selectListLayout.getVisibility() == View.GONE)
        {
            selectListLayout.startAnimation(dialogInAnimation);
        }
        if (bgCover != null && bgCover.getVisibility() == View.GONE)
        {
            bgCover.startAnimation(bgInAnimation);
        }
    }

    private void initAnimations()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77219218165258L).isSupported) return;

        dialogInAnimation = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_albumsdialog_in);
        dialogInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (selectListLayout != null) {
                    selectListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (selectListLayout != null) {
                    selectListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (SwordSwitches.switches1 != null) {
                    boolean supported = SwordProxy.proxy1Arg(animation, this, 77322297381898L).isSupported;
                }
            }
        });

        dialogOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_albumsdialog_out);
        dialogOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationEnd(Animation animation) {
                if (selectListLayout != null) {
                    selectListLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (selectListLayout != null) {
                    selectListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (SwordSwitches.switches1 != null) {
                    boolean supported = SwordProxy.proxy1Arg(animation, this, 77283642675721L).isSupported;
                }
            }
        });

        bgInAnimation = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_dialog_bg_in);
        bgOutAnimation = AnimationUtils.loadAnimation(activity, R.anim.kg_multi_dialog_bg_out);
        bgInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (bgCover != null) {
                    bgCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (SwordSwitches.switches1 != null) {
                    boolean supported = SwordProxy.proxy1Arg(animation, this, 77279347708424L).isSupported;
                }
            }

            // onShow fires when the cover's fade-in ends, not when the panel's slide-in ends.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (displayListener != null) {
                    displayListener.onShow();
                }
            }
        });

        bgOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (bgCover != null) {
                    bgCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (SwordSwitches.switches1 != null) {
                    boolean supported = SwordProxy.proxy1Arg(animation, this, 77287937643018L).isSupported;
                }
            }

            // onDismiss fires only after the cover has faded out and become GONE.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (bgCover != null) {
                    bgCover.setVisibility(View.GONE);
                }
                if (displayListener != null) {
                    displayListener.onDismiss();
                }
            }
        });
    }

    private void bindCoverClick()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77214923197961L).isSupported) return;

        // Taps on the cover reach onClick, which calls hide().
        bgCover.setOnClickListener(this);
    }

    private void initViews()
    {
        selectListLayout = activity.findViewById(R.id.album_selectlist_layout);
        albumListView = (ListView) activity.findViewById(R.id.album_list_dir);
        bgCover = activity.findViewById(R.id.album_select_bg_cover);
        // The header is inflated against the list for its layout params but not attached, then
        // added as a list header. In a ListView, a header shifts adapter positions by one.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.kg_multi_images_albumlist_header, albumListView, false);
        albumListView.addHeaderView(headerView);
        // The adapter starts with an empty list and the application context, and setAlbums fills
        // it later.
        albumListAdapter = new AlbumSelectListAdapter(activity.getApplicationContext(), new ArrayList<AlbumBase>(), albumSelectedListener);
        albumListView.setAdapter(albumListAdapter);
        applyListHeight();
        // The panel and cover start GONE so the first show() passes its GONE checks and animates
        // both in.
        selectListLayout.setVisibility(View.GONE);
        bgCover.setVisibility(View.GONE);
        loadingBar = activity.findViewById(R.id.sel_loading_bar);
        // Blurring runs on the calling thread during construction.
        blurBackground();
    }

    private void applyListHeight()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77210628230664L).isSupported) return;

        android.view.ViewGroup.LayoutParams layoutParams = selectListLayout.getLayoutParams();
        if (listHeight > 0) {
            layoutParams.height = listHeight;
        }
        selectListLayout.setLayoutParams(layoutParams);
    }

    public void hide()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77236398034446L).isSupported) return;

        // Only views that are currently VISIBLE animate out, so hide() on a closed panel does
        // nothing and onDismiss does not fire.
        if (selectListLayout != null && selectListLayout.getVisibility() == View.VISIBLE)
        {
            selectListLayout.startAnimation(dialogOutAnimation);
        }
        if (bgCover != null && bgCover.getVisibility() == View.VISIBLE)
        {
            bgCover.startAnimation(bgOutAnimation);

        }
    }

    public void blurBackground()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77206333262863L).isSupported) return;

        int height = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        if (KGLog.loggingActive)
            KGLog.logErrorWithTag("dialog8", "height = " + height);
        // p is the WindowManager display height divided by getScreenSize()[1]. It is passed to
        // cropAndScale together with 0.25 and 0.25. For example, 1794 over 1920 gives about 0.934.
        float p = height / (float) (SystemUtils.getScreenSize(activity)[1]);
        if (KGLog.loggingActive)
            KGLog.logErrorWithTag("dialog8", "p = " + p);
        // The skin's dialog background bitmap is used first. If it is null, the skin's dialog
        // drawable is converted to a bitmap instead.
        blurredBackground = SkinManager.getInstance().getBackgroundBitmap(BackgroundType.DIALOG);
        if (blurredBackground == null)
        {
            blurredBackground = ImageUtil.drawableToBitmap(
                    SkinManager.getInstance().getBackgroundDrawable(BackgroundType.DIALOG));
        }
        if (KGLog.loggingActive)
            KGLog.logErrorWithTag("dialog8", "bmp = " + blurredBackground);
        blurredBackground = ImageUtil.cropAndScale(blurredBackground, p, 0.25f, 0.25f);
        long start = System.currentTimeMillis();
        try {
            // If fastBlur throws, the assignment never happens and the cropped, unblurred bitmap
            // is kept. An exception or OutOfMemoryError is only printed.
            blurredBackground = ImageUtil.fastBlur(blurredBackground, 20, true);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (KGLog.loggingActive)
            KGLog.logErrorWithTag("dialog8", "blur cost time = " + (System.currentTimeMillis() - start));
        // A null bitmap leaves the panel's existing background in place.
        if (blurredBackground != null && selectListLayout != null) {
            selectListLayout.setBackgroundDrawable(new BitmapDrawable(blurredBackground));
        }
    }

    public boolean isShowing()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 77240693001743L);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }
        // True while the out-animation runs, and false until the in-animation starts.
        return selectListLayout.getVisibility() == View.VISIBLE;
    }

    public void refresh()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77249282936841L).isSupported) return;

        albumListAdapter.notifyDataSetChanged();
    }

    public void setAlbums(List<AlbumBase> albums)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(albums, this, 77244987969544L).isSupported) return;

        // Replaces the adapter's items and leaves the loading state. refresh, by contrast, only
        // redraws the current items.
        albumListAdapter.setItems(albums);
        albumListAdapter.notifyDataSetChanged();
        showList();
    }

    public void setOnDialogDisplayListener(OnDialogDisplayListener listener)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listener, this, 77253577904138L).isSupported) return;

        this.displayListener = listener;
    }

    public void showList()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77227808099852L).isSupported) return;

        // showList and showLoading swap the spinner and the list, so exactly one of the two is
        // visible after either call.
        loadingBar.setVisibility(View.GONE);
        albumListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view)
    {
        // Only the cover id is handled, and any other view sharing this listener is ignored.
        if (view.getId() == R.id.album_select_bg_cover)
        {
            hide();
        }
    }

    public void showLoading()
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77223513132555L).isSupported) return;

        albumListView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
    }
}
