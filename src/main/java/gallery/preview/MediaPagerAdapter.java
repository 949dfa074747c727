/*
 * A ViewPager adapter that shows one preview page per media item, loading the file at the item's
 * path with Glide and no disk cache. For videos it shows a play button that opens the item's uri
 * in an external video viewer. instantiateItem inflates and adds a page view and returns that view
 * as the page key; isViewFromObject matches by identity, and destroyItem removes the same view.
 * Several methods first consult SwordProxy and return its result when it reports isSupported.
 */
package gallery.preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.common.R;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class MediaPagerAdapter extends PagerAdapter {

	private Context context;

	/**
	 * Owned copy; setItems copies into it, so later changes to the caller's list reach the pager
	 * only through another setItems call.
	 */
	private List<MediaItem> items = new ArrayList<>();

	public MediaPagerAdapter(Context context, List<MediaItem> media) {
		this.context = context;
		if (media != null) {
			setItems(media);
		}
	}

	public MediaItem getItem(int pos) {
		if (SwordSwitches.switches1 != null) {
			// When the proxy supports the call, its result replaces the list lookup.
			SwordProxyResult proxyResult = SwordProxy.proxy1Arg(pos, this, 77111843981321L);
			if (proxyResult.isSupported) {
				return (MediaItem) proxyResult.result;
			}
		}
		// Throws IndexOutOfBoundsException for positions outside 0 to count minus 1.
		return items.get(pos);
	}

	public void setItems(List<MediaItem> mediaList) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(mediaList, this, 77098959078926L).isSupported) {
			return;
		}
		// If the adapter's own list is passed in, clearing it first would empty the source before
		// addAll could copy it.
		if (this.items == mediaList) {
			return;
		}
		// A null list leaves the adapter empty.
		this.items.clear();
		if (mediaList != null) {
			this.items.addAll(mediaList);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object object) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(container, pos, object, this, 77103254046223L).isSupported) {
			return;
		}
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final MediaItem item = getItem(position);
		View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.album_squaure_preview_item, container, false);
		ImageView coverView = (ImageView) layout.findViewById(R.id.album_square_preview_cover);
		// Video and image paths load the same way; only the target differs, with videos wrapped in
		// a GlideDrawableImageViewTarget.
		if (item.isVideo()) {
			Glide.with(context)
					.load(new File(item.getPath()))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(new GlideDrawableImageViewTarget(coverView));
		} else {

			Glide.with(context)
					.load(new File(item.getPath()))
					.diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(coverView);
		}
		ImageView playView = (ImageView) layout.findViewById(R.id.album_square_preview_play);
		// The play button is visible only for videos, and a click opens the item's content uri as video.
		playView.setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
		playView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(item.getUri(), "video/*");
				// Grants read access so the viewer app can open the content uri.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// Shown when no installed app handles video playback for this uri.
					ToastUtil.show(context, "无法打开");
				}
			}
		});
		// The added layout doubles as the key that destroyItem and isViewFromObject receive.
		container.addView(layout);
		return layout;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy2Arg(view, o, this, 77107549014024L);
			if (proxyResult.isSupported) {
				return ((Boolean) proxyResult.result).booleanValue();
			}
		}
		return view == o;
	}
}
