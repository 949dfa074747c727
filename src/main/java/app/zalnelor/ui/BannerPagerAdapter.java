/*
 * Feeds banner pages to a ViewPager from one banner data object, inflating a fresh page view for
 * each position the pager asks for. Each page loads background and center images with Glide and
 * hides an image view whose URL is empty. On click it either opens a web page or fires a view
 * intent, then records a click event. Page views are added to the container when instantiated and
 * removed when destroyed, and the pager matches them by identity. Some methods defer to the Sword
 * proxy when its switch is set and it reports support.
 */
package app.zalnelor.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.protocol.BannerProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import launcher.ActivityStarter;

public class BannerPagerAdapter extends PagerAdapter {

    private final Context context;
    private final BannerProtocol.BannerData bannerData;

    public BannerPagerAdapter(Context context, BannerProtocol.BannerData bannerData) {
        this.context = context;
        this.bannerData = bannerData;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(container, position, object, this, 38457137741321L).isSupported) {
            return;
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A missing data object or list counts as zero pages, so the pager shows nothing instead
        // of failing.
        if (bannerData == null || bannerData.getList() == null) return 0;
        return bannerData.getList().size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The modulo maps the pager position onto the list; for example, position 5 with 3 items
        // reads item 2. This relies on getCount being non-zero, which holds while the pager only
        // asks for positions below the count.
        int index = position % getCount();
        BannerProtocol.BannerItem item = (BannerProtocol.BannerItem) bannerData.getList().get(index);
        View itemView =
                LayoutInflater.from(container.getContext())
                        .inflate(R.layout.pulu_discovery_banner_item, container, false);
        ImageView bgView = (ImageView) itemView.findViewById(R.id.iv_banner_bg);
        ImageView centerView = (ImageView) itemView.findViewById(R.id.iv_banner_center);

        // Glide caches both the original and the transformed image on disk. An empty URL clears
        // and hides the view instead of leaving it blank.
        if (!TextUtils.isEmpty(item.getBackgroundPic())) {
            Glide.with(context)
                    .load(item.getBackgroundPic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bgView);
        } else {
            bgView.setImageDrawable(null);
            bgView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getContentPic())) {
            Glide.with(context)
                    .load(item.getContentPic())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(centerView);
        } else {
            centerView.setImageDrawable(null);
            centerView.setVisibility(View.GONE);
        }


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump types 1 and 3 open the H5 URL in a web page, and any other type launches
                // the scheme link as a view intent. Either branch does nothing when its link is
                // empty.
                if (item.getJumpType() == 1 || item.getJumpType() == 3) {
                    if (!TextUtils.isEmpty(item.getH5Url())) {
                        NavigationUtils.openWebPage(AgreementPageLauncher.getCurrentFragment(), "", item.getH5Url(), null);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.getAndroidSchemeLink())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(item.getAndroidSchemeLink()));
                        ActivityStarter.start(MediaActivity.current(), false, intent);
                    }
                }

                // The click event is recorded on every click, even when no navigation happened
                // because the link was empty.
                StarlinkTrace.trace(StarlinkEvent.create("element_click")
                        .setField("page_sn", "discover")
                        .setField("element_id", "resource_home_banner")
                        .setField("instrument_user", SettingPrefs.getInstance().getMusicalInstrument() + "")
                        .setField("content_name", item.getTitle())
                        .setField("content_id", item.getBannerId() + "")
                );
            }
        });

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(view, object, this, 38452842774024L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return view == object;
    }
}
