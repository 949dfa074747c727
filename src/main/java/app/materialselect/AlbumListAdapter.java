/*
 * List adapter that shows each album as a row with cover, name and item count, and reports taps to
 * an OnAlbumSelectedListener. getView reuses recycled rows and finds child views through
 * ViewCacheUtil. loadImage shows a default drawable when an album has no cover. A click stores the
 * tapped position in selectedPosition before calling the listener.
 */
package app.materialselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.modulesv.garnero.data.AlbumInfo;
import com.zaltatro.modulesv.garnero.data.PicSetMaterialData;
import com.zaltatro.modulesv.garnero.materialuibase.OnAlbumSelectedListener;
import com.zaltatro.sveditimpl.R;

import java.util.List;

import com.zaltatro.common.utils.ViewCacheUtil;
import com.zaltatro.common.widget.AbstractKGAdapter;

import java.io.File;

public class AlbumListAdapter extends AbstractKGAdapter<AlbumInfo> {
	/**
	 * Starts at the first row and is updated on each row click.
	 */
	private int selectedPosition = 0;
	protected final LayoutInflater inflater;
	private OnAlbumSelectedListener listener;

	public AlbumListAdapter(Context context, List<AlbumInfo> list, OnAlbumSelectedListener listener) {
		super(list);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	protected void loadImage(AlbumInfo item, ImageView imageView) {
		// Without a cover path, no Glide load starts; the default image is set directly.
		if (item.coverPath == null) {
			imageView.setImageResource(R.drawable.kg_sv_pick_multi_images_item_default);
			return;
		}
		// The cover is decoded from its file as a bitmap, with the default drawable shown until
		// loading finishes.
		Glide.with(inflater.getContext())
				.load(new File(item.coverPath))
				.asBitmap()
				.placeholder(R.drawable.kg_sv_pick_multi_images_item_default)
				.into(imageView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AlbumInfo item = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sv_multi_images_album_list_item, parent, false);
		}
		final ImageView imageView = (ImageView) ViewCacheUtil.findViewCached(convertView, R.id.sv_pick_album_item_image);
		final TextView text = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.sv_pick_album_item_name);
		final TextView count = (TextView) ViewCacheUtil.findViewCached(convertView, R.id.sv_pick_album_item_count);
		loadImage(item,imageView);
		text.setText(item.name);
		// INVISIBLE keeps the count view's space in the row rather than removing it.
		if(PicSetMaterialData.isCountHidden()){
			count.setVisibility(View.INVISIBLE);
		}else{
			count.setText(String.valueOf(item.count));
		}


		// The listener is replaced on every bind, so a recycled row reports the position and item
		// it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedPosition = position;
				if(listener != null){
					listener.onAlbumSelected(position, item);
				}
			}
		});
		return convertView;
	}
}
