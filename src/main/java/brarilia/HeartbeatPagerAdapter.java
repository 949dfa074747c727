/*
 * Supplies ViewPager pages, one HeartbeatTemplateVideoView per music entry, each configured from
 * the entry's video, cover and media count range. The pager calls instantiateItem and destroyItem
 * as pages enter and leave. setPrimaryItem records which page is showing, so getCurrentItem can
 * return that page's entry. Each page is tagged by its position so that callers can find it in the
 * container.
 */
package brarilia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltatro.modulesv.syvenor.backgroundmusic.entity.BackgroundMusicEntity;
import com.zaltatro.modulesv.template.view.HeartbeatTemplateVideoView;

import java.util.ArrayList;
import java.util.List;

public class HeartbeatPagerAdapter extends PagerAdapter {
    protected int currentPosition;
    protected List<BackgroundMusicEntity> items = new ArrayList<>();


    @Nullable
    public BackgroundMusicEntity getCurrentItem() {
        // Returns null when the recorded page lies past the end of the list, as happens after
        // switching to a shorter list.
        return currentPosition < items.size() ? getItems().get(currentPosition) : null;
    }

    public List<BackgroundMusicEntity> getItems() {
        return items;
    }

    public String getItemTag(int position) {
        // Position 3 gives the class name of View followed by 3, which matches the tag set in
        // instantiateItem.
        return View.class.getName() + position;
    }

    public void setItems(List<BackgroundMusicEntity> items) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show through
        // once the pager is notified.
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Releases the page's player before removing the page from the container.
        HeartbeatTemplateVideoView modelPlayView = (HeartbeatTemplateVideoView) object;
        if (modelPlayView != null) {
            modelPlayView.release();
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Recreates pages on notifyDataSetChanged so they match the current list.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BackgroundMusicEntity item = items.get(position);

        Context context = container.getContext();
        HeartbeatTemplateVideoView modelPlayView = new HeartbeatTemplateVideoView(context);
        modelPlayView.setVideoPath(item.conf.video);
        modelPlayView.setCoverPath(item.conf.video_cover);
        modelPlayView.setMediaCountRange(item.conf.min_media, item.conf.max_media);
        modelPlayView.setTag(getItemTag(position));
        container.addView(modelPlayView);
        return modelPlayView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }
}
