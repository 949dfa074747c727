/*
 * Drives an album list that slides over the activity, along with a dimming cover behind it, using
 * views already in the activity's layout rather than a real dialog. The constructor looks those
 * views up, wires the cover's click to hiding, loads four animations and leaves everything hidden.
 * showDialog and hideDialog animate the list layout and the cover independently. refreshAlbums
 * fills the adapter and reveals the inner ListView. The display callbacks follow the cover's
 * animations, not the list's, so onShown and onDismiss fire when the cover finishes animating.
 */
package com.zaltatro.modulesv.garnero.materialuibase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.zaltatro.modulesv.garnero.data.AlbumInfo;
import com.zaltatro.sveditimpl.R;

import app.materialselect.AlbumListAdapter;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.common.utils.SystemUtils;
import logging.Logger;

public class AlbumSquareSelectDialogDelegate implements View.OnClickListener {
    private ListView listView;
    protected Activity activity;
    private AlbumListAdapter adapter;
    private Animation showAnim, hideAnim;
    private Animation bgShowAnim, bgHideAnim;
    private View selectListLayout;
    protected OnAlbumSelectedListener listener;
    private View bgCover;
    private OnDialogDisplayListener displayListener;
    /**
     * Height for the list layout, taken from SystemUtils; zero or less keeps the layout's own
     * height (see applyListHeight).
     */
    private int listHeight = 0;

    /**
     * Called from initViews during construction, so an override runs before a subclass's own
     * fields are set; activity and listener are already assigned and usable here. The listener is
     * passed to the adapter.
     */
    protected AlbumListAdapter createAdapter() {
        return new AlbumListAdapter(activity.getApplicationContext(), new ArrayList<>(), listener);
    }

    /**
     * The hide listeners keep their view VISIBLE while the exit animation plays and set it GONE
     * only at the end, so the view disappears after the animation rather than before it; each
     * listener null-checks its view.
     */
    private void initAnimations() {
        showAnim = AnimationUtils.loadAnimation(activity, R.anim.sv_multi_albumsdialog_in);
        showAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != selectListLayout) {
                    selectListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != selectListLayout) {
                    selectListLayout.setVisibility(View.VISIBLE);
                    Logger.debug("AlbumSquareSelectDialogDelegate", "onAnimationEnd: " + adapter.getCount());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnim = AnimationUtils.loadAnimation(activity, R.anim.sv_multi_albumsdialog_out);
        hideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != selectListLayout) {
                    selectListLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != selectListLayout) {
                    selectListLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bgShowAnim = AnimationUtils.loadAnimation(activity, R.anim.sv_multi_dialog_bg_in);
        bgHideAnim = AnimationUtils.loadAnimation(activity, R.anim.sv_multi_dialog_bg_out);
        bgShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != bgCover) {
                    bgCover.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (displayListener != null) {
                    displayListener.onShown();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        bgHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (null != bgCover) {
                    bgCover.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (null != bgCover) {
                    bgCover.setVisibility(View.GONE);
                }
                if (displayListener != null) {
                    displayListener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The activity must already have its content view set, since initViews finds the views in it,
     * and initViews must run before bindClick, which needs bgCover.
     */
    public AlbumSquareSelectDialogDelegate(Activity activity,
                                           OnAlbumSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        listHeight = SystemUtils.getListHeight();
        initViews();
        bindClick();
        initAnimations();
        // Keeps the ListView hidden until refreshAlbums (or an explicit showList) makes it
        // visible.
        hideList();

    }

    private void bindClick() {
        bgCover.setOnClickListener(this);
    }

    private void initViews() {
        selectListLayout = activity.findViewById(R.id.sv_pick_album_selectlist_layout);
        listView = (ListView) activity.findViewById(R.id.sv_pick_album_list_dir);
        bgCover = activity.findViewById(R.id.sv_pick_album_select_bg_cover);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.sv_multi_images_albumlist_header, listView, false);
        // The header is added before setAdapter; with it in place, ListView positions run one
        // ahead of adapter positions.
        listView.addHeaderView(headerView);

        adapter = createAdapter();
        listView.setAdapter(adapter);

        applyListHeight();


        // Both the list layout and the cover start GONE, which is the only state from which
        // showDialog animates them in.
        selectListLayout.setVisibility(View.GONE);
        bgCover.setVisibility(View.GONE);
    }

    private void applyListHeight() {
        ViewGroup.LayoutParams layoutParams = selectListLayout.getLayoutParams();
        // Only a positive height overrides the layout's own; otherwise the params are reapplied
        // unchanged.
        if (listHeight > 0) {
            layoutParams.height = listHeight;
        }
        selectListLayout.setLayoutParams(layoutParams);
    }

    /**
     * Each view is animated out only while VISIBLE, so a second call, or a call while hidden, does
     * nothing. The list layout stays VISIBLE until hideAnim ends, so isShowing still returns true
     * during the exit animation.
     */
    public void hideDialog() {
        if (null != selectListLayout &&
                selectListLayout.getVisibility() == View.VISIBLE) {
            selectListLayout.startAnimation(hideAnim);
        }
        if (null != bgCover &&
                bgCover.getVisibility() == View.VISIBLE) {
            bgCover.startAnimation(bgHideAnim);
        }
    }

    /**
     * True from the moment showDialog starts until hideAnim finishes, so both animations count as
     * showing.
     */
    public boolean isShowing() {
        return selectListLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Replaces the adapter's items and reveals the ListView, but does not open the dialog;
     * showDialog does that.
     */
    public void refreshAlbums(List<AlbumInfo> data) {
        Logger.debug("AlbumSquareSelectDialogDelegate", "refreshSelectAlbumsData: ");
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        showList();
    }

    public void setDisplayListener(OnDialogDisplayListener listener) {
        this.displayListener = listener;
    }


    /**
     * Views are animated in only from GONE, so repeated calls while shown, or while a hide is
     * still playing, do nothing. Visibility is set right after starting showAnim so that isShowing
     * is true at once.
     */
    public void showDialog() {
        if (null != selectListLayout &&
                selectListLayout.getVisibility() == View.GONE) {

            selectListLayout.startAnimation(showAnim);
            selectListLayout.setVisibility(View.VISIBLE);
        }
        if (null != bgCover &&
                bgCover.getVisibility() == View.GONE) {
            bgCover.startAnimation(bgShowAnim);
        }
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // The cover is the view registered in bindClick, so tapping the dimmed area outside the
        // list closes the dialog.
        if (v.getId() == R.id.sv_pick_album_select_bg_cover) {
            hideDialog();
        }
    }

    public void hideList() {
        listView.setVisibility(View.GONE);
    }

    /**
     * Reports when the cover's show or hide animation has finished.
     */
    public interface OnDialogDisplayListener {
        public void onShown();

        public void onDismiss();
    }
}
