/*
 * Shows one collected song list as a page: a cover header that fades as the list scrolls, a song
 * list, play-all and rename actions, and exposure reporting. startWithArgs packs the list id,
 * flags, user id and data provider into arguments; onViewCreated reads them, builds a
 * CollectListLoader and wires the views. Every page state the loader publishes goes through
 * applyPageState, which switches between the loading, error and content views and fills the
 * header. Song rows are reported once each when they come into view; more pages are requested as
 * the list nears its end. Renaming goes through CollectSyncManager and updates the two name views
 * when it succeeds.
 */
package com.zaltatro.pulu.collect.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.widget.ScrollableRecyclerHelper;
import com.zaltatro.android.common.widget.SingerScrollableLayout;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ColorUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.ktv.android.common.widget.KtvScrollableLayout;
import com.zaltatro.pulu.collect.bean.ICollectListPage;
import com.zaltatro.pulu.collect.provider.ICollectListDataProvider;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.playball.view.PlayballView;
import com.zaltatro.pulu.songlist.adapter.SongListAdapter;
import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.zalnelor.common.player.PuluAudio;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.zalnelor.common.player.PuluPlayerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import bravaro.MarginItemDecoration;
import app.dialog2.InputDialog;
import user.EnvManager;
import sword.errors.ErrorCodeException;
import app.collect2.CollectListLoader;
import app.playball.PlayballManager;
import collect.LocalCollectListProvider;
import app.zalnelor.menu.SongListActionsKt;
import app.zalnelor.ui.SpaceItemDecoration;
import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;
import app.zalnelor.SongItemStyle;
import app.collect.sync.CollectSyncManager;

import kotlin.Unit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Most methods open with a SwordProxy check: when SwordSwitches.switches1 is non-null and the
 * proxy reports isSupported, the method returns at once (or returns the proxy's result) and its
 * own body does not run.
 */
public class CollectListFragment extends DelegateFragment {

    /**
     * Opens the page with both the edit button and per-item extras on, for the signed-in user,
     * with a LocalCollectListProvider as the data source.
     */
    public static void launch(AbsFrameworkFragment fragment, long listId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, listId, null, 40093520305166L).isSupported) {
            return;
        }
        startWithArgs(fragment, listId, true, true, EnvManager.getUserId(), new LocalCollectListProvider());
    }

    /**
     * Packs every argument under the keys that readArguments reads back. The provider goes in as a
     * Serializable, so each implementation passed here must serialize for the Bundle to hold it.
     */
    public static void startWithArgs(AbsFrameworkFragment fragment,
                                     long listId,
                                     boolean showEdit,
                                     boolean showItemMore,
                                     long userId,
                                     ICollectListDataProvider provider) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy6Arg(fragment, listId, showEdit, showItemMore, userId, provider, null, 40102110240264L).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("listid", listId);
        bundle.putBoolean("show_edit", showEdit);
        bundle.putBoolean("show_item_more", showItemMore);
        bundle.putLong("user_id", userId);
        bundle.putSerializable("provider", provider);
        fragment.startFragment(CollectListFragment.class, bundle);
    }

    /**
     * Read from arguments. It is 0 when the "listid" key is missing, and it is passed straight to
     * CollectListLoader.
     */
    private long listId;
    /**
     * Stays 0 only if no arguments bundle exists; otherwise readArguments sets it and falls back
     * to the current user id.
     */
    private long userId = 0L;

    private View bgView;
    private TextView titleView;

    private View colorBgView;
    private ImageView coverImage;
    private TextView nameView;
    private TextView countView;
    private TextView collectTimeView;
    private ImageView playAllView;
    private View noResultView;
    private View loadingBar;
    private View refreshBar;
    private KGRecyclerView recyclerView;
    private SingerScrollableLayout scrollableLayout;

    private SongListAdapter adapter;
    private CollectListLoader dataLoader;
    /**
     * These flags default to true and keep that value when the fragment has no arguments. showEdit
     * controls the edit button; showItemMore becomes the adapter's show-cover style.
     */
    private boolean showEdit = true;
    private boolean showItemMore = true;

    /**
     * Comes from the "provider" argument and can be null if that key was never set. It is handed
     * to CollectListLoader without any check.
     */
    private ICollectListDataProvider dataProvider;

    /**
     * Mix ids already sent in an exposure event. The set lives as long as the fragment, so a song
     * scrolled away and back is not reported a second time.
     */
    private final Set<String> exposedSongIds = new HashSet<>();

    /**
     * Gathers the rows currently on screen whose songs were not reported yet, and sends their mix
     * ids as one "element_exposure" event. It is called after a page loads and whenever scrolling
     * stops.
     */
    private void reportExposedSongs() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40149354881035L).isSupported) {
            return;
        }
        LinearLayoutManager layoutManager = recyclerView.getLinearLayoutManager();
        if (layoutManager == null) {
            return;
        }
        JSONArray contentList = new JSONArray();
        // If the list is empty, both positions are RecyclerView.NO_POSITION (-1). The loop then
        // checks only position -1, finds no holder, and no event is sent.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        List<IPuluSong> exposedSongs = new ArrayList<>();
        Rect rect = new Rect();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // getGlobalVisibleRect is true when any part of the row is visible, so a row that is
            // only partly shown still counts as exposed.
            if (holder != null && holder.itemView.getGlobalVisibleRect(rect)) {
                IPuluSong song = adapter.getSong(i);
                if (song != null && !exposedSongIds.contains(song.getMixId())) {
                    exposedSongs.add(song);
                    exposedSongIds.add(song.getMixId());
                    JSONObject item = new JSONObject();
                    try {
                        item.put("mixsongid", song.getMixId());
                    } catch (Exception e) {
                        return;
                    }
                    contentList.put(item);
                }
            }
        }
        // Stops when every visible song was already reported, so repeated idle scrolls over the
        // same rows send nothing.
        if (exposedSongs.isEmpty()) {
            return;
        }
        String contentListStr = contentList.toString();
        StarlinkTrace.trace(StarlinkEvent.create("element_exposure")
                .setField("page_sn", getPageSN())
                .setField("element_id", "list_song")
                .setField("content_list", contentListStr));
    }


    /**
     * Hides all four state views, then shows just the one that fits the state. Empty shows the
     * loading bar, Error shows the refresh bar, and any other state is treated as Success and
     * fills in the content.
     */
    private void applyPageState(ViewState state) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(state, this, 40140764946441L).isSupported) {
            return;
        }
        ViewUtils.hideAll(loadingBar, refreshBar, scrollableLayout, noResultView);
        if (state instanceof Empty) {
            loadingBar.setVisibility(View.VISIBLE);
        } else if (state instanceof Error) {
            refreshBar.setVisibility(View.VISIBLE);
        } else {
            scrollableLayout.setVisibility(View.VISIBLE);
            // The cast assumes each state other than Empty or Error is a Success carrying an
            // ICollectListPage; another ViewState subtype would throw here.
            ICollectListPage result = (ICollectListPage) ((Success) state).getValue();
            loadCoverImage(result);
            nameView.setText(result.getName());
            titleView.setText(result.getName());
            // The time label is set only for a positive id; otherwise it keeps whatever text it
            // already had.
            if (result.getListId() > 0L) {
                String createAtStr = formatDate(result.getListId());
                collectTimeView.setText(createAtStr + "导入");
            }
            countView.setText(countView.getContext().getString(com.zaltatro.android.R.string.pulu_song_count_format1, result.getCount()));

            // The play-all button is hidden when the count is 0. The no-result view is based on
            // the song list itself being empty, and appears on top of the visible scrollable
            // layout.
            playAllView.setVisibility(result.getCount() > 0 ? View.VISIBLE : View.GONE);
            adapter.setSongs(result.getSongs());
            if (result.getSongs().isEmpty()) {
                noResultView.setVisibility(View.VISIBLE);
            }

            StarlinkTrace.trace(StarlinkEvent.create("page_view")
                    .setField("page_sn", "special_detail")
                    .setField("special_id", result.getPicUrl())
                    .setField("name", result.getName()));

            // Waits 300 ms so the RecyclerView can lay out the rows from setSongs before
            // reportExposedSongs looks for visible holders.
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportExposedSongs();
                }
            }, 300L);
        }
    }


    /**
     * Reads back the keys written by startWithArgs. It must run before the CollectListLoader is
     * built, because the loader takes listId, userId and dataProvider from these fields.
     */
    private void readArguments() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40114995142155L).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        listId = arguments.getLong("listid");
        showEdit = arguments.getBoolean("show_edit", true);
        showItemMore = arguments.getBoolean("show_item_more", true);
        userId = arguments.getLong("user_id", EnvManager.getUserId());
        dataProvider = (ICollectListDataProvider) arguments.getSerializable("provider");
    }

    /**
     * Binds all views first, then sets up the RecyclerView, the scroll header and the data
     * listener, in that order. The listener's first refresh can call applyPageState, which uses
     * every view bound here, so binding must come first. dataLoader must already exist when this
     * runs.
     */
    private void initViews() {
        bgView = findViewById(com.zaltatro.android.R.id.v_bg);

        findViewById(com.zaltatro.android.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The button is hidden when showEdit is false, but its click listener is still attached.
        View editBtn = findViewById(com.zaltatro.android.R.id.iv_edit);
        editBtn.setVisibility(showEdit ? View.VISIBLE : View.GONE);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = CollectListFragment.this.getContext();
                InputDialog dialog = new InputDialog(context);
                dialog.setTitle(com.zaltatro.android.R.string.pulu_edit_collect_list_name);

                // Nothing opens until a page has loaded as Success. The dialog is pre-filled with
                // the current title, and the max-length message is passed as its second text.
                ViewState state = dataLoader.pageLiveData.getValue();
                if (!(state instanceof Success)) {
                    return;
                }
                dialog.showText(titleView.getText() != null ? titleView.getText().toString() : "",
                        getString(com.zaltatro.android.R.string.pulu_edit_collect_list_name_max_length));

                dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Any text that is not null goes to renameList, which does all validation:
                        // network, blank names, length and unchanged names.
                        if (dialog.getEditText().getText() == null) {
                            return;
                        }
                        renameList(context, dialog.getEditText().getText().toString());
                    }

                    @Override
                    public void onNegativeClick() {
                        if (SwordSwitches.switches1 != null) {
                            boolean isSupported = SwordProxy.proxy0Arg(this, 40072045468681L).isSupported;
                        }
                    }

                    @Override
                    public void onOptionClick(PopDialogOptions dialogOptions) {
                        if (SwordSwitches.switches1 != null) {
                            boolean isSupported = SwordProxy.proxy1Arg(dialogOptions, this, 40067750501384L).isSupported;
                        }
                    }
                });

                dialog.show();
            }
        });

        refreshBar = findViewById(com.zaltatro.android.R.id.refresh_bar);
        refreshBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataLoader.refresh(v.getContext());
            }
        });

        noResultView = findViewById(com.zaltatro.android.R.id.no_result_view);
        loadingBar = findViewById(com.zaltatro.android.R.id.loading_bar);
        scrollableLayout = (SingerScrollableLayout) findViewById(com.zaltatro.android.R.id.ll_song_list_root);
        recyclerView = (KGRecyclerView) findViewById(com.zaltatro.android.R.id.rv_collect_files);

        coverImage = (ImageView) findViewById(com.zaltatro.android.R.id.iv_pic);
        nameView = (TextView) findViewById(com.zaltatro.android.R.id.tv_name);
        titleView = (TextView) findViewById(com.zaltatro.android.R.id.tv_title);
        countView = (TextView) findViewById(com.zaltatro.android.R.id.tv_count);
        collectTimeView = (TextView) findViewById(com.zaltatro.android.R.id.tv_collect_time);
        playAllView = (ImageView) findViewById(com.zaltatro.android.R.id.iv_list_playall);

        // Play-all converts the loaded songs into player entries in list order, replaces the whole
        // playlist with them and starts playback. It does nothing if no page has loaded.
        playAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayballView.reportElementClick(getPageSN(), "播放全部-收藏");
                ICollectListPage state = getCurrentPage();
                if (state == null) {
                    return;
                }
                List<PuluAudioWrapper> wrappers = new ArrayList<>();
                for (IPuluSong song : state.getSongs()) {
                    // parseAudioId is given 0L as a fallback for a mix id it cannot parse.
                    PuluAudio audio = new PuluAudio(ImageUrlUtils.parseAudioId(song.getMixId(), 0L));
                    audio.setImgUrl(song.getSongCover());
                    audio.setSongName(song.getSongName());
                    audio.setArtistName(song.getSingerName());
                    wrappers.add(new PuluAudioWrapper(audio));
                }
                PuluPlayerManager.replacePlaylist(wrappers);
                PuluPlayerManager.play2();
                // Shows the floating play ball once playback starts.
                PlayballManager.getInstance().updateVisibility(true, false);
            }
        });

        colorBgView = findViewById(com.zaltatro.android.R.id.v_color_bg);
        // Pads the content below the status bar and moves the colour background down by the status
        // bar height, so both line up under it.
        SystemUtils.adjustForStatusBar((LinearLayout) findViewById(com.zaltatro.android.R.id.ll_all_content), getContext(), false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorBgView.getLayoutParams();
        params.topMargin = SystemUtils.getStatusBarHeight();
        colorBgView.setLayoutParams(params);

        setupRecyclerView();

        setupScrollLayout();

        bindDataListener();
    }

    /**
     * Asks the loader for the next page only when nothing is pending, the current state is
     * Success, and the page is public. Private lists never page. Example: with 40 items, a load
     * starts once the last visible position reaches 35.
     */
    private void loadMoreIfNeeded() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40157944815629L).isSupported) {
            return;
        }
        LinearLayoutManager layoutManager = recyclerView.getLinearLayoutManager();
        if (layoutManager != null && dataLoader != null && !dataLoader.hasPendingRequest()) {
            ViewState state = dataLoader.pageLiveData.getValue();
            if (!(state instanceof Success)) {
                return;
            }
            ICollectListPage page = (ICollectListPage) ((Success) state).getValue();
            if (page == null || !page.isPublic()) {
                return;
            }
            // Requests the next page once the last visible item is within five of the end
            int last = layoutManager.findLastVisibleItemPosition();
            if (last >= adapter.getItemCount() - 5) {
                dataLoader.loadMore(getContext());
            }
        }
    }

    /**
     * Checks the name in this order: network, empty, then empty again after trimming, longer than
     * 30, page not loaded, then same as the current name. Each failed check shows its toast and
     * stops. Example: "   " trims to "" and gets the empty-name toast; a 31-character name gets
     * the max-length toast.
     */
    private void renameList(Context context, String newName) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, newName, this, 40127880044046L).isSupported) {
            return;
        }
        if (!DisplayUtils.isNetworkConnected(context)) {
            ToastUtil.show(context, com.zaltatro.common.R.string.network_not_available);
            return;
        }
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_empty);
            return;
        }
        newName = newName.trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_empty);
            return;
        }
        if (newName.length() > 30) {
            ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_max_length);
            return;
        }
        ICollectListPage page = getCurrentPage();
        if (page == null) {
            return;
        }
        if (TextUtils.equals(page.getName(), newName)) {
            ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_not_changed);
            return;
        }
        // The progress dialog is dismissed in both callbacks, success and failure.
        showProgressDialog(false);
        // On success only the two text views show the returned name; the loader's page value is
        // left as it was.
        CollectSyncManager.getInstance().renameListAsync(context, page.getUserId(), newName, new Action1<String>() {
                               @Override
                               public void call(String listName) {
                                   if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(listName, this, 40179419652618L).isSupported) {
                                       return;
                                   }
                                   dismissProgressDialog();
                                   nameView.setText(listName);
                                   titleView.setText(listName);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   dismissProgressDialog();
                                   // Error code 30216 gets the name-already-exists message. Any
                                   // other code, or any throwable that is not an
                                   // ErrorCodeException, gets the generic rename-failed message.
                                   if (throwable instanceof ErrorCodeException) {
                                       if (((ErrorCodeException) throwable).getErrorCode() == 30216) {
                                           ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_failed_has_exist);
                                       } else {
                                           ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_failed);
                                       }
                                   } else {
                                       ToastUtil.show(context, com.zaltatro.android.R.string.pulu_edit_collect_list_name_failed);
                                   }
                               }
                           }
        );
    }

    /**
     * Treats the value as seconds since the epoch and formats it as "yyyy-M-dd" in GMT+8, using
     * the default locale. Example: 0 becomes 1970-1-01, since 08:00 on that day in GMT+8 is the
     * epoch. A month has no padding, while a day always has two digits.
     */
    public static String formatDate(long timeStamp) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(timeStamp, null, 40145059913738L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        long millis = timeStamp * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd", Locale.getDefault());
        TimeZone zone = TimeZone.getTimeZone("GMT+8");
        sdf.setTimeZone(zone);
        return sdf.format(new Date(millis));
    }

    private void setupRecyclerView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40132175011343L).isSupported) {
            return;
        }
        // The tag bundle built here is not passed into the adapter that follows.
        Bundle config = new Bundle();
        String tag = "收藏";
        config.putString("KEY_CONFIG_TAG", tag);

        // Builds the shared song-list adapter with the file-delete config. The only style change
        // is that covers are shown only when showItemMore is true.
        adapter = SongListActionsKt.createAdapter(getContext(), this,
                SongListActionsKt.buildFileDeleteConfig(new Function1<SongItemStyle.SongItemStyleBuilder, Unit>() {
                    @Override
                    public Unit invoke(SongItemStyle.SongItemStyleBuilder builder) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(builder, this, 40076340435978L);
                            if (result.isSupported) {
                                return (Unit) result.result;
                            }
                        }
                        builder.setShowCover(showItemMore);
                        return Unit.INSTANCE;
                    }
                }));
        recyclerView.setAdapter(adapter);
        recyclerView.setIgnoreExtraArea(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Keeps up to 20 recycled holders for view type 0 instead of the pool's default.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 20);

        recyclerView.addItemDecoration(new MarginItemDecoration(0, 0, DisplayUtils.dp2px(getContext(), 12.0F), 0));
        recyclerView.addItemDecoration(new SpaceItemDecoration(SystemUtils.dp2px(50.0F)));
        // When scrolling settles, the visible rows are reported and the load-more check runs. Both
        // wait for idle, so flinging through the list does not fire them row by row.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(recyclerView, newState, this, 40166534750223L).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposedSongs();
                    loadMoreIfNeeded();
                }
            }
        });
    }



    /**
     * Uses getGlobalCollectionId as the image url. When that is empty, it uses the cover of the
     * first song that has one. With no url at all, the header gets a fixed-colour gradient and the
     * default square image.
     */
    private void loadCoverImage(ICollectListPage result) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 40123585076749L).isSupported) {
            return;
        }
        String url = result.getGlobalCollectionId();
        IPuluSong song;
        if (TextUtils.isEmpty(url)) {
            for (IPuluSong item : result.getSongs()) {
                if (!TextUtils.isEmpty(item.getSongCover())) {
                    song = item;
                    url = song.getSongCover();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(url)) {
            int color = ColorUtils.parseColorOrZero("#29C6FF");
            // The gradient runs from the colour at the top to the same colour with alpha 0 at the
            // bottom, so the header fades into the page below.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                    color,
                    ColorUtils.applyAlpha(color, 0.0F)});
            bgView.setBackgroundDrawable(gd);
            coverImage.setImageResource(com.zaltatro.common.R.drawable.kg11_default_square_img);
        } else {
            // Loads a 500-sized version of the url as a bitmap. The placeholder and error image
            // are the same default square image.
            Glide.with(getContext())
                    .load(ImageUrlUtils.getSizedUrl(url, 500))
                    .asBitmap()
                    .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
                    .error(com.zaltatro.common.R.drawable.kg11_default_square_img)
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult proxyResult = SwordProxy.proxy4Arg(e, model, target, isFirstResource, this, 40080635403275L);
                                if (proxyResult.isSupported) {
                                    return (Boolean) proxyResult.result;
                                }
                            }
                            // Returning false leaves the failure to Glide, so the error drawable
                            // is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (SwordSwitches.switches1 != null) {
                                SwordProxyResult proxyResult = SwordProxy.proxy5Arg(resource, model, target, isFromMemoryCache, isFirstResource, this, 40084930370572L);
                                if (proxyResult.isSupported) {
                                    return (Boolean) proxyResult.result;
                                }
                            }
                            // Builds the header gradient from the average non-dark colour of the
                            // loaded cover. It returns false so Glide still puts the bitmap into
                            // coverImage.
                            if (resource == null) {
                                return false;
                            }
                            int color = ImageUtil.averageNonDarkColor(resource);
                            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                                    color,
                                    ColorUtils.applyAlpha(color, 0.0F)});
                            bgView.setBackgroundDrawable(gd);
                            return false;
                        }
                    })
                    .into(coverImage);
        }
    }

    /**
     * Lets the header scroll away by up to 370 dp, with the RecyclerView as the inner scrolling
     * container, so the list only scrolls once the header is collapsed.
     */
    private void setupScrollLayout() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40136469979144L).isSupported) {
            return;
        }
        int maxScroll = SystemUtils.dp2px(370.0F);
        scrollableLayout.setHelper(new ScrollableRecyclerHelper());
        scrollableLayout.setDispatchEventEnable(true);
        scrollableLayout.setMaxY(maxScroll, true);
        scrollableLayout.getHelper().setCurrentScrollableContainer(recyclerView);

        scrollableLayout.setOnScrollListener(new KtvScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY, int range) {
                if (SwordSwitches.switches1 != null
                        && SwordProxy.proxy3Arg(currentY, maxY, range, this, 40170829718024L).isSupported) {
                    return;
                }
                // Fades the header background out and the title in over the first two fifths of the scroll range
                float off = currentY / (maxY * 2f / 5);
                float out = off > 1f ? 1f : (off < 0f ? 0f : off);
                bgView.setAlpha(1f - out);
                titleView.setAlpha(out);
            }

            @Override
            public void onAction(MotionEvent event, int x, int y, int halfVOffset) {
                if (SwordSwitches.switches1 != null) {
                    boolean isSupported = SwordProxy.proxy4Arg(event, x, y, halfVOffset, this, 40175124685321L).isSupported;
                }
            }
        });
    }

    /**
     * The listener is added before refresh so the first state the loader publishes is passed to
     * applyPageState. Each later change, including load-more and retries from the refresh bar,
     * goes the same way.
     */
    private void bindDataListener() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40162239782926L).isSupported) {
            return;
        }
        dataLoader.pageLiveData.addListener(new ListenableValue.IValueListener<ViewState>() {
            @Override
            public void onValueChanged(ViewState oldState, ViewState newState) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(oldState, newState, this, 40089225337869L).isSupported) {
                    return;
                }
                applyPageState(newState);
            }
        });
        dataLoader.refresh(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 40110700174858L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // Inflates without attaching; the fragment framework adds the view to the container
        // itself.
        return inflater.inflate(com.zaltatro.android.R.layout.pulu_song_list_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 40106405207561L).isSupported) {
            return;
        }
        super.onDestroy();
        // Both checks guard against onViewCreated never having run, which would leave the loader
        // and adapter unset.
        if (dataLoader != null) {
            dataLoader.release();
        }
        if (adapter != null) {
            adapter.release();
        }
    }


    /**
     * Sets the page id used by the exposure and click reports, then reads arguments before
     * building the loader from them. initViews comes last because it needs dataLoader.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageSN("special_detail");
        readArguments();
        dataLoader = new CollectListLoader(userId, listId, getContext(), dataProvider);
        initViews();
    }

    /**
     * Returns the loaded page only while the loader's state is Success; it returns null while
     * loading or after an error.
     */
    public ICollectListPage getCurrentPage() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 40153649848332L);
            if (result.isSupported) {
                return (ICollectListPage) result.result;
            }
        }
        ViewState state = dataLoader.pageLiveData.getValue();
        if (!(state instanceof Success)) {
            return null;
        }
        return (ICollectListPage) ((Success) state).getValue();
    }
}
