/*
 * Shows background music entries in a RecyclerView, optionally preceded by one library row at
 * adapter position 0 that opens the music selection screen. Adapter positions are shifted by
 * getHeaderCount() to get data indices, and selectedIndex and lastSelectedIndex hold data indices.
 * Tapping an entry calls selectItem, which previews it through the listener and rebinds all rows,
 * so only the selected row shows its mask, a progress bar while its download is below 100, or a
 * clip button once complete. The clip button confirms the entry only when it matches the music
 * held by the session, and setDownloadProgress feeds progress into the selected entry.
 */
package syvenor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.api.GlideRoundTransform;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.syvenor.backgroundmusic.adapter.IMusicItemSelectedListener;
import com.zaltatro.modulesv.syvenor.backgroundmusic.download.music.entity.BackgroundMusicPlayEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.AudioEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.ConfEntity;
import com.zaltatro.modulesv.syvenor.backgroundmusic.musicselect.MusicSelectActivity;
import com.zaltatro.sveditimpl.R;

import java.util.ArrayList;
import java.util.List;

import app.ui4.ThemeColors;
import util.ListUtils;
import logging.Logger;
import com.zaltatro.common.utils.ToastUtil;

public class MusicChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type of the library row; every other row uses libraryViewType + 1.
	 */
	private final int libraryViewType = 1;
	private IMusicItemSelectedListener listener;
	protected List<BackgroundMusicEntity> musicList = new ArrayList<>();
	protected Activity activity;
	/**
	 * -1 means nothing is selected; getSelectedIndex turns it into 0.
	 */
	private int selectedIndex = -1;
	/**
	 * Selection stored by saveSelection and restored by refreshSelection.
	 */
	private int lastSelectedIndex = -1;
	private boolean showMusicLibrary = true;
	private boolean needClip = true;

	public MusicChangeAdapter(Activity activity, boolean showMusicLibrary) {
		this.showMusicLibrary = showMusicLibrary;
		this.activity = activity;
		// Read from the launching intent with a default of true; when false, the clip button stays
		// hidden even after a download completes.
		needClip = activity.getIntent().getBooleanExtra("need_clip_music", true);
	}

	class LibraryHolder extends RecyclerView.ViewHolder {
		private final ImageView coverView;
		private final TextView nameView;
		private final View maskView;

		public LibraryHolder(View itemView) {
			super(itemView);
			coverView = itemView.findViewById(R.id.sv_playerview);
			nameView = itemView.findViewById(R.id.dk_edit_tv_name);
			maskView = itemView.findViewById(R.id.sv_edit_mask_view);
		}

		public void bindLibraryView() {
			Integer resId = ThemeColors.getDrawableId("sv_select_music_drawable");
			if (resId != null) {
				coverView.setImageResource(resId);
			} else {
				coverView.setImageResource(R.drawable.dk_videoedit_music_library);
			}
			maskView.setVisibility(View.INVISIBLE);
			nameView.setEnabled(true);
			nameView.setText("\u66f2\u5e93");
		}

	}

	private BackgroundMusicEntity getMusicAt(int position) {
		BackgroundMusicEntity musicEntity = null;
		// Returns null for a negative index or one at or past getItemCount().
		if (position >= 0 && position < getItemCount()) {
			musicEntity = musicList.get(position);
		}
		return musicEntity;
	}

	public class MusicItemHolder extends RecyclerView.ViewHolder {
		private final ImageView coverView;
		private final TextView nameView;
		private final View maskView;
		public BackgroundMusicEntity musicEntity;
		public TextView loadingMask;
		public TextView clipButton;
		public ProgressBar progressBar;

		public MusicItemHolder(View itemView) {
			super(itemView);
			coverView = itemView.findViewById(R.id.sv_playerview);
			nameView = itemView.findViewById(R.id.dk_edit_tv_name);
			maskView = itemView.findViewById(R.id.sv_edit_mask_view);
			loadingMask = itemView.findViewById(R.id.loading_mask_view);
			clipButton = itemView.findViewById(R.id.tv_clip_music);
			progressBar = itemView.findViewById(R.id.loading_process);
		}

		public void bindData(BackgroundMusicEntity data, int dataIndex) {
			// With null data or audio, the holder keeps whatever it showed before, including its
			// old clip listener.
			if (data == null) {
				return;
			}
			AudioEntity audio = data.audio;
			if (audio == null) {
				return;
			}
			musicEntity = data;
			boolean isSelected = selectedIndex == dataIndex;
			// Cover precedence: a non-empty audio.cover, else conf.cover, else conf.video_cover,
			// else empty; e.g. empty audio.cover and conf.cover with video_cover set loads
			// video_cover.
			String cover = "";
			ConfEntity conf = data.conf;
			if (conf != null) {
				cover = TextUtils.isEmpty(conf.cover) ? data.conf.video_cover : data.conf.cover;
			}
			cover = TextUtils.isEmpty(audio.cover) ? cover : audio.cover;
			Context context = coverView.getContext();
			Glide.with(context)
					.load(cover)
					.V(new com.bumptech.glide.load.resource.bitmap.d_2(context),
							new GlideRoundTransform(context, 4))
					.into(coverView);
			String name = audio.audio_name;
			maskView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
			// The loading mask is always shown; only unselected rows have its text cleared.
			loadingMask.setVisibility(View.VISIBLE);
			if (!isSelected) {
				loadingMask.setText("");
			}
			nameView.setCompoundDrawables(null, null, null, null);

			nameView.setEnabled(true);
			nameView.setText(TextUtils.isEmpty(name) ? "" : name);
			if (isSelected) {
				Logger.log("SvChangeMusicAdapter", "setViewData: data.downLoadProgress=" + data.downLoadProgress);
				// Below 100 the download is still running, so the progress bar replaces the clip
				// button; at 100 or more the clip button appears if needClip allows it.
				if (data.downLoadProgress < 100) {
					progressBar.setVisibility(View.VISIBLE);
					clipButton.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.GONE);
					clipButton.setVisibility(needClip ? View.VISIBLE : View.GONE);
					clipButton.setText(clipButton.getContext().getResources().getString(R.string.sv_clip_music));
				}
				nameView.setTextColor(activity.getResources().getColor(R.color.sv_white));
			} else {
				progressBar.setVisibility(View.GONE);
				clipButton.setVisibility(View.GONE);
				nameView.setTextColor(activity.getResources().getColor(R.color.sv_white_50));
			}
			// isSelected and dataIndex are captured at bind time; selectItem rebinds every row, so
			// they stay current after each selection change.
			clipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSelected && listener != null) {
						BackgroundMusicEntity bm = getMusicAt(dataIndex);
						String kadianAudioId = "";
						String kadianHash = "";
						int kadianAudioKdId = -1;
						BackgroundMusicPlayEntity playEntity = SyveNorSessionManager.getInstance()
								.getBackgroundMusicPlayEntity();
						// The defaults stay empty and -1 when the session holds no music, so none
						// of the id or hash comparisons below can match.
						if (playEntity != null && playEntity.kadian != null && playEntity.kadian.audio != null) {
							kadianAudioId = playEntity.kadian.audio.getAlbumAudioId();
							kadianAudioKdId = playEntity.kadian.audio.audio_id;
							kadianHash = playEntity.kadian.audio.hash;
						}

						// The entry counts as ready when it matches the session music by non-empty
						// album audio id, by non-empty hash or by audio id; otherwise a download
						// error toast is shown instead of confirming it.
						if ((bm != null && bm.audio != null)
								&& ((!TextUtils.isEmpty(bm.audio.getAlbumAudioId())
								&& TextUtils.equals(kadianAudioId, bm.audio.getAlbumAudioId()))
								|| (!TextUtils.isEmpty(bm.audio.hash) && TextUtils.equals(kadianHash, bm.audio.hash))
								|| (kadianAudioKdId != -1 && kadianAudioKdId == bm.audio.audio_id))) {
							listener.onItemSelected(bm, dataIndex);
						} else {
							ToastUtil.show(SvEnvInnerManager.getInstance().getContext(),
									activity.getString(R.string.music_download_error));
						}
					}
				}
			});

		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MusicItemHolder) {
			MusicItemHolder musicHolder = (MusicItemHolder) holder;
			// Converts the adapter position to a data index; e.g. with the library row shown,
			// position 3 is index 2, and the click handler passes that data index to selectItem.
			int index = position - getHeaderCount();
			musicHolder.bindData(musicList.get(index), index);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(index);
				}
			});
		} else if (holder instanceof LibraryHolder) {
			LibraryHolder libHolder = (LibraryHolder) holder;
			libHolder.bindLibraryView();
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开曲库
					openMusicSelect();
				}
			});
		}
	}

	protected void openMusicSelect() {
		Intent i = new Intent();
		i.putExtra("from", "edit");
		BackgroundMusicPlayEntity playEntity = SyveNorSessionManager
				.getInstance().getBackgroundMusicPlayEntity();
		// The playing audio id and the session music parcel are added only when the session holds
		// music with audio; otherwise only the from extra is sent.
		if (playEntity != null) {
			if (playEntity.kadian != null) {
				if (playEntity.kadian.audio != null) {
					i.putExtra("playingAudioId", playEntity.kadian.audio.audio_id);
					Bundle ext = new Bundle();
					ext.putParcelable("BackgroundMusic", playEntity.kadian);
					i.putExtra("ext", ext);
				}
			}
		}
		i.setClass(activity, MusicSelectActivity.class);
		activity.startActivity(i);
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0, and only when the library row is enabled, uses the library view type.
		if (showMusicLibrary && position == 0) {
			return libraryViewType;
		}

		return libraryViewType + 1;
	}

	public void refreshSelection() {
		selectItem(lastSelectedIndex);
	}

	@Override
	public int getItemCount() {
		return musicList == null ? getHeaderCount() : musicList.size() + getHeaderCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both view types inflate the same layout; the holders differ only in which views they
		// bind.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sv_video_change_music_layout, parent, false);
		if (viewType == libraryViewType) {
			return new LibraryHolder(view);
		}
		return new MusicItemHolder(view);
	}

	public List<BackgroundMusicEntity> getMusicList() {
		return musicList;
	}

	public int getHeaderCount() {
		return showMusicLibrary ? 1 : 0;
	}

	public int getSelectedIndex() {
		// Side effect: with nothing selected, index 0 becomes selected for good, with no notify
		// and no preview.
		if (selectedIndex == -1) {
			selectedIndex = 0;
		}
		return selectedIndex;
	}

	public void addMusic(BackgroundMusicEntity musicEntity) {
		if (musicEntity == null) {
			return;
		}
		if (musicList == null) {
			musicList = new ArrayList<>();
		}
		// Drops an existing copy first so the entry is not listed twice, then puts it first,
		// selects it and saves that as the restore point.
		removeDuplicate(musicEntity);
		musicList.add(0, musicEntity);
		notifyDataSetChanged();
		selectItem(0);
		saveSelection();
	}

	public void saveSelection() {
		lastSelectedIndex = selectedIndex;
	}

	/**
	 * Removes only the first entry matching incoming by non-empty album audio id, non-empty hash,
	 * or audio id other than -1; incoming.audio must be non-null.
	 */
	protected void removeDuplicate(BackgroundMusicEntity incoming) {
		BackgroundMusicEntity duplicateMe = null;
		for (int i = 0; i < musicList.size(); i++) {
			BackgroundMusicEntity bme = musicList.get(i);
			if (bme != null && bme.audio != null
					&& ((!TextUtils.isEmpty(bme.audio.getAlbumAudioId()) && TextUtils.equals(bme.audio.getAlbumAudioId(), incoming.audio.getAlbumAudioId()))
					|| (!TextUtils.isEmpty(bme.audio.hash) && TextUtils.equals(bme.audio.hash, incoming.audio.hash))
					|| (bme.audio.audio_id != -1 && bme.audio.audio_id == incoming.audio.audio_id))) {
				duplicateMe = bme;
				break;
			}
		}
		if (duplicateMe != null) {
			musicList.remove(duplicateMe);
		}
	}

	public void selectItem(int position) {
		// Any position is stored, even a negative one; only a non-negative position whose
		// looked-up entry is non-null is previewed, and every row is rebound so the selection mask
		// moves.
		selectedIndex = position;
		if (listener != null && position >= 0) {
			BackgroundMusicEntity bm = ListUtils.safeGet(getMusicList(), position);
			if (bm != null) {
				listener.onItemPreview(bm, position);
			}
		}
		notifyDataSetChanged();
	}

	public void setMusicList(List<BackgroundMusicEntity> bgmList) {
		// A null or empty list is ignored and the current entries stay; otherwise its contents are
		// copied into the existing list.
		if (bgmList != null && !bgmList.isEmpty()) {
			musicList.clear();
			musicList.addAll(bgmList);
			notifyDataSetChanged();
		}
	}

	public void setDownloadProgress(String hash, int curProgress) {
		// Targets the selected entry, or entry 0 when nothing is selected, rather than looking it
		// up by hash, so the list must not be empty.
		int curIndex = getSelectedIndex();
		Logger.log("SvChangeMusicAdapter", "setDownloadProgress: curHash=" + musicList.get(curIndex).audio.hash
				+ " hash=" + hash + " progress=" + curProgress + " curDownProgress=" + musicList.get(curIndex).downLoadProgress
				+ " curThread=" + Thread.currentThread().getName());
		// Equal progress returns early to skip a redundant rebind.
		if (musicList.get(curIndex).downLoadProgress == curProgress) {
			return;
		}
		musicList.get(curIndex).downLoadProgress = curProgress;
		// Progress is stored even when the hash differs, but the row is rebound only on a match;
		// the header offset turns the data index into an adapter position, e.g. index 2 becomes
		// position 3 with the library row shown.
		if (TextUtils.equals(hash, musicList.get(curIndex).audio.hash)) {
			notifyItemChanged(curIndex + getHeaderCount());
		}
	}

	public void setListener(IMusicItemSelectedListener listener) {
		this.listener = listener;
	}

}
