/*
 * Lets the user pick a video cover. The user drags a selector over a strip of thumbnails covering
 * the session's clips, the edit player seeks to that time, and the rendered frame goes into a crop
 * view; on confirm, the cropped bitmap becomes the cover. onViewCreated restores the launch
 * intent, binds views and may load materials from the intent into the shared session. It then
 * wires the listeners and starts the player, and the strip is built from a later post. Clip
 * timing, cover path and cover start time are held in the SyveNorSessionManager singleton, which
 * this fragment both reads and writes. A picker button instead takes one image, sends it to a 16:9
 * crop activity and stores the result as the cover in onActivityResult.
 */
package com.zaltatro.publish.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.Subscriber;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.garnero.KGMaterialPicker;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.common.BaseFragment;
import com.zaltatro.modulesv.common.adapter.AbsRecyclerViewAdapter;
import com.zaltatro.modulesv.crop.CropImageView;
import com.zaltatro.modulesv.crop.SvCropImage;
import com.zaltatro.modulesv.crop.SvCropImageActivity;
import com.zaltatro.modulesv.crop.SvCropImageView;
import com.zaltatro.modulesv.garnero.callbacks.OverLimitCallback;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialMvCoverPickerActivity;
import com.zaltatro.modulesv.statistics.SvStatisticEntity;
import com.zaltatro.modulesv.syvenor.clip.widget.SlideSelectView;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.modulesv.syvenor.entity.VideoChildFuncEntity;
import com.zaltatro.modulesv.utils.VideoEditUtils;
import com.zaltatro.shortvideo.media.api.effect.SplitScreenParamNode;
import com.zaltatro.shortvideo.media.api.player.EditPlayerView;
import com.zaltatro.shortvideo.media.base.common.SourceInfo;
import com.zaltatro.shortvideo.media.log.SVLog;
import com.zaltatro.shortvideo.media.player.EditPlayer;
import com.zaltatro.shortvideo.media.player.listener.OnPreparedListener;
import com.zaltatro.shortvideo.media.player.listener.OnRenderStartListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekCompleteListener;
import com.zaltatro.shortvideo.media.player.listener.OnSeekListener;
import com.zaltatro.sveditimpl.R;

import app.cover.CoverUploadAdapter;
import app.cover.CropViewHolder;
import app.media.cover.VideoCoverUtils;
import res.Ids;
import res.Layouts;

import material.MimeType;

import events.CloseEditEvent;

import timing2.PausableTimer;

import events.UnselectEvent;

import videoedit.LogTags;

import java.util.ArrayList;
import java.util.Iterator;

import picker.PickCoverEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.CollectionUtils;
import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

public class UploadCoverEditFromVideoFragment
  extends BaseFragment
  implements View.OnClickListener
{
  public static final String TAG = "UploadCoverEditFromVideoFragment";
  private View materialPickButton;
  /**
   * Copied from the HANDLE_TYPE intent extra; only the value "NEXT" changes behaviour, in
   * parseIntentMaterials and onCancelPressed.
   */
  private String handleType;
  private EditPlayerView playerView;
  private RecyclerView recyclerView;
  private IUploadCoverAdapter adapter;
  private SlideSelectView slideSelectView;
  private View previewContainer;
  private boolean isScrolling;
  private CropImageView cropImageView;
  private CropViewHolder frameRenderer;
  /**
   * Set false before the sources are handed to the player and true in onPrepared; the first seek
   * completion after that consumes it and takes the delayed capture path.
   */
  private boolean playerPrepared;
  /**
   * Thumbnail file paths, one per strip slot; filled once on an io thread and then emitted as they
   * are by every later refreshClipFrames call.
   */
  private String[] coverPaths = null;
  /**
   * Measures time on screen: started in onResume, paused in onStop and read in applyResult.
   */
  private PausableTimer statisticsHelper;
  /**
   * Saved in onSaveInstanceState and restored in onViewCreated, so the business_type extra and the
   * materials are still readable after the fragment is recreated.
   */
  private Intent launchIntent;
  private String originalCoverPath;
  /**
   * Set by onConfirmPressed and turned into the activity result code by applyResult.
   */
  private boolean coverSaved = false;

  private void setScrolling(boolean val) {
    this.isScrolling = val;
  }

  /**
   * Uses the Android result codes 0 (canceled) and -1 (OK). When the timer exists, the result also
   * carries SHOW_PAGE_DURATION, the elapsed milliseconds. Without an attached activity nothing is
   * set.
   */
  private void applyResult() {
    if (getActivity() != null) {
      if (this.statisticsHelper == null) {
        getActivity().setResult(!this.coverSaved ? 0 : -1);
        return;
      }
      Intent intent = new Intent();
      intent.putExtra("SHOW_PAGE_DURATION", this.statisticsHelper.getElapsedMillis(false));
      getActivity().setResult(!this.coverSaved ? 0 : -1, intent);
    }
  }

  /**
   * Converts edit materials to player sources and skips null items. Times go from milliseconds to
   * seconds, so a clip start of 1500 ms becomes 1.5 s. Images get media type 1 and videos 0, and
   * every source gets transition type 0 with no transition time.
   */
  private ArrayList<SourceInfo> toSourceInfoList(ArrayList<MaterialEditPlayerItem> materialEditPlayerItems) {
    ArrayList<SourceInfo> sourceInfos = new ArrayList<>();
    Iterator<MaterialEditPlayerItem> iterator = materialEditPlayerItems.iterator();
    while(true) {
      while(true) {
        MaterialEditPlayerItem item;
        do {
          if(!iterator.hasNext()) {
            return sourceInfos;
          }
          item = iterator.next();
        } while(item == null);

        SourceInfo sourceInfo = new SourceInfo();
        sourceInfo.meidaType = item.isImage() ?1:0;
        sourceInfo.mSourcePath = item.getPath();
        sourceInfo.mStartTimeS = (float)item.getClipStartTime() / 1000.F;
        sourceInfo.mDurationS = (float)item.getClipValidDuration() / 1000.F;
        // An image with no valid clip duration is shown for 2 s, so it still takes a share of the
        // summed timeline.
        if(item.isImage() && sourceInfo.mDurationS == 0.0F) {
          sourceInfo.mDurationS = 2.0F;
        }

        sourceInfo.mTransitionType = 0;
        sourceInfo.mTransitionDurationS = 0.0F;
        Logger.log(TAG, "sourceInfo:" + sourceInfo);
        sourceInfos.add(sourceInfo);
      }
    }
  }

  /**
   * Builds the cover strip. It sums the clip durations into a timeline length, works out how many
   * thumbnail slots fit the selector's inner width, maps each slot to a clip and a time within it,
   * and loads the thumbnails in the background. Last, it writes one split-screen node per source.
   * Returns early when the session has no sources.
   */
  private void refreshClipFrames() {
    ArrayList<SourceInfo> sourceInfoList = SyveNorSessionManager.getInstance().getSourceInfoList();
    if(CollectionUtils.isEmpty(sourceInfoList)) {
      return;
    }

    long totalDuration = 0L;
    Iterator<SourceInfo> iterator = sourceInfoList.iterator();

    while(iterator.hasNext()) {
      SourceInfo sourceInfo = iterator.next();
      // Durations are stored in seconds and each is truncated to whole milliseconds before it is
      // added, so the total can fall a few ms short of the exact sum.
      totalDuration += (long)(sourceInfo.mDurationS * 1000.0F);
    }

    this.slideSelectView.setBoardPadding(0);
    this.slideSelectView.setInnerRectHeight(SystemUtils.dip2px(this.getContext(), 33.0F));
    this.slideSelectView.setmInnerRectWidth(SystemUtils.dip2px(this.getContext(), 35.0F));
    this.slideSelectView.setMaxDuration((int)totalDuration);
    float startPaddingWidth = this.slideSelectView.getWidth() - this.slideSelectView.getPaddingWidth() * 2.0F;
    float elementWith = (float)SystemUtils.dip2px(this.getContext(), 33.0F);
    float frameRatio = startPaddingWidth / elementWith;
    // Rounds the slot count up so the slots cover the whole width. For example, a 660 px inner
    // width with 99 px slots gives 6.67, which becomes 7; on a 14000 ms timeline each slot then
    // spans 2000 ms.
    int count = (int)(startPaddingWidth % elementWith != 0.0F ? frameRatio + 1.0F : frameRatio);
    long perDuration = totalDuration / (long)count;
    Logger.log(TAG, "update:fetchClipFrame frameCount=" + count);
    Logger.log(TAG, "update:fetchClipFrame frameIntervalDuration=" + perDuration);


    // Aligns the list with the selector's inner area by using its padding width as the left and
    // right margins, plus a 2 dp gap at the top.
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.recyclerView.getLayoutParams();
    layoutParams.setMargins((int)this.slideSelectView.getPaddingWidth(), SystemUtils.dip2px(this.getContext(), 2.0F), (int)this.slideSelectView.getPaddingWidth(), 0);
    this.recyclerView.setLayoutParams(layoutParams);
    ArrayList<CoverEntity> entities = this.buildCoverEntities(totalDuration, count, perDuration);
    Logger.log("uploadCoverSize = " + entities.size());
    // Frame loading is switched off while the adapter releases its old state, then switched back
    // on before new data arrives.
    this.adapter.disableFrameLoading();
    this.adapter.release();
    this.adapter.enableFrameLoading();

    // Extract and cache one thumbnail per frame slot on an io thread
    Observable.create(new Observable.OnSubscribe<String[]>() {
      @Override
      public void call(Subscriber<? super String[]> emitter) {
        // Frames are extracted only while no paths are cached; any later refresh emits the stored
        // array without extracting again.
        if(UploadCoverEditFromVideoFragment.this.coverPaths == null) {
          UploadCoverEditFromVideoFragment.this.coverPaths = new String[entities.size()];
          for(int index = 0;index < entities.size();index++) {
            CoverEntity entity = entities.get(index);
            // Each thumbnail comes from the clip's own file at its material timestamp, not at the
            // slot's position on the combined timeline.
            Bitmap coverFrame = VideoCoverUtils.getVideoThumbnail(entity.path, 1, entity.materialTimestamp);

            // The file name holds the slot index and the material timestamp, and the file is
            // rewritten on every extraction so it always matches the current clip.
            String framePath = GlobalEnv.COVER_FRAME_DIR + index + "_" + entity.materialTimestamp + ".jpg";
            ImageUtil.saveBitmap(coverFrame, framePath, Bitmap.CompressFormat.JPEG);

            UploadCoverEditFromVideoFragment.this.coverPaths[index] = framePath;
          }
        }
        emitter.onNext(UploadCoverEditFromVideoFragment.this.coverPaths);
        emitter.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String[]>() {
      @Override
      public void call(String[] strings) {
        if(UploadCoverEditFromVideoFragment.this.recyclerView != null) {
          // Runs on the main thread. The adapter is attached only after its data is set, so the
          // list first appears with every thumbnail path already known.
          UploadCoverEditFromVideoFragment.this.adapter.setData(entities, strings);
          UploadCoverEditFromVideoFragment.this.recyclerView.setAdapter(UploadCoverEditFromVideoFragment.this.adapter.getAdapter());
        }
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {}
    });

    // Only its type value is used below, as the part count written into every split-screen node.
    VideoChildFuncEntity childFuncEntity = new VideoChildFuncEntity(R.drawable.dk_edit_icon_dqby, R.drawable.dk_edit_icon_dqby_l, "铺满", 1);

    ArrayList<SplitScreenParamNode> splitScreenParamNodes = SyveNorSessionManager.getInstance().getSplitScreenParams();
    if(splitScreenParamNodes == null) {
      splitScreenParamNodes = new ArrayList<>();
    }
    int nodeSize = splitScreenParamNodes.size();
    // Walks the sources, reusing the existing node at the same index or appending a new one, so
    // the list ends with at least one node per source. Each visited node's partCount is
    // overwritten.
    for(int param = 0;param < sourceInfoList.size();param++) {
      SplitScreenParamNode node;
      boolean isNew;
      if(param < nodeSize) {
        node = splitScreenParamNodes.get(param);
        isNew = false;
      } else {
        node = new SplitScreenParamNode();
        isNew = true;
      }

      node.partCount = childFuncEntity.type;
      if(isNew) {
        splitScreenParamNodes.add(node);
      }
    }
    setSplitScreenParams(splitScreenParamNodes);
  }

  /**
   * Builds one CoverEntity per slot at index × interval, with the last slot pinned to the end of
   * the timeline. With 7 slots of 2000 ms on a 14000 ms timeline, the times are 0, 2000 … 10000
   * and then 14000 rather than 12000. Positions that map to no clip are dropped, so the list can
   * be shorter than frameCount.
   */
  private ArrayList<CoverEntity> buildCoverEntities(@IntRange(
      from = -2147483648L
  ) long totalDuration, @IntRange(
      from = -2147483648L
  ) int frameCount, @IntRange(
      from = -2147483648L
  ) long frameIntervalDuration) {
    ArrayList<CoverEntity> entities = new ArrayList<>();

    for(int index = 0; index < frameCount; ++index) {
      long playerTimestamp = (long)index * frameIntervalDuration;
      if(index == frameCount - 1) {
        playerTimestamp = totalDuration;
      }

      CoverEntity entity = this.getCoverEntityByPosition(playerTimestamp);
      if(entity != null) {
        entities.add(entity);
      }
    }
    return entities;
  }

  /**
   * Deferred twice through the preview container's message queue, so it runs after onViewCreated
   * has returned and frameRenderer exists. The session sources go to the player. On prepare, the
   * preview is sized, a frame is rendered and the player seeks to the stored cover time.
   */
  private void setupPlayer() {
    previewContainer.post(new Runnable() {
      @Override
      public void run() {
        previewContainer.postDelayed(new Runnable() {
          @Override
          public void run() {
            final ArrayList<SourceInfo> sourceInfos = SyveNorSessionManager.getInstance().getSourceInfoList();
            if(CollectionUtils.isEmpty(sourceInfos)) {
              return;
            }
            playerPrepared = false;
            playerView.setVisibility(View.VISIBLE);
            playerView.setDataSource(sourceInfos);
            playerView.setOnRenderStartListener(new OnRenderStartListener() {
              @Override
              public void onRenderStart(EditPlayer player) {
                //播放器渲染了第一帧
              }
            });
            playerView.setOnPreparedListener(new OnPreparedListener() {
              @Override
              public void onPrepared(EditPlayer player) {
                applyVideoResolution();
                playerView.renderOnFrame();
                playerPrepared = true;
                SourceInfo sourceInfo = sourceInfos.get(0);
                //播放器自动跳到上次选择参考帧的第一个
                float currentPosition = SyveNorSessionManager.getInstance().getCoverStartTime() - sourceInfo.mStartTimeS * 1000.f;
                // Negative results clamp to 0. For example, a cover time of 2500 ms minus a
                // first-clip start of 1.5 s seeks to 1000 ms, and the selector moves to the same
                // point.
                currentPosition = Math.max(currentPosition, 0);
                playerView.seekTo((int) currentPosition);
                slideSelectView.setStartTime((long) currentPosition);
              }
            });
          }
        }, 0);
      }
    });
  }

  /**
   * Creates the adapter and wires the thumbnail clicks and the player and selector listeners. It
   * then posts refreshClipFrames to the RecyclerView so it runs after onViewCreated, when the
   * selector width it reads is no longer the pre-layout 0.
   */
  private void initListeners() {
    adapter = new CoverUploadAdapter(getContext());
    adapter.setItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        CoverEntity item = adapter.getItem(position);
        // Selects the tapped thumbnail and seeks to its timeline position; when that seek
        // completes, the listener below captures the frame.
        adapter.selectEntity(item, true);
        UploadCoverEditFromVideoFragment.this.playerView.seekTo((int)item.playerTimestamp);
      }
    });
    // Orientation 0 is horizontal. With scrolling disabled, the strip shows only the slots
    // computed to fit its width.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), 0, false) {
      @Override
      public boolean canScrollHorizontally() {
        return false;
      }
    };

    this.recyclerView.setLayoutManager(linearLayoutManager);
    this.playerView.setOnSeekCompleteListener(new OnSeekCompleteListener() {
      @Override
      public void onSeekComplete(EditPlayer player) {
        SVLog.d(UploadCoverEditFromVideoFragment.TAG, "onSeekComplete:,onSeekComplete:" + UploadCoverEditFromVideoFragment.this.slideSelectView.getSelectPosition() + ",mPlayerView: " + UploadCoverEditFromVideoFragment.this.playerView.getCurrentPosition());
        // Frames are captured only when the selector is idle, so seeks made during a drag never
        // update the crop view.
        if(UploadCoverEditFromVideoFragment.this.slideSelectView.getCurrentScrollState() == SlideSelectView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
          Bitmap bitmap = UploadCoverEditFromVideoFragment.this.playerView.getBitmap();
          if(bitmap != null) {
            Logger.log(TAG, "setOnSeekCompleteListener  bitmap: width " + bitmap.getWidth() + ", height:" + bitmap.getHeight());

            // The first completion after prepare waits 50 ms and reads a fresh bitmap instead of
            // the one just fetched; later completions use the fetched bitmap directly.
            if(playerPrepared)
            {
              playerPrepared = false;

              // 首次准备好后延时截取当前帧
              ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                  frameRenderer.showCrop(playerView.getBitmap());
                  int currState = playerView.getCurrentState();
                  // When the player's state value is 2 or more, the live player view is hidden
                  // while the captured frame sits in the crop view.
                  if(currState >= 2) {
                    playerView.setVisibility(View.INVISIBLE);
                  }
                }
              }, 50);
            }
            else {
              frameRenderer.showCrop(bitmap);
              int currState = playerView.getCurrentState();
              if(currState >= 2) {
                playerView.setVisibility(View.INVISIBLE);
              }
            }
          }
          else if(KGLog.loggingActive) {
            KGLog.d(UploadCoverEditFromVideoFragment.TAG, "bitmap: null");
          }
        }
      }
    });

    this.slideSelectView.setOnScrollStateChangedListener(new SlideSelectView.OnScrollStateChangedListener() {
      boolean wasScrolling = false;

      @Override
      public void onScrollStateChanged(SlideSelectView.OnScrollStateChangedListener.ScrollState scrollState) {
        SVLog.d(UploadCoverEditFromVideoFragment.TAG, "scrollState:" + scrollState + ",getSelectPosition:" + UploadCoverEditFromVideoFragment.this.slideSelectView.getSelectPosition());
        // Every state change seeks to the selector position, including the final idle one, whose
        // seek completion triggers the capture.
        UploadCoverEditFromVideoFragment.this.playerView.seekTo(UploadCoverEditFromVideoFragment.this.slideSelectView.getSelectPosition());
        if(scrollState == SlideSelectView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
          this.wasScrolling = false;
        }
        else {
          // While the selector is dragged, the crop view is hidden and the live player is shown,
          // so frames follow the drag.
          this.wasScrolling = true;
          UploadCoverEditFromVideoFragment.this.frameRenderer.hide();
          UploadCoverEditFromVideoFragment.this.playerView.setVisibility(View.VISIBLE);
          UploadCoverEditFromVideoFragment.this.setScrolling(false);
        }
      }
    });
    this.recyclerView.post(new Runnable() {
      @Override
      public void run() {
        UploadCoverEditFromVideoFragment.this.refreshClipFrames();
      }
    });
  }

  /**
   * Only a NEXT launch with an ext bundle loads materials. The mediaList is converted and stored
   * in the session as both the working and the original material list, and its source infos
   * replace the session's. Other launches use whatever the session already holds.
   */
  private void parseIntentMaterials() {
    Intent intent = getLaunchIntent();
    if (intent != null) {
      handleType = intent.getStringExtra("HANDLE_TYPE");
      Bundle extra = intent.getBundleExtra("ext");
      if ((extra != null) && ("NEXT".equals(handleType))) {
        ArrayList mediaList = extra.getParcelableArrayList("mediaList");
        if (!CollectionUtils.isEmpty(mediaList)) {
          ArrayList<MaterialEditPlayerItem> editMaterialList = VideoEditUtils.transToEditPlayMaterial(mediaList);
          SyveNorSessionManager.getInstance().setMaterialList(editMaterialList);
          SyveNorSessionManager.getInstance().setOriginalMaterialList(editMaterialList);
          ArrayList<SourceInfo> sourceInfos = toSourceInfoList(editMaterialList);
          SyveNorSessionManager.getInstance().setSourceInfoList(sourceInfos);
        } else {
          ToastUtil.show(getContext(), "素材为空");
        }
      }
    }
  }

  /**
   * Records the video's display resolution in the session, then fits the preview container to that
   * resolution.
   */
  private void applyVideoResolution() {
    try {
      if ((playerView != null) && (playerView.getVideoWidth() > 0) && (playerView.getVideoHeight() > 0)) {
        int videoRotation = playerView.getVideoRotation();
        int videoWidth = playerView.getVideoWidth();
        int videoHeight = playerView.getVideoHeight();
        // A rotation of 90 or 270 swaps width and height, so the values describe the frame as it
        // is displayed.
        if ((videoRotation == 90) || (videoRotation == 270)) {
          videoWidth = playerView.getVideoHeight();
          videoHeight = playerView.getVideoWidth();
        }
        //限制成功不能大于1920X1920PX
        int edgeCount = 1920;
        // Caps the longer edge at 1920 px and keeps the aspect ratio, so 2160×3840 becomes
        // 1080×1920.
        if (videoWidth >= videoHeight) {
          if (videoWidth > edgeCount) {
            videoHeight = (int)(videoHeight * (edgeCount * 1.f / videoWidth));
            videoWidth = edgeCount;
          }
        } else if (videoHeight > edgeCount) {
          videoWidth = (int)(videoWidth * (edgeCount * 1.f / videoHeight));
          videoHeight = edgeCount;
        }
        Logger.log(TAG, "setResolution: " + videoWidth + ", " + videoHeight);
        SyveNorSessionManager.getInstance().setResolution(new int[]{videoWidth, videoHeight});
      }
    } catch (Exception e) {
      Logger.log(TAG, "toCoverEditPage: Exception: " + e);
      ToastUtil.show(getContext(), "正在裁剪视频，请稍等再重试");
      return;
    }
    int[] tempResolution = SyveNorSessionManager.getInstance().getResolution();
    ViewGroup.LayoutParams layoutParams = previewContainer.getLayoutParams();
    int newWidth = previewContainer.getWidth();
    int newHeight = previewContainer.getHeight();
    // Landscape keeps the container width and scales the height: 1920×1080 in a 1080 px wide
    // container gives 607 px. Portrait keeps the height and scales the width.
    if ((tempResolution != null) && (tempResolution.length == 2) && (tempResolution[0] > 0) && (tempResolution[1] > 0)) {
      if (tempResolution[0] >= tempResolution[1]) {
        newWidth = previewContainer.getWidth();
        newHeight = (int)(newWidth * 1.f / tempResolution[0] * tempResolution[1]);
      } else {
        newHeight = previewContainer.getHeight();
        newWidth = (int)(newHeight * 1.f / tempResolution[1] * tempResolution[0]);
      }
    }
    Logger.log(TAG, "layoutParams: " + newWidth + ", " + newHeight);
    // The new size is applied only when it is at least as wide as tall, so a portrait result
    // leaves the container as laid out.
    if (newWidth >= newHeight) {
      layoutParams.height = newHeight;
      layoutParams.width = newWidth;
      previewContainer.setLayoutParams(layoutParams);
    }
  }

  /**
   * Looks up the views and routes the three buttons to onClick. It must run before initListeners
   * and setupPlayer, which use these fields.
   */
  private void bindViews() {
    slideSelectView = ((SlideSelectView)findViewById(Ids.slide_select_view));
    previewContainer = findViewById(Ids.preview_container);
    playerView = ((EditPlayerView)findViewById(Ids.player_view));
    playerView.setOnSeekStartListener(new OnSeekListener() {
      @Override
      public void onSeek(EditPlayer player) {
        Log.d(UploadCoverEditFromVideoFragment.TAG, "onSeek:");
      }
    });
    cropImageView = (CropImageView)findViewById(Ids.crop_image_view);
    recyclerView = (RecyclerView)findViewById(Ids.cover_list);

    materialPickButton = findViewById(Ids.pick_material_button);
    materialPickButton.setOnClickListener(this);
    findViewById(Ids.cancel_button).setOnClickListener(this);
    findViewById(Ids.confirm_button).setOnClickListener(this);
  }

  /**
   * 设置分屏参数
   */

  private void setSplitScreenParams(ArrayList<SplitScreenParamNode> splitScreenParamNodes) {
    // Stores the nodes in the session and applies them to the player's effect wrapper. A null or
    // empty list, or a missing player view, changes nothing.
    if (splitScreenParamNodes != null && splitScreenParamNodes.size() > 0) {
      if (playerView != null) {
        SyveNorSessionManager.getInstance().setSplitScreenParamNodes(splitScreenParamNodes);
        playerView.getEditEffectWrapper().setSplitScreenParam(splitScreenParamNodes);
      }
    }
  }

  @Override
  public void onCancelPressed() {
    String type = this.handleType;
    if((type != null) && (type.equals("NEXT"))) {
      VideoEditUtils.clearPublishState();
      SyveNorSessionManager.getInstance().setMaterialList(new ArrayList<>(0));
      SvEnvInnerManager.getInstance().eventBusPost(new UnselectEvent());
    }
  }

  @Override
  public void onConfirmPressed() {
    if(playerView != null) {
      String framePath = SyveNorSessionManager.generateTempFramePath();
      int currentPosition = playerView.getCurrentPosition();
      Bitmap bitmap = frameRenderer.getCroppedBitmap();
      if(bitmap != null && !bitmap.isRecycled()) {
        boolean result = VideoCoverUtils.saveCover(bitmap, framePath);
        Logger.log("result framePath=" + framePath);

        if(result) {
          long totalTime = SyveNorSessionManager.getInstance().getPlayerVideoTotalTime();

          if(currentPosition > totalTime) {
            currentPosition = (int)totalTime;
          }

          if(KGLog.loggingActive) {
            KGLog.logInfoWithTag(LogTags.TAG, this.getClass().getName() + "-- setVideoCoverPath:" + framePath + ",currentPosition:" + currentPosition);
          }

          SyveNorSessionManager.getInstance().setVideoCoverPath(framePath);
          SyveNorSessionManager.getInstance().setCoverStartTime((long) currentPosition);
        }

        this.coverSaved = true;
      } else if(KGLog.loggingActive) {
        KGLog.logInfoWithTag(LogTags.TAG, this.getClass().getName() + "-- onRightPressed:bitmap is null");
      }

    }
  }

  @Override
  public void finish() {
    // The result is set before the base finish so that it is in place when the activity closes.
    this.applyResult();
    super.finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == -1 && data != null) {

      if (requestCode == 1) {
        if (launchIntent != null) {
          String videoCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
          if (!TextUtils.isEmpty(videoCoverPath)) {
            TextUtils.equals(originalCoverPath, videoCoverPath);
          }
        }

        Uri selectImgUri = data.getData();
        if (selectImgUri == null) {
          return;
        }

        Activity context = getActivity();
        Class<SvCropImageActivity> cls = SvCropImageActivity.class;
        SvCropImage.activity(selectImgUri)
                .setGuidelines(SvCropImageView.Guidelines.ON).setActivityTitle("裁剪")
                .setCropShape(SvCropImageView.CropShape.RECTANGLE)
                .setCropButtonTitle("完成")
                .setAspectRatio(16, 9)
                .setRequestedSize(640, 360)
                .start(context, cls);
      }
      else if (requestCode == 203){
        String url = data.getStringExtra("COVER_PATH");
        if (resultCode == -1 && url != null) {
          SyveNorSessionManager.getInstance().setCoverStartTime(-1);
          SyveNorSessionManager.getInstance().setVideoCoverPath(url);
          SyveNorSessionManager.getInstance().setSelectCoverEntity(null);
          Log.i("crop", "imgPath:" + url);
        }
      }
      else if (requestCode == 2) {
        String url = data.getStringExtra("data");
        if (!TextUtils.isEmpty(url)) {
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Cancel and confirm each run their handler and then finish, and finish sets the activity
    // result.
    int id = v.getId();
    if (id == Ids.cancel_button) {
      onCancelPressed();
      finish();
    } else if (id == Ids.confirm_button) {
      onConfirmPressed();
      finish();
    } else if (id == Ids.pick_material_button) {
      //添加素材
      SvEnvInnerManager.getInstance().eventBusPost(new PickCoverEvent());
      // The picker accepts exactly one image and is tagged with the launch intent's business_type;
      // its result comes back to onActivityResult as request code 1.
      int maxSelectNum = 1;
      int maxTimeDuration = 3;
      KGMaterialPicker from = KGMaterialPicker.from(this);
      from
          .choose(MimeType.imageTypes()).setMaxSelectCount(maxSelectNum).setMinSelectCount(1).setMaxLength(maxTimeDuration)
          .setBusinessType(getLaunchIntent().getStringExtra("business_type")).setOverLimitCallback(new OverLimitCallback() {
            //素材超过限制
            @Override
            public void onOverLimit(Context context, int maxSelectableMaterialCount) {
            }

            //素材未达到指定限制
            @Override
            public void onUnderLimit(Context context, int maxSelectableMaterialCount) {

            }
          }).setTitle("照片").setTargetClass(KGMaterialMvCoverPickerActivity.class).startForResult(1);
    }
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflated with no parent, so the layout params declared on the layout's root are not applied.
    return inflater.inflate(Layouts.fragment_upload_cover_edit, null);
  }

  @Override
  public void onDestroy() {
    if(adapter != null) {
      adapter.disableFrameLoading();
      adapter.release();
    }

    if(playerView != null) {
      playerView.stop();
    }

    super.onDestroy();
    SvEnvInnerManager.getInstance().eventBusUnregister(this);
  }

  /**
   * Receives CloseEditEvent while registered and finishes the host activity.
   */
  public void onEventMainThread(CloseEditEvent event) {
    this.getActivity().finish();
  }

  @Override
  public void onResume() {
    super.onResume();
    if(this.statisticsHelper != null) {
      this.statisticsHelper.start();
    }

  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    super.onSaveInstanceState(bundle);
    // Keeps the launch intent so that onViewCreated can restore it after recreation.
    bundle.putParcelable("intent", launchIntent);
  }

  @Override
  public void onStop() {
    super.onStop();
    if(this.statisticsHelper != null) {
      this.statisticsHelper.pause();
    }

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
    super.onViewCreated(view, bundle);
    if(bundle != null) {
      Parcelable intent = bundle.getParcelable("intent");
      if(intent instanceof Intent) {
        setLaunchIntent((Intent)intent);
      }
    }

    statisticsHelper = new PausableTimer();
    originalCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
    bindViews();
    parseIntentMaterials();
    initListeners();
    setupPlayer();
    frameRenderer = new CropViewHolder(view);
    SvEnvInnerManager.getInstance().trace(new SvStatisticEntity("type_exposure", getLaunchIntent().getStringExtra("business_type"), "UploadCoverEditForMvUploadActivity"));
    SvEnvInnerManager.getInstance().eventBusRegister(this);
  }

  /**
   * Maps a timeline position to the clip that holds it and the time inside that clip's file. Clip
   * ends are inclusive, so a position exactly on a boundary belongs to the earlier clip. With
   * clips of 3 s (start 0) and 5 s (start 1 s), 4000 ms lands in the second: 1000 + 4000 − 3000 =
   * 2000 ms. Positions past the end return null.
   */
  public CoverEntity getCoverEntityByPosition(@IntRange(
      from = -2147483648L
  ) long playPosition) {
    ArrayList<SourceInfo> sourceInfoList = SyveNorSessionManager.getInstance().getSourceInfoList();
    Logger.log("getCoverEntityByPosition  playPosition=" + playPosition);
    long startPosition = 0L;

    for(int index = 0;index < sourceInfoList.size();index++) {
      SourceInfo sourceInfo = sourceInfoList.get(index);
      long clipStart = startPosition;
      startPosition = (long)(startPosition + sourceInfo.mDurationS * 1000.0F);
      if(startPosition >= playPosition) {
        CoverEntity coverEntity = new CoverEntity();
        coverEntity.path = sourceInfo.mSourcePath;
        coverEntity.playerTimestamp = playPosition;
        coverEntity.materialTimestamp = (long)(sourceInfo.mStartTimeS * 1000.0F + playPosition - clipStart);
        Logger.log("getCoverEntityByPosition  materialTimestamp=" + coverEntity.materialTimestamp + "    index=" + index);
        return coverEntity;
      }
    }

    return null;
  }

  public Intent getLaunchIntent() {
    return launchIntent;
  }

  public void setLaunchIntent(Intent intent) {
    launchIntent = intent;
  }
}
