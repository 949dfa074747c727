/*
 * Shows the device's images in a grid grouped by album and returns the user's choice to the
 * calling activity. onCreate reads the caller's "parameters" bundle, builds the presenter, wires
 * up the views and then asks for storage permission. On grant, the presenter loads the albums and
 * reports back through the view interface (showAlbums, showMediaItems, showLoading,
 * updateSelectedCount and the rest). On refusal, the page shows a permission prompt and a grid
 * that holds only the camera tile. Tapping a tile opens the camera or the preview activity, whose
 * results come back in onActivityResult, and every exit that sends data adds an ImageEntry list,
 * the MediaItem list and the caller's parameters bundle to the result intent.
 */
package com.zaltatro.android.gallery.albums;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.zaltatro.android.app.msgchat.image.entity.ImageEntry;
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.android.app.widget.KGTransClickableTextView;
import com.zaltatro.android.gallery.CustomedViewBundle;
import com.zaltatro.android.gallery.callbacks.OverLimitCallback;
import com.zaltatro.android.gallery.data.CameraMediaItem;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.android.gallery.preview.KGImagePickerPreviewActivity;
import com.zaltatro.android.gallery.utils.AbsSingleMediaScanner;
import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.permission.Action;
import com.zaltatro.common.permission.GrantAction;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.IntentExtras;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.button.KGCommonButton;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import gallery.album.AlbumBase;

import app.zalvorix.CacheDirInitializer;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.res.ResIdsGroup4;

import app.picker.CropInfo;
import app.picker.MediaType;
import app.picker.PickerOptions;

import pickerutil.MediaItemFactory;
import pickerutil.ScrollStateListener;

import gallery.preview.MediaSelectionHolder;

import skin.ColorUtil;
import skin.SkinManager;

import app.ui.config.SkinColorKey;

/**
 * 相册图片选择页面
 */
@PageInfoAnnotation(id = 353769667)
public class KGImagePickerAlbumActivity extends KGSwipeBackActivity implements IKGImagePickerAlbumView, AlbumImagesSelectAdapter.OnItemClickListener {
    /**
     * Confirm button. It is hidden in multi-select mode. When the count is limited it stays
     * disabled until updateSelectedCount reports at least one selected item.
     */
    private KGCommonButton okButton;
    /**
     * Swapped between the down and up arrow drawables by updateAlbumArrow as the album dialog
     * opens and closes.
     */
    public ImageView albumArrow;
    private ViewGroup bottomContainer;

    /**
     * Created in onCreate before initViews, because initViews passes it to the grid adapter. It
     * holds the current selection and is released in onStop once the page is finishing.
     */
    private AlbumPresenter albumPresenter;
    /**
     * Replaced with a new adapter by showCameraOnlyGrid when storage permission is refused.
     */
    private AlbumImagesSelectAdapter imagesAdapter;
    private GridView imagesGridView;
    /**
     * Used in this class only as the initial capacity of the empty result lists in
     * finishWithEmptyResult.
     */
    public static final int DEFAULT_VALUE = 0;
    private View loadingBar;
    private View emptyBar;
    /**
     * Request code for the capture intent. onActivityResult uses it to tell a camera result apart
     * from the preview page, which uses code 11.
     */
    public final int cameraRequestCode = 0x1001;
    /**
     * Absolute path of the file the camera app writes to. It is saved in onSaveInstanceState and
     * restored in onCreate, so it survives the activity being recreated while the camera is in
     * front. showMediaItems and the media scanner use it to find the captured photo.
     */
    private String cameraPath;
    private View selectNoneContainer;
    private KGTransClickableTextView previewText;
    private TextView albumNameText;
    private AlbumSelectDialogDelegate albumSelectDialog;
    private View albumSelectLayout;
    private View permissionView;
    private View noPermissionView;

    private FrameLayout customLayoutContainer;

    /**
     * Created and tinted on the first updateAlbumArrow call, then reused on every later call.
     */
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    /**
     * Read from the caller's parameters under "KEY_DISABLE_INVERT_FOR_FILTER" and forwarded to the
     * preview page.
     */
    private boolean disableInvert = false;
    /**
     * When true, finishWithResult always opens the preview page, even in multi-select mode.
     */
    private boolean singleModeWithPreview = false;
    /**
     * The caller's "parameters" bundle. When present, it is copied back into every result intent
     * this page sets.
     */
    private Bundle parametersBundle = null;

    /**
     * Helper for callers: writes the rationale text resource under "permission_contentResId" into
     * the given bundle, or into a new one when null, and returns that bundle.
     * requestStoragePermission reads the value from the intent's "parameters" extra, so callers
     * must pass the returned bundle under that key.
     */
    public static Bundle putPermissionResId(Bundle parametersBundle, int permissionResId) {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // proxy's result is returned and the body below is skipped. The same guard recurs through
        // the class.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(parametersBundle, permissionResId, null, 77348067186184L);
            if (result.isSupported) {
                return (Bundle) result.result;
            }
        }
        Bundle bundle = parametersBundle == null ? new Bundle() : parametersBundle;
        bundle.putInt("permission_contentResId", permissionResId);
        return bundle;
    }

    /**
     * Fallback grid for when storage access is refused. When PickerOptions reports isFinished, it
     * swaps in a fresh adapter holding a single CameraMediaItem, so the user can still take a
     * photo.
     */
    private void showCameraOnlyGrid() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77356657120778L).isSupported) {
            return;
        }
        if (PickerOptions.getInstance().isFinished()) {
            imagesAdapter = new AlbumImagesSelectAdapter(this, new ArrayList<>(), PickerOptions.getInstance().isMultiSelect(), albumPresenter, this);
            imagesGridView.setVisibility(View.VISIBLE);
            imagesGridView.setAdapter(imagesAdapter);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the grid shrinks to fit the single
            // camera tile.
            imagesGridView.getLayoutParams().height = -2;
            imagesGridView.requestLayout();
            MediaItem cameraItem = new CameraMediaItem();
            // Anonymous ArrayList subclass initialised with exactly one element, the camera tile.
            imagesAdapter.setItems(new ArrayList<MediaItem>() {{
                add(cameraItem);
            }});
            imagesAdapter.notifyDataSetChanged();
        }
        // Runs whether or not the grid was swapped. On the refusal paths initEvent never runs, so
        // without this the select-none container would have no click listener.
        bindSelectNoneClick();
    }

    /**
     * Runs on the UI thread after the media scanner has indexed the captured photo. An empty path
     * returns early and leaves the page open. Otherwise a JPEG MediaItem built from the scanner's
     * URI and path is appended to the presenter's selection (or to a new list when there is no
     * presenter), and the whole list is returned. For example, two already selected images plus
     * the photo give three entries in each result list.
     */
    private void handleScanComplete(String path, Uri uri) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(path, uri, this, 77472621239309L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("KgDynamicImgePickerActivity", String.format("handleScanComplete,path:%s,uri:%s", path, uri));
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent resultIntent = new Intent();
        Uri fileUri = Uri.fromFile(new PathFile(path));
        List<MediaItem> items = null;
        if (albumPresenter != null) {
            items = albumPresenter.getSelectedItems();
        } else {
            items = new ArrayList<MediaItem>();
        }
        items.add(MediaItemFactory.create(uri,path,"image/jpeg"));
        if (PickerOptions.getInstance().isMultiSelect()) {
            resultIntent.setData(fileUri);
        }
        ArrayList<ImageEntry> entries = new ArrayList<>();
        for (MediaItem item : items) {
            ImageEntry imageEntry = new ImageEntry();
            imageEntry.setPath(item.getPath());
            entries.add(imageEntry);
        }
        // Each ImageEntry carries only the path of its MediaItem. The full MediaItem list goes
        // separately under "result_image_info_list".
        resultIntent.putExtra("key_send_multi_images", entries);
        resultIntent.putExtra("result_image_info_list", (Serializable) items);
        Bundle bundle = parametersBundle;
        if (bundle != null) {
            resultIntent.putExtra("parameters", bundle);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Binds the shared click handler to the select-none container for the paths that skip
     * initEvent.
     */
    private void bindSelectNoneClick() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77378131957263L).isSupported) {
            return;
        }
        selectNoneContainer.setOnClickListener(clickListener);
    }

    /**
     * Must run after albumPresenter exists, because the grid adapter is built with it. Apart from
     * the permission button, click listeners are attached later in initEvent, and only once
     * permission is granted.
     */
    private void initViews() {
        albumSelectLayout = getLayoutInflater().inflate(R.layout.album_square_album_select_layout, null);
        // Centred in the title bar.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        getTitleDelegate().addTitleView(albumSelectLayout, lp);
        imagesGridView = (GridView) findViewById(R.id.images_gridView);
        bottomContainer = (ViewGroup) findViewById(R.id.bottom_container);

        // When crop info is set, its offsetX is used as the grid's column count, offsetY as the
        // vertical spacing and padding as the horizontal spacing.
        CropInfo cropInfo = PickerOptions.getInstance().getCropInfo();
        if (cropInfo != null) {
            imagesGridView.setNumColumns(cropInfo.offsetX);
            imagesGridView.setVerticalSpacing(cropInfo.offsetY);
            imagesGridView.setHorizontalSpacing(cropInfo.padding);
        }

        selectNoneContainer = findViewById(R.id.albumSelectNoneContainer);
        previewText = (KGTransClickableTextView) findViewById(R.id.previewTv);
        previewText.setNormalSct(SkinColorKey.SECONDARY_TEXT);
        previewText.updateSkin();
        albumNameText = (TextView) findViewById(R.id.album_name);
        albumNameText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
        albumArrow = (ImageView) findViewById(R.id.album_arrow);
        imagesAdapter = new AlbumImagesSelectAdapter(this, new ArrayList<>(),
                PickerOptions.getInstance().isMultiSelect(), albumPresenter, this);
        imagesGridView.setAdapter(imagesAdapter);
        loadingBar = findViewById(R.id.main_loading_bar);
        emptyBar = findViewById(R.id.main_empty_bar);
        albumSelectDialog = new AlbumSelectDialogDelegate(this, albumSelectedListener);
        okButton = (KGCommonButton) findViewById(R.id.btn_select_ok);
        // In multi-select mode the confirm button is hidden, and the whole bottom bar is also
        // hidden further down.
        if (PickerOptions.getInstance().isMultiSelect()) {
            if (okButton != null) {
                okButton.setVisibility(View.GONE);
            }
        }
        customLayoutContainer = (FrameLayout) findViewById(R.id.customedLayoutContainer);
        // A custom view bundle takes over the bottom area and hides both select-none and preview.
        // Without one, isSorted picks exactly one of the two to show.
        CustomedViewBundle viewBundle = PickerOptions.getInstance().getViewBundle();
        if (viewBundle != null) {
            viewBundle.attachToLayout(getContext(), customLayoutContainer);
            selectNoneContainer.setVisibility(View.GONE);
            previewText.setVisibility(View.GONE);
        } else {
            if (PickerOptions.getInstance().isSorted()) {
                selectNoneContainer.setVisibility(View.VISIBLE);
                previewText.setVisibility(View.GONE);
            } else {
                selectNoneContainer.setVisibility(View.GONE);
                previewText.setVisibility(View.VISIBLE);
            }
        }
        if (PickerOptions.getInstance().isMultiSelect()) {
            bottomContainer.setVisibility(View.GONE);
            // With the bottom bar gone, the grid's padding is cleared so the grid reaches the
            // bottom edge.
            imagesGridView.setPadding(0, 0, 0, 0);
        }
        // The "open permission" button asks again with explainPermission true. onCreate's first
        // request passes false.
        permissionView = findViewById(R.id.tvOpenPermission);
        permissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission(true);
            }
        });
        noPermissionView = findViewById(R.id.kg_multi_images_no_permission_layout);
        // The album dialog starts closed, so the arrow starts pointing down.
        updateAlbumArrow(true);
    }

    /**
     * The three rationale callbacks and a permission denial all lead to the same state: the
     * no-permission view plus the camera-only grid.
     */
    private void onCancelRequest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77494096076298L).isSupported) {
            return;
        }
        //取消申请权限
        showNoPermissionView();
        showCameraOnlyGrid();
    }

    private void onBusinessCallback() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77489801109001L).isSupported) {
            return;
        }
        showNoPermissionView();
        showCameraOnlyGrid();
    }

    private void onDismissRequest() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77485506141704L).isSupported) {
            return;
        }
        showNoPermissionView();
        showCameraOnlyGrid();
    }

    /**
     * The only place apart from the already-granted branch in requestStoragePermission where
     * albums load and initEvent binds the grid and button listeners.
     */
    private void onPermissionGranted(String tag, List<String> permissions) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(tag, permissions, this, 77481211173903L).isSupported) {
            return;
        }
        albumPresenter.loadAlbums();
        initEvent();
    }

    private void onPermissionDenied(List<String> sourceList) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sourceList, this, 77476916206606L).isSupported) {
            return;
        }
        showNoPermissionView();
        showCameraOnlyGrid();
    }

    /**
     * 申请读写权限用于图片读取
     *
     * @param explainPermission 目前在 {@link #onCreate(Bundle)} 中传递 false，其他触发都是 true
     */
    private void requestStoragePermission(boolean explainPermission) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(explainPermission, this, 77352362153481L).isSupported) {
            return;
        }
        // The default rationale text is replaced only by a positive resource id found in the
        // caller's parameters bundle. Zero or a negative value keeps the default.
        int permissionResId = ResIdsGroup4.storagePermissionContent;
        if (getIntent() != null) {
            Bundle parametersBundle = IntentExtras.getBundleExtraSafe(getIntent(),"parameters");
            if (parametersBundle != null) {
                int permission = parametersBundle.getInt("permission_contentResId", ResIdsGroup4.storagePermissionContent);
                if (permission > 0) {
                    permissionResId = permission;
                }
            }
        }
        // When this check on the storage permissions returns true, albums load at once without
        // showing a rationale or asking again.
        if (KGPermission.uCantAskMePermissionState(this, TakingUserImageUtil.STORAGE_PERMISSIONS)) {
            albumPresenter.loadAlbums();
            initEvent();
            return;
        }
        KGImagePickerAlbumActivity activity = this;
        // explainPermission is passed with the business code to setBusinessCodeAndCallback. The
        // cancel, business and dismiss callbacks each route to the fallback handlers above.
        KGCommonRational rational = new KGCommonRational.Builder(this)
                .setTitleResId(ResIdsGroup4.storagePermissionTitle)
                .setContentResId(permissionResId)
                .setLocationResId(ResIdsGroup4.permissionLocation)
                .setCancelRequestListener(() -> activity.onCancelRequest())
                .setBusinessCodeAndCallback(explainPermission, "7a081eae-cf83-11eb-bd3c-5c80b6429856", () -> activity.onBusinessCallback())
                .setDismissRequestListener(() -> activity.onDismissRequest()).build();
        // A grant leads to onPermissionGranted, which loads albums; a denial leads to
        // onPermissionDenied, which shows the fallback.
        KGPermission.with(this).runtime()
                .permission(TakingUserImageUtil.STORAGE_PERMISSIONS)
                .rationale(rational)
                .onGranted((token, grantedList) -> activity.onPermissionGranted(token, grantedList))
                .onDenied(deniedList -> activity.onPermissionDenied(deniedList)).start();
    }

    /**
     * Bound to the select-none container. It finishes with RESULT_OK and empty lists rather than
     * RESULT_CANCELED, so the caller receives an explicit choice of no image.
     */
    private void finishWithEmptyResult() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77391016859658L).isSupported) {
            return;
        }
        Intent resultIntent = new Intent();
        ArrayList<MediaItem> tmpItems = new ArrayList<>(DEFAULT_VALUE);
        resultIntent.putExtra("key_send_multi_images", new ArrayList(DEFAULT_VALUE));
        resultIntent.putExtra("result_image_info_list", tmpItems);
        if (parametersBundle != null) {
            resultIntent.putExtra("parameters", parametersBundle);
        }
        setResult(RESULT_OK, resultIntent);
        KGImagePickerAlbumActivity.this.finish();
    }

    private void finishWithSelection(boolean isSvpSingle) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isSvpSingle, this, 77386721892361L).isSupported) {
            return;
        }
        Intent resultIntent = new Intent();
        List<MediaItem> items;
        items = albumPresenter.getSelectedItems();
        // A selection smaller than PickerOptions' span count calls onOverLimit with that count and
        // returns without finishing. For example, with a span count of 3 and two items selected,
        // the callback fires and the page stays open. With a span count of 0, this check never
        // blocks.
        if (items.size() < PickerOptions.getInstance().getSpanCount()) {
            OverLimitCallback callback = PickerOptions.getInstance().getOverLimitCallback();
            if (callback != null) {
                callback.onOverLimit(KGImagePickerAlbumActivity.this, PickerOptions.getInstance().getSpanCount());
            }
            return;
        }
        // The first selected file is set as the intent data, which single-image callers read. An
        // empty selection leaves the data unset.
        if (items.size() > 0) {
            resultIntent.setData(Uri.fromFile(new File(items.get(0).getPath())));
        }
        ArrayList<ImageEntry> entries = new ArrayList<>();
        for (MediaItem item : items) {
            ImageEntry imageEntry = new ImageEntry();
            imageEntry.setPath(item.getPath());
            entries.add(imageEntry);
        }
        resultIntent.putExtra("key_send_multi_images", entries);
        // The same two lists as in handleScanComplete: path-only ImageEntry objects, and the
        // presenter's MediaItem list itself.
        resultIntent.putExtra("result_image_info_list", (Serializable) items);
        if (parametersBundle != null) {
            resultIntent.putExtra("parameters", parametersBundle);
        }
        setResult(RESULT_OK, resultIntent);
        KGImagePickerAlbumActivity.this.finish();
    }

    /**
     * Switching albums shows the loading bar first, so the old grid is hidden until the presenter
     * reports back. It then refreshes and closes the dialog, asks the presenter for the new album
     * and sets the title. Any exception is reported and swallowed, which leaves the page open.
     */
    private AlbumSelectListAdapter.OnAlbumSelectedListener albumSelectedListener = new AlbumSelectListAdapter.OnAlbumSelectedListener() {
        @Override
        public void onAlbumSelected(int position, AlbumBase album) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(position, album, this, 77498391043595L).isSupported) {
                return;
            }
            try {
                showLoading();
                albumSelectDialog.refresh();
                albumSelectDialog.hide();
                albumPresenter.selectAlbum(album);
                albumNameText.setText(album.name);
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    };

    /**
     * One listener shared by several views and dispatched by view id. Unlike most members, it has
     * no proxy guard.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int ID = v.getId();
            // The arrow, the container and the album name all toggle the album dialog. The
            // dialog's display listener then flips the arrow.
            if (ID == R.id.album_arrow || ID == R.id.album_select_container || ID == R.id.album_name) {
                if (albumSelectDialog.isShowing()) {
                    albumSelectDialog.hide();
                } else {
                    albumSelectDialog.show();
                }
            } else if (ID == R.id.btn_select_ok) {
                finishWithSelection(false);
            } else if (ID == R.id.albumSelectNoneContainer) {
                finishWithEmptyResult();
            } else if (ID == R.id.previewTv) {
                // Shows a toast instead of opening the preview when the grid is empty or holds
                // only the camera tile. Otherwise it previews the currently selected items,
                // starting at index 0.
                if (imagesAdapter.getItems().isEmpty()) {
                    ToastUtil.show(getContext(), getString(R.string.common_no_pics_can_preview));
                    return;
                }
                boolean hasCameraItem = imagesAdapter.getItems().get(0) instanceof CameraMediaItem;
                if (imagesAdapter.getItems().size() == 1 && hasCameraItem) {
                    ToastUtil.show(getContext(), getString(R.string.common_no_pics_can_preview));
                    return;
                }
                List<MediaItem> previewList = albumPresenter.getSelectedItems();
                albumPresenter.openPreview(previewList, 0);
            }
        }
    };

    /**
     * Points the arrow up while the album dialog is open and back down when it is dismissed.
     */
    private AlbumSelectDialogDelegate.OnDialogDisplayListener dialogDisplayListener = new AlbumSelectDialogDelegate.OnDialogDisplayListener() {
        @Override
        public void onShow() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77262167838732L).isSupported) {
                return;
            }
            updateAlbumArrow(false);
        }

        @Override
        public void onDismiss() {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77266462806029L).isSupported) {
                return;
            }
            updateAlbumArrow(true);
        }
    };

    /**
     * Called only after storage permission is granted. The preview text starts unclickable, and
     * updateSelectedCount enables it once the count is above zero.
     */
    private void initEvent() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77382426925064L).isSupported) {
            return;
        }
        albumSelectLayout.setOnClickListener(clickListener);
        albumSelectDialog.setOnDialogDisplayListener(dialogDisplayListener);
        selectNoneContainer.setOnClickListener(clickListener);
        previewText.setOnClickListener(clickListener);
        previewText.setClickable(false);
        albumArrow.setOnClickListener(clickListener);

        imagesGridView.setOnScrollListener(new ScrollStateListener() {
            @Override
            public void onScrollStateChange(int scrollState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(scrollState, this, 77300822544909L).isSupported) {
                    return;
                }
                // Glide requests are paused during a fling and resumed for any other scroll state,
                // so thumbnails that are flicked past are not loaded.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Glide.with(KGImagePickerAlbumActivity.this).pauseRequests();
                } else {
                    Glide.with(KGImagePickerAlbumActivity.this).resumeRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy4Arg(view, firstVisibleItem, visibleItemCount, totalItemCount, this, 77305117512206L).isSupported) {
                    return;
                }
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // The number of items below the visible window. For example, 1000 items with the
                // first visible at 380 and 30 on screen leaves 590.
                int notInVisibleItemCount = totalItemCount - firstVisibleItem - visibleItemCount;
                /*剩余未显示的条目不足时继续加载*/
                if (notInVisibleItemCount < 24 * 25) {
                    albumPresenter.reloadCurrentAlbum();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
            }
        });
        okButton.setOnClickListener(clickListener);

        // With a count limit, the confirm button starts disabled and updateSelectedCount enables
        // it once something is selected.
        if (PickerOptions.getInstance().isCountLimited()) {
            okButton.setClickable(false);
            okButton.setEnabled(false);
        }
    }

    /**
     * Asks for the CAMERA permission with its own rationale. A grant launches the capture intent;
     * a denial only runs the guard and does nothing else.
     */
    private void openCamera(final MediaItem tmpItem) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tmpItem, this, 77468326272012L).isSupported) {
            return;
        }
        final KGImagePickerAlbumActivity activity = this;
        KGPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(new KGCommonRational.Builder(activity.getActivity())
                        .setBusinessCodeAndCallback(true, "54ba1a00-cf83-11eb-bb9e-5c80b6429856", null)
                        .setTitleResId(ResIdsGroup4.cameraPermissionTitle)
                        .setContentResId(ResIdsGroup4.cameraPermissionContent)
                        .setLocationResId(ResIdsGroup4.permissionLocation)
                        .build())
                .onGranted(new GrantAction<List<String>>() {

                    private String getCameraDir() {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy0Arg(this, 77335182283789L);
                            if (result.isSupported) {
                                return (String) result.result;
                            }
                        }
                        return GlobalEnv.getDirPath(GlobalEnv.CAMERA_DIR);
                    }

                    // Builds a yyyyMMddHHmmss timestamp (14 digits) plus ".jpg", so two captures
                    // within the same second get the same file name.
                    private String createFileName() {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy0Arg(this, 77330887316492L);
                            if (result.isSupported) {
                                return (String) result.result;
                            }
                        }
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                        String time = dateFormat.format(date);
                        return time + ".jpg";
                    }

                    // cameraPath is stored before the camera starts, so the result handler and
                    // showMediaItems can find the file afterwards.
                    private void launchCamera() {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77339477251086L).isSupported) {
                            return;
                        }
                        String cameraDir = getCameraDir();
                        File file = new PathFile(cameraDir, createFileName());
                        cameraPath = file.getAbsolutePath();
                        // The output URI comes from KGPermission.getFileUri. The read and write
                        // grant flags let the camera app write the photo to it.
                        Uri cameraUri = KGPermission.getFileUri(activity, file);
                        CacheDirInitializer.resetCacheDir(KGImagePickerAlbumActivity.this, cameraDir, R.integer.other_ver);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        KGImagePickerAlbumActivity.this.startActivityForResult(intent, cameraRequestCode);
                    }

                    // This method will be triggered when the user agrees to the permission.
                    @Override
                    public void onTokenAction(String token, List<String> permissions) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(token, permissions, this, 77326592349195L).isSupported) {
                            return;
                        }
                        launchCamera();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    // This method will be triggered when the user does not agree to the permission.
                    @Override
                    public void onAction(List<String> permissions) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(permissions, this, 77309412479503L).isSupported) {
                            return;
                        }
                    }
                })
                .start();
    }


    /**
     * One of four view-state methods, each showing exactly one of the grid, the loading bar, the
     * empty bar and the no-permission view. This one shows the grid.
     */
    @Override
    public void showContentView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77403901761549L).isSupported) {
            return;
        }
        emptyBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        imagesGridView.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
    }


    /**
     * The down drawable is tinted with the title colour through getColorWithAlpha at 0.5, and the
     * up drawable through ColorUtil.getHybridAlphaColor at 0.5. Both are cached after the first
     * call, so onSkinAllChanged does not re-tint them.
     */
    private void updateAlbumArrow(boolean isDown) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isDown, this, 77464031304715L).isSupported) {
            return;
        }
        if (arrowDownDrawable == null) {
            arrowDownDrawable = getResources().getDrawable(R.drawable.kg_multi_image_album_arrow_down);
            arrowDownDrawable.setColorFilter(SkinManager.getInstance().getColorWithAlpha(SkinColorKey.TITLE_PRIMARY_COLOR, 0.5f), PorterDuff.Mode.SRC_IN);
        }
        if (arrowUpDrawable == null) {
            arrowUpDrawable = getResources().getDrawable(R.drawable.kg_multi_image_album_arrow_up);
            arrowUpDrawable.setColorFilter(ColorUtil.getHybridAlphaColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR), 0.5f), PorterDuff.Mode.SRC_IN);
        }
        if (albumArrow != null) {
            if (isDown) {
                albumArrow.setImageDrawable(arrowDownDrawable);
            } else {
                albumArrow.setImageDrawable(arrowUpDrawable);
            }
        }
    }

    /**
     * Shows the album's items and resets the arrow. If a captured photo is pending (cameraPath is
     * set) and the reloaded list contains an item with that path, the item is added to the
     * selection and the page finishes with it.
     */
    @Override
    public void showMediaItems(List<MediaItem> items) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(items, this, 77421081631241L).isSupported) {
            return;
        }
        updateAlbumArrow(true);
        imagesAdapter.setItems(items);
        imagesAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(cameraPath)) {
            return;
        }
        // When the freshly captured file appears in the reloaded items, it is added to the
        // presenter's selection and the page then finishes. Multi-select mode passes true here.
        if (items != null && !items.isEmpty()) {
            MediaItem currentItem = null;
            for (MediaItem item : items) {
                if (item != null && cameraPath.equals(item.getPath())) {
                    currentItem = item;
                    break;
                }
            }
            if (currentItem != null) {
                albumPresenter.addSelectedItem(currentItem);
                finishWithSelection(PickerOptions.getInstance().isMultiSelect());
            }
        }
    }

    /**
     * The camera tile opens the camera unless the selection is already at the maximum count. Any
     * other tile opens the preview over all grid items except the camera tile.
     */
    @Override
    public void onItemClick(int position, MediaItem entry) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(position, entry, this, 77455441370121L).isSupported) {
            return;
        }
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("onItemClick", String.format("int position:%s, MediaItem entry%s", position, entry));
        }
        if (entry instanceof CameraMediaItem) {
            int currentSelectedCount = albumPresenter.getSelectedCount();
            if (currentSelectedCount >= PickerOptions.getInstance().getMaxCount()) {
                notifyOverLimit();
            } else {
                openCamera(entry);
            }
        } else {
            // Reading index 0 is safe here because a tile was just clicked, so the list is not
            // empty.
            boolean hasCameraItem = imagesAdapter.getItems().get(0) instanceof CameraMediaItem;
            List<MediaItem> previewList = new ArrayList<>(imagesAdapter.getItems());
            // Removing the camera tile shifts every image down by one. For example, a click at
            // grid position 5 becomes preview index 4, which is the same image.
            if (hasCameraItem) {
                previewList.remove(0);
                position--;
            }
            albumPresenter.openPreview(previewList, position);
        }
    }

    /**
     * With a count limit, the button reads the confirm text followed by, for example, "(2/9)" for
     * two of nine, and is enabled only above zero. The grid is redrawn either way so tiles show
     * their current selection state.
     */
    @Override
    public void updateSelectedCount(int count) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(count, this, 77433966533132L).isSupported) {
            return;
        }
        if (PickerOptions.getInstance().isCountLimited()) {
            okButton.setText(String.format(Locale.getDefault(), "%s (%d/%d)", PickerOptions.getInstance().getConfirmText(), count, PickerOptions.getInstance().getMaxCount()));
            imagesAdapter.notifyDataSetChanged();
            okButton.setClickable(count > 0);
            okButton.setEnabled(count > 0);
        } else {
            okButton.setText(PickerOptions.getInstance().getConfirmText());
            imagesAdapter.notifyDataSetChanged();
        }
        previewText.setClickable(count > 0);
    }

    /**
     * Shows only the loading bar. The album listener calls it before asking the presenter for a
     * new album.
     */
    @Override
    public void showLoading() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77399606794252L).isSupported) {
            return;
        }
        imagesGridView.setVisibility(View.GONE);
        emptyBar.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
    }

    /**
     * Tells the options' callback that the maximum count has been reached, passing the maximum.
     * Other methods call it when a selection is refused.
     */
    public void notifyOverLimit() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77438261500429L).isSupported) {
            return;
        }
        OverLimitCallback callback = PickerOptions.getInstance().getOverLimitCallback();
        if (callback != null) {
            callback.onOverLimitDismissed(KGImagePickerAlbumActivity.this, PickerOptions.getInstance().getMaxCount());
        }
    }

    /**
     * Returns true while the selected count is below the maximum. Otherwise it calls
     * notifyOverLimit and returns false. For example, with a maximum of 9 and 9 already selected,
     * the result is false.
     */
    @Override
    public boolean isMultiSelectEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 77459736337418L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean reachedMax = albumPresenter.getSelectedCount() < PickerOptions.getInstance().getMaxCount();
        if (!reachedMax) {
            notifyOverLimit();
        }
        return reachedMax;
    }

    /**
     * Shows only the no-permission view. It is reached from every refusal path.
     */
    public void showNoPermissionView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77416786663944L).isSupported) {
            return;
        }
        imagesGridView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyBar.setVisibility(View.GONE);
        noPermissionView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the empty bar.
     */
    @Override
    public void showEmptyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77412491696143L).isSupported) {
            return;
        }
        imagesGridView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        emptyBar.setVisibility(View.VISIBLE);
        noPermissionView.setVisibility(View.GONE);
    }

    /**
     * Returns the activity itself unless the proxy supplies another context.
     */
    @Override
    public Context getContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 77395311826955L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return this;
    }

    /**
     * selected is the item's state before the tap: a selected item is removed. An unselected item
     * is added only below the maximum. For example, with 9 of 9 selected, the tap calls
     * notifyOverLimit and returns without redrawing the grid.
     */
    @Override
    public void onSelectionChanged(boolean selected, MediaItem item) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(selected, item, this, 77451146402824L).isSupported) {
            return;
        }
        if (selected) {
            albumPresenter.removeSelectedItem(item);
        } else {
            int currentSelectedCount = albumPresenter.getSelectedCount();
            if (currentSelectedCount >= PickerOptions.getInstance().getMaxCount()) {
                notifyOverLimit();
                return;
            }
            albumPresenter.addSelectedItem(item);
        }
        imagesAdapter.notifyDataSetChanged();
    }

    /**
     * In multi-select mode without singleModeWithPreview, it takes the item at
     * MediaSelectionHolder's index. When that index is in range and the item is an image with a
     * path, the item is added and the page finishes. Every other case opens the preview page.
     */
    @Override
    public void finishWithResult() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77442556467726L).isSupported) {
            return;
        }
        if (PickerOptions.getInstance().isMultiSelect() && !singleModeWithPreview) {
            List<MediaItem> items = MediaSelectionHolder.getInstance().getItems();
            if (albumPresenter == null ||
                    items == null ||
                    items.size() <= MediaSelectionHolder.getInstance().getIndex()) {
                openPreviewPage();
                return;
            }
            MediaItem item = items.get(MediaSelectionHolder.getInstance().getIndex());
            if (item != null && !TextUtils.isEmpty(item.getPath()) && MediaType.isImage(item.getMimeType())) {
                albumPresenter.addSelectedItem(item);
                finishWithSelection(true);
            } else {
                openPreviewPage();
            }
        } else {
            openPreviewPage();
        }
    }

    /**
     * Opens the preview with request code 11, whose result onActivityResult handles. isMultiSelect
     * is sent under "select_single_pic".
     */
    public void openPreviewPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77446851435023L).isSupported) {
            return;
        }
        Intent intent = new Intent(this, KGImagePickerPreviewActivity.class);
        intent.putExtra("select_single_pic", PickerOptions.getInstance().isMultiSelect());
        intent.putExtra("disable_invert_for_filter", disableInvert);
        startActivityForResult(intent, 11);
    }

    /**
     * Hands the album list to the dialog. The title takes the first album's name, but only when
     * that name is non-empty.
     */
    @Override
    public void showAlbums(List<AlbumBase> albums) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(albums, this, 77429671565835L).isSupported) {
            return;
        }
        albumSelectDialog.setAlbums(albums);
        if (albums != null && !albums.isEmpty()) {
            if (!TextUtils.isEmpty(albums.get(0).name)) {
                albumNameText.setText(albums.get(0).name);
            }
        }
    }

    /**
     * Has no proxy guard. Code 11 is the preview page and cameraRequestCode is the camera. Any
     * other code only reaches the log.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // In multi-select mode, an OK result from the preview finishes the page with the
                // selection. Every other preview result only refreshes the selected count from the
                // presenter.
                if (resultCode == RESULT_OK) {
                    if (PickerOptions.getInstance().isMultiSelect()) {
                        finishWithSelection(true);
                    } else {
                        albumPresenter.refreshSelectedCount();
                    }
                } else {
                    albumPresenter.refreshSelectedCount();
                }
                break;
            case cameraRequestCode:
                // -1 is Activity.RESULT_OK. A cancelled capture skips the scan.
                if (resultCode == -1) {
                    // Scans cameraPath as image/jpeg so the new photo gets a media URI before it
                    // is returned.
                    AbsSingleMediaScanner scanner = new AbsSingleMediaScanner(getContext()) {
                        @Override
                        public String getScanPath() {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult result = SwordProxy.proxy0Arg(this, 77270757773326L);
                                if (result.isSupported) {
                                    return (String) result.result;
                                }
                            }
                            return cameraPath;
                        }

                        @Override
                        public String getMimeType() {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult result = SwordProxy.proxy0Arg(this, 77275052740623L);
                                if (result.isSupported) {
                                    return (String) result.result;
                                }
                            }
                            return "image/jpeg";
                        }
                    };
                    scanner.scan(new AbsSingleMediaScanner.ScanResultListener() {
                        @Override
                        public void onScanCompleted(final String path, final Uri uri) {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy2Arg(path, uri, this, 77257872871435L).isSupported) {
                                return;
                            }
                            // handleScanComplete changes the result and finishes the activity, so
                            // the scanner's callback posts it to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleScanComplete(path, uri);
                                }
                            });
                        }
                    });
                }
                // 拍照返回后同样输出下面的日志
            default:
                DebugLog.logInfoWithTag("KGImagePickerAlbumActivity", String.format(Locale.CHINA, "defalut branch,requestCode:%d,  resultCode:%d,data:%s", requestCode, resultCode, data));
        }
    }

    /**
     * Makes the navigation bar translucent when NavigationBarCompat reports that mode, once the
     * window exists.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (NavigationBarCompat.isTranslucentNavigationBar()) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * The steps run in this order: the intent extra, then super.onCreate, the enabled check, state
     * restore, the parameters, the layout and title bar, the presenter, the views, and finally the
     * permission request.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 77343772218383L).isSupported) {
            return;
        }
        // "canSwipe" is written before super.onCreate, so it is already on the intent when the
        // base class's onCreate runs.
        getIntent().putExtra("canSwipe", false);
        super.onCreate(savedInstanceState);
        // When PickerOptions is not enabled, the page finishes as cancelled before any view is set
        // up.
        if (!PickerOptions.getInstance().isEnabled()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("cameraPath")) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        if (getIntent() != null){
            Intent intent = getIntent();
            parametersBundle = IntentExtras.getBundleExtraSafe(intent, "parameters");
            if (parametersBundle != null) {
                disableInvert = parametersBundle.getBoolean("KEY_DISABLE_INVERT_FOR_FILTER");
                singleModeWithPreview = parametersBundle.getBoolean("KEY_SINGLE_MODE_WITH_PREVIEW");
            }
        }
        setContentView(R.layout.album_square_select_photo);
        enableTitleDelegate();
        initDelegates();
        getTitleDelegate().setBackText(getString(R.string.commond_cancle));
        getTitleDelegate().getBackTextView().setTextSize(16);
        getTitleDelegate().getBackTextView().setPadding(DisplayUtils.dip2px(getContext(), 18.0f), 0, 0, 0);
        getTitleDelegate().getLeftButton().setVisibility(View.GONE);
        getTitleDelegate().setBackTextVisible(true);
        getTitleDelegate().setMenuVisible(false);
        getTitleDelegate().setSearchVisible(false);
        getTitleDelegate().setShareVisible(false);
        getTitleDelegate().setCustomTextVisible(false);
        getTitleDelegate().setTitleVisible(false);
        getTitleDelegate().getBackTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getTitleDelegate().getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KGImagePickerAlbumActivity.this.finish();
            }
        });
        // The presenter must exist before initViews. It is seeded with PickerOptions' tags through
        // addItemsByPath.
        albumPresenter = new AlbumPresenter(this, PickerOptions.getInstance().isFinished());
        albumPresenter.addItemsByPath(PickerOptions.getInstance().getTags());
        initViews();
        // false is the initial request. The permission button later asks with true.
        requestStoragePermission(false);
    }

    /**
     * Posts a destroyed PageStateEvent on the default EventBus after the base class has torn down.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77369542022669L).isSupported) {
            return;
        }
        super.onDestroy();
        EventBus.getDefault().post(new pickerevent.PageStateEvent().setDestroyed(true));
    }

    /**
     * Posts a paused PageStateEvent on the default EventBus.
     */
    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77360952088075L).isSupported) {
            return;
        }
        super.onPause();
        EventBus.getDefault().post(new pickerevent.PageStateEvent().setPaused(true));
    }

    /**
     * Posts a resumed PageStateEvent on the default EventBus. This method has no proxy guard.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new pickerevent.PageStateEvent().setResumed(true));
    }

    /**
     * Only a non-empty camera path is saved. onCreate restores it under the same "cameraPath" key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outState, this, 77425376598538L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(cameraPath)) {
            outState.putString("cameraPath", cameraPath);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-applies the title colour to the album name. The cached arrow drawables keep their first
     * tint.
     */
    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77373836989966L).isSupported) {
            return;
        }
        super.onSkinAllChanged();
        if (albumNameText != null) {
            albumNameText.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.TITLE_PRIMARY_COLOR));
        }
    }

    /**
     * The presenter is released only when the page is finishing, so a stop while the camera or
     * preview activity is in front keeps the selection.
     */
    @Override
    public void onStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 77365247055372L).isSupported) {
            return;
        }
        super.onStop();
        if (isFinishing() && albumPresenter != null) {
            albumPresenter.release();
        }
    }


}
