/*
 * Shows a list of recent videos and switches between a not-logged-in panel, an empty panel, a
 * loading bar, a refresh bar and the list, according to the ViewState passed to showState. A
 * Success state fills the inner adapter and passes the video ids to CollectVideoExtraInfoHelper,
 * which later calls onInfoUpdated so that only rows with those ids are rebound with their play and
 * like counts. Each row opens the video pager when tapped and has a more menu with share and
 * delete, and delete goes through a confirmation dialog to RecentVideoManager. Visible rows are
 * reported to VideoTracker once per video id, both when scrolling stops and shortly after the list
 * is filled. The observer registered during construction is removed only in onDetach, so the owner
 * must call onDetach when the view goes away.
 */
package com.zaltatro.pulu.main.view;

import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.merchant.contact.VideoShareHelper;

import pulu.recent.RecentVideoManager;

import com.bumptech.glide.Glide;
import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.fragment.VideoPageFragment;
import com.zaltatro.pulu.video_collect.manager.CollectVideoExtraInfoHelper;
import com.zaltatro.uilib.widget.imageview.KGUIImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.dialog2.MessageDialog;

import app.video.VideoIdListProvider;

import bravaro.MarginItemDecoration;

import taldafen.VideoTracker;

import user.EnvManager;

import app.throttle2.Throttle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.result.Empty;
import app.result.Error;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Action1;

import app.dialog3.ListMoreDialog;

/**
 * When SwordSwitches.switches1 is non-null, most methods here first offer the call to SwordProxy.
 * If the result is supported, the method returns at once, with the proxy's result where it has a
 * return value, and its own body is skipped.
 */
public class MineRecentVideoView extends FrameLayout implements CollectVideoExtraInfoHelper.ICollectVideoExtraInfoObserver {

  private View refreshBar;
  private View loadingBar;
  private View unloginContainer;
  private View emptyContainer;
  private View successContainer;

  private RecyclerView recyclerView;
  private TextView emptyText;
  private TextView unloginText;

  /**
   * Holds the only copy of the list shown. playVideo and reportExposure read positions and ids
   * from it through VideoAdapter2.getVideos.
   */
  private final VideoAdapter2 adapter = new VideoAdapter2();
  /**
   * Hosts the video pager, the more menu, the share call and the progress dialogs, and supplies
   * the page SN sent with exposure reports.
   */
  private final DelegateFragment fragment;
  /**
   * Ids already sent by reportExposure. Nothing clears this set, so each id is reported at most
   * once for the life of this view instance.
   */
  private final Set<Long> reportedVideoIds = new HashSet<>();

  public MineRecentVideoView(@NonNull Context context, DelegateFragment fragment) {
    super(context);
    this.fragment = fragment;
    // Runs from the constructor, so the observer is registered as soon as the view exists.
    this.initView();
  }

  private void initView() {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy0Arg(this, 37641093942795L).isSupported) {
        return;
      }
    }
    // Passing this as the root attaches the inflated layout directly to this FrameLayout.
    View root = LayoutInflater.from(this.getContext())
        .inflate(R.layout.mine_tab_item_fragment_recent_video, this);

    this.refreshBar = root.findViewById(R.id.refresh_bar);
    this.loadingBar = root.findViewById(R.id.loading_bar);
    this.unloginContainer = root.findViewById(R.id.ll_unlogin_collect);
    this.emptyContainer = root.findViewById(R.id.fl_empty);
    this.successContainer = root.findViewById(R.id.fl_sucs);
    this.recyclerView = (RecyclerView) root.findViewById(android.R.id.list);
    this.emptyText = (TextView) root.findViewById(R.id.tv_empty);
    this.unloginText = (TextView) root.findViewById(R.id.tv_unlogin);
    // Hidden unconditionally, whatever the state.
    root.findViewById(R.id.tv_goto_collect).setVisibility(View.GONE);
    this.unloginContainer.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        UserLoginAndRegActivity.start(MediaActivity.current(), "手动登录", null);
      }
    });
    // 2 is View.OVER_SCROLL_NEVER.
    this.recyclerView.setOverScrollMode(2);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
    this.recyclerView.setLayoutManager(layoutManager);
    // The four spacings are given in dp and converted to pixels for the current screen density.
    this.recyclerView
        .addItemDecoration(new MarginItemDecoration(
            SystemUtils.dip2px(20.0F), SystemUtils.dip2px(20.0F),
            SystemUtils.dip2px(8.0F), SystemUtils.dip2px(8.0F)));
    this.recyclerView.setAdapter(this.adapter);
    this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
        if (SwordSwitches.switches1 != null) {
          if (SwordProxy.proxy2Arg(view, newState, this, 37477885182989L).isSupported) {
            return;
          }
        }
        super.onScrollStateChanged(view, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE. Reporting again on every stop is harmless because
        // ids that were already sent are filtered out in reportExposure.
        if (newState == 0) {
          // 滚动停止时重报曝光
          MineRecentVideoView.this.reportExposure();
        }
      }
    });
    // Balanced by removeObserver in onDetach.
    CollectVideoExtraInfoHelper.getInstance().addObserver(this);
  }

  @Override
  public void onInfoUpdated(List<Long> ids) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(ids, this, 37679748648972L).isSupported) {
        return;
      }
    }
    // Receives the ids whose counts changed. Only the matching rows are rebound, and bindData then
    // reads the new counts.
    this.adapter.refreshItemsById(ids);
  }

  /**
   * Builds the ids of the non-null adapter items in list order and finds the index of the tapped
   * video. Example: with ids 11, 22 and 33, tapping 22 gives ids [11, 22, 33] and index 1. The
   * index stays 0 when nothing matches.
   */
  public void playVideo(IVideo video) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(video, this, 37675453681675L).isSupported) {
        return;
      }
    }
    List videos = VideoAdapter2.getVideos(this.adapter);
    List<Long> ids = new ArrayList<>();
    int index = 0;

    for (int i = 0; i < videos.size(); ++i) {
      IVideo item = (IVideo) videos.get(i);
      if (item != null) {
        ids.add(item.getId());
        // If an id appears twice, the later position overwrites index, so the last match wins.
        if (item.getId() == video.getId()) {
          index = i;
        }
      }
    }

    VideoPageFragment.startWithDefaults(this.fragment, true, new VideoIdListProvider(ids),
        index, false, "recent_video");
  }

  /**
   * Empties the list and unregisters from the helper, so onInfoUpdated stops arriving after this
   * call.
   */
  public void onDetach() {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy0Arg(this, 37671158714378L).isSupported) {
        return;
      }
    }
    this.adapter.setVideos((List) null);
    CollectVideoExtraInfoHelper.getInstance().removeObserver(this);
  }

  public RecyclerView getContent() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 37662568779784L);
      if (result.isSupported) {
        return (RecyclerView) result.result;
      }
    }
    return this.recyclerView;
  }

  /**
   * Hides all five panels first, so at most one is visible after each call. For Idle, the choice
   * depends on the login state.
   */
  public void showState(ViewState viewState) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(viewState, this, 37649683877389L).isSupported) {
        return;
      }
    }
    ViewUtils
        .hideAll(this.refreshBar, this.loadingBar, this.successContainer, this.unloginContainer,
            this.emptyContainer);
    if (viewState instanceof Idle) {
      if (!EnvManager.isLoggedIn()) {
        this.unloginContainer.setVisibility(View.VISIBLE);
      } else {
        this.emptyContainer.setVisibility(View.VISIBLE);
      }
    } else if (viewState instanceof Empty) {
      this.loadingBar.setVisibility(View.VISIBLE);
    } else if (viewState instanceof Error) {
      this.refreshBar.setVisibility(View.VISIBLE);
    } else {
      // Any state other than Idle, Empty or Error is cast to Success; another ViewState subtype
      // would throw ClassCastException here.
      Success success = (Success) viewState;
      List videos = (List) success.getValue();
      // A null or empty list falls back to the empty panel, the same one a logged-in Idle state
      // shows.
      if (videos != null && !videos.isEmpty()) {
        this.successContainer.setVisibility(View.VISIBLE);
        this.adapter.setVideos(videos);
        List<Long> ids = new ArrayList<>();
        Iterator iterator = videos.iterator();

        while (iterator.hasNext()) {
          // Calls getId on each entry directly, so the list must hold no null entries.
          IVideo video = (IVideo) iterator.next();
          ids.add(video.getId());
        }

        // Results arrive later through onInfoUpdated, which rebinds the affected rows.
        CollectVideoExtraInfoHelper.getInstance().fetchMissing(ids);
        // 列表刷新后延迟上报可见item的曝光
        ThreadUtils2.postDelayed(new Runnable() {
          public void run() {
            MineRecentVideoView.this.reportExposure();
          }
        }, 300L);
      } else {
        this.emptyContainer.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setFailedClickListener(View.OnClickListener listener) {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy1Arg(listener, this, 37645388910092L).isSupported) {
        return;
      }
    }
    // The refresh bar is the Error panel, so this listener is how the owner retries a failed load.
    this.refreshBar.setOnClickListener(listener);
  }

  static DelegateFragment getFragment(MineRecentVideoView view) {
    return view.fragment;
  }

  /**
   * Returns 0 for a null video. reportExposure only reports ids above 0, so such entries are
   * skipped.
   */
  private static long getVideoId(IVideo video) {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy1Arg(video, (Object) null, 37658273811983L);
      if (result.isSupported) {
        return ((Long) result.result).longValue();
      }
    }
    return video == null ? 0L : video.getId();
  }

  /**
   * Walks the visible positions from first to last and keeps rows that have a bound holder, some
   * area on screen and a position within the list. Ids that are positive and not yet reported are
   * added as {"mvid": "<id>"}. Example: with positions 2 to 4 visible and the id at 3 already
   * reported, the array holds the ids at 2 and 4, sent in one call.
   */
  public void reportExposure() {
    if (SwordSwitches.switches1 != null) {
      if (SwordProxy.proxy0Arg(this, 37653978844686L).isSupported) {
        return;
      }
    }

    // While this view is hidden, nothing is reported, even if the list has laid out
    // rows.
    if (this.getVisibility() != View.VISIBLE) {
      return;
    }
    RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
    // initView sets a LinearLayoutManager, so this only returns early if the layout manager is
    // replaced.
    if (!(layoutManager instanceof LinearLayoutManager)) {
      return;
    }

    JSONArray array = new JSONArray();
    Rect rect = new Rect();
    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
    int first = manager.findFirstVisibleItemPosition();
    int last = manager.findLastVisibleItemPosition();
    // findFirstVisibleItemPosition gives -1 when no rows are laid out, which skips the whole walk.
    if (first >= 0 && last >= first) {
      int position = first;

      while (position <= last) {
        RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(position);
        // getGlobalVisibleRect returns false when the row has no visible area on screen.
        if (holder == null || !holder.itemView.getGlobalVisibleRect(rect)
            || position < 0 || position >= VideoAdapter2.getVideos(this.adapter).size()) {
          ++position;
          continue;
        }
        IVideo video = (IVideo) VideoAdapter2.getVideos(this.adapter).get(position);
        long videoId = getVideoId(video);
        if (videoId > 0L && !this.reportedVideoIds.contains(videoId)) {
          // The id is marked as reported before its JSON object is built.
          this.reportedVideoIds.add(videoId);
          JSONObject object = new JSONObject();

          try {
            object.put("mvid", String.valueOf(videoId));
          } catch (Exception e) {
            return;
          }

          array.put(object);
        }

        ++position;
      }

      // No tracking call is made when there are no new ids.
      if (array.length() <= 0) {
        return;
      }

      VideoTracker.trackListCollectExposure(array.toString(), this.fragment.getPageSN(), "视频");
    }
  }

  /**
   * An inner class, so it can use the outer view's context, fragment and playVideo.
   */
  private final class VideoViewHolder extends RecyclerView.ViewHolder {

    private final KGUIImageView cover;
    private final TextView title;
    private final TextView desc;
    private final TextView playCount;
    private final TextView goodCount;

    private final View extraInfo;
    private final ImageView moreButton;

    VideoViewHolder(@NonNull View view) {
      super(view);
      this.cover = (KGUIImageView) view.findViewById(R.id.iv_cover);
      this.title = (TextView) view.findViewById(R.id.tv_title);
      this.desc = (TextView) view.findViewById(R.id.tv_desc);
      this.extraInfo = view.findViewById(R.id.ll_extra_info);
      this.playCount = (TextView) view.findViewById(R.id.tv_play_count);
      this.goodCount = (TextView) view.findViewById(R.id.tv_good_count);
      this.moreButton = (ImageView) view.findViewById(R.id.iv_more);
    }

    /**
     * Static bridges that the anonymous listeners below use to reach the private methods.
     */
    static void showMenuFor(VideoViewHolder holder, IVideo video) {
      holder.showMoreMenu(video);
    }

    static void shareVideoFor(VideoViewHolder holder, IVideo video) {
      holder.shareVideo(video);
    }

    static void deleteVideoFor(VideoViewHolder holder, IVideo video) {
      holder.confirmDelete(video);
    }

    /**
     * Formats the count with VideoListView.formatCount and hides the view when the text is empty.
     * A null view is ignored.
     */
    private void setCountText(TextView view, long count) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy2Arg(view, count, this, 36988258904075L).isSupported) {
          return;
        }
      }
      if (view == null) {
        return;
      }
      String text = VideoListView.formatCount(count);
      if (TextUtils.isEmpty(text)) {
        view.setVisibility(View.GONE);
      } else {
        view.setVisibility(View.VISIBLE);
        view.setText(text);
      }

    }

    /**
     * Offers two actions, share and delete, each with a label, an icon and a callback that
     * receives a fragment. The dialog is hosted by the outer fragment.
     */
    private void showMoreMenu(final IVideo video) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy1Arg(video, this, 36975374002184L).isSupported) {
          return;
        }
      }

      if (video == null) {
        return;
      }
      // When Throttle.isRapidTap(500) reports a rapid tap, no menu opens, so a quick double tap
      // does not stack two dialogs.
      if (Throttle.isRapidTap(500)) {
        return;
      }
      List<ListMoreDialog.ListAction> actions = new ArrayList<>();
      actions.add(new ListMoreDialog.ListAction(
          MineRecentVideoView.this.getContext().getString(R.string.pulu_video_share),
          R.drawable.pulu_icon_menu_com_share, new Action1<DelegateFragment>() {
        public void call(DelegateFragment fragment) {
          if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(fragment, this, 37469295248395L).isSupported) {
              return;
            }
          }
          VideoViewHolder.shareVideoFor(VideoViewHolder.this, video);
        }
      }));
      actions.add(
          new ListMoreDialog.ListAction(
              MineRecentVideoView.this.getContext().getString(com.zaltatro.common.R.string.delete),
              R.drawable.pulu_icon_menu_com_delete, new Action1<DelegateFragment>() {
            public void call(DelegateFragment fragment) {
              if (SwordSwitches.switches1 != null) {
                if (SwordProxy.proxy1Arg(fragment, this, 36915244459018L).isSupported) {
                  return;
                }
              }
              VideoViewHolder.deleteVideoFor(VideoViewHolder.this, video);
            }
          }));
      (new ListMoreDialog(MineRecentVideoView.getFragment(MineRecentVideoView.this),
          actions)).show();
    }

    /**
     * Builds the share URL from the video id and formats the share text from the title and that
     * URL. The cover is sent resized to 200, with the default content string.
     */
    private void shareVideo(IVideo video) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy1Arg(video, this, 36983963936778L).isSupported) {
          return;
        }
      }
      Context context = MineRecentVideoView.this.getContext();
      if (context == null || video == null) {
        return;
      }
      String shareUrl = VideoShareHelper.getVideoShareUrl(video.getId());
      String shareText = MineRecentVideoView.getFragment(MineRecentVideoView.this)
          .getString(R.string.pulu_video_share_format,
              new Object[]{video.getTitle(), shareUrl});
      VideoShareHelper
          .shareVideo(MineRecentVideoView.getFragment(MineRecentVideoView.this),
              video.getTitle(), MineRecentVideoView.getFragment(MineRecentVideoView.this)
              .getString(R.string.pulu_share_video_content_default),
              ImageUrlUtils.getResizedUrl(video.getCoverUrl(), 200),
              shareUrl, shareText);
    }

    /**
     * Does nothing unless the fragment is attached to an activity. The message view is hidden, so
     * the dialog shows only its title.
     */
    private void confirmDelete(final IVideo video) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy1Arg(video, this, 36979668969481L).isSupported) {
          return;
        }
      }
      FragmentActivity activity = MineRecentVideoView.getFragment(MineRecentVideoView.this).getActivity();
      if (activity == null || video == null) {
        return;
      }

      final MessageDialog dialog = new MessageDialog(activity);
      dialog.setTitle(R.string.pulu_work_delete_confirm);
      dialog.getMessageView().setVisibility(View.GONE);
      // The negative and option clicks run only the proxy check and no code of their own.
      dialog.setOnDialogClickListener(new OnPopDialogClickListener() {
        public void onNegativeClick() {
          if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 37443525444109L).isSupported) {
              return;
            }
          }
        }

        public void onOptionClick(PopDialogOptions option) {
          if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(option, this, 37439230476812L).isSupported) {
              return;
            }
          }
        }

        // Dismisses the confirm dialog before showing progress. Both delete callbacks dismiss the
        // progress dialog, so it does not stay up after a result.
        public void onPositiveClick() {
          dialog.dismiss();
          MineRecentVideoView.getFragment(MineRecentVideoView.this).showProgressDialog(false);
          RecentVideoManager.getInstance()
              .deleteVideo(MineRecentVideoView.this.getContext(), video.getId(),
                  new Action1<Long>() {
                    public void call(Long id) {
                      if (SwordSwitches.switches1 != null) {
                        if (SwordProxy.proxy1Arg(id, this, 37207302239246L).isSupported) {
                          return;
                        }
                      }
                      MineRecentVideoView.getFragment(MineRecentVideoView.this).dismissProgressDialog();
                      ToastUtil.show(MineRecentVideoView.this.getContext(),
                          R.string.pulu_selnozo_delete_sucs);
                    }
                  }, new Action1<Throwable>() {
                public void call(Throwable error) {
                  MineRecentVideoView.getFragment(MineRecentVideoView.this).dismissProgressDialog();
                  // Shows the error's own message when there is one; a null error or an empty
                  // message shows the generic failure string.
                  if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    ToastUtil.showText(MineRecentVideoView.this.getContext(), error
                        .getMessage());
                  } else {
                    ToastUtil.show(MineRecentVideoView.this.getContext(), R.string.pulu_selnozo_delete_failed);
                  }
                }
              });
        }
      });
      dialog.show();
    }

    /**
     * Called on every bind with a non-null video; title, cover and getId are used without a null
     * check.
     */
    void bindData(final IVideo video) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy1Arg(video, this, 36971079034383L).isSupported) {
          return;
        }
      }
      // The cover is requested resized to 300. The same default image is used while loading and on
      // failure.
      String coverUrl = ImageUrlUtils.getResizedUrl(video.getCoverUrl(), 300);
      Glide.with(this.itemView.getContext()).load(coverUrl)
          .placeholder(com.zaltatro.common.R.drawable.kg11_default_square_img)
          .error(com.zaltatro.common.R.drawable.kg11_default_square_img).into(this.cover);
      this.title.setText(video.getTitle());

      String description = video.getDesc();
      if (TextUtils.isEmpty(description)) {
        this.desc.setVisibility(View.GONE);
      } else {
        this.desc.setVisibility(View.VISIBLE);
        this.desc.setText(description);
      }
      long playNum = CollectVideoExtraInfoHelper.getInstance().getPlayNum(video.getId());
      long likeNum = CollectVideoExtraInfoHelper.getInstance().getLikeNum(video.getId());
      // The counts row shows only when both values are zero or more. Example: play 120 with like
      // -1 hides the whole row.
      boolean hasExtraInfo = playNum >= 0L && likeNum >= 0L;

      this.extraInfo.setVisibility(hasExtraInfo ? View.VISIBLE : View.GONE);
      if (hasExtraInfo) {
        this.setCountText(this.playCount, playNum);
        this.setCountText(this.goodCount, likeNum);
      }
      // Listeners are set again on every bind, so a recycled holder always acts on the video it
      // currently shows.
      this.moreButton.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          VideoViewHolder.showMenuFor(VideoViewHolder.this, video);
        }
      });
      this.itemView.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
          MineRecentVideoView.this.playVideo(video);
        }
      });
    }
  }

  private final class VideoAdapter2 extends RecyclerView.Adapter<VideoViewHolder> {

    private final List<IVideo> videos;

    private VideoAdapter2() {
      this.videos = new ArrayList();
    }

    static List getVideos(VideoAdapter2 adapter) {
      return adapter.videos;
    }

    public int getItemCount() {
      return this.videos.size();
    }

    /**
     * Does nothing for null or empty ids. Each position whose id is in the list gets
     * notifyItemChanged, and a duplicated video is notified at every position where it appears.
     */
    void refreshItemsById(List<Long> ids) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy1Arg(ids, this, 36936719295503L).isSupported) {
          return;
        }
      }
      if (ids != null) {
        if (!ids.isEmpty()) {
          if (!this.videos.isEmpty()) {
            for (int i = 0; i < this.videos.size(); ++i) {
              IVideo video = (IVideo) this.videos.get(i);
              if (video != null && ids.contains(video.getId())) {
                this.notifyItemChanged(i);
              }
            }
          }

        }
      }
    }

    public void onBindViewHolder(@NonNull MineRecentVideoView.VideoViewHolder holder, int position) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy2Arg(holder, position, this, 36941014263304L).isSupported) {
          return;
        }
      }
      holder.bindData((IVideo) this.videos.get(position));
    }

    @NonNull
    public MineRecentVideoView.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      if (SwordSwitches.switches1 != null) {
        SwordProxyResult result = SwordProxy.proxy2Arg(parent, viewType, this, 36932424328206L);
        if (result.isSupported) {
          return (VideoViewHolder) result.result;
        }
      }
      // attachToRoot is false because the RecyclerView attaches the row itself.
      return new VideoViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.pulu_mine_collect_video_item, parent, false));
    }

    /**
     * Clear followed by addAll keeps the adapter's own list, so later changes to the caller's list
     * do not reach it. A null list leaves the adapter empty, and notifyDataSetChanged redraws
     * every row.
     */
    void setVideos(List<IVideo> list) {
      if (SwordSwitches.switches1 != null) {
        if (SwordProxy.proxy1Arg(list, this, 36928129360909L).isSupported) {
          return;
        }
      }
      this.videos.clear();
      if (list != null) {
        this.videos.addAll(list);
      }
      this.notifyDataSetChanged();
    }
  }
}
