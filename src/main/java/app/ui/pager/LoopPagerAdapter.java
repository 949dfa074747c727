/*
 * Wraps another PagerAdapter so that a ViewPager seems to scroll without end. It reports a large
 * count and maps each virtual position back onto the wrapped adapter by modulo, and it forwards
 * lifecycle and state calls unchanged.
 */
package app.ui.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapter extends PagerAdapter {
    private PagerAdapter wrappedAdapter;
    private View currentView;

    private int fixedCount = -1;//设置获取到的count值


    public LoopPagerAdapter(PagerAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    /**
     * With 2 or 3 real pages the modulus is doubled, so with 3 pages position 7 maps to 7 % 6 = 1.
     * An empty adapter maps every position to 0.
     */
    private int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount < 4 && realCount > 1) {//数量在 2~3 之间时按两倍计算
            realCount = getRealCount() * 2;
        }
        if (realCount <= 0) {
            return 0;
        }
        int realPosition = position % realCount;
        return realPosition;
    }

    public int getRealCount() {
          return wrappedAdapter.getCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        position = toRealPosition(position);
        wrappedAdapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    /**
     * Zero or one page is reported as it is, so no looping happens. Otherwise the count is
     * fixedCount if positive, else the constant 120960.
     */
    @Override
    public int getCount() {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return realCount;
        }else{
            return fixedCount > 0 ? fixedCount : 120960;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        position = toRealPosition(position);
        return wrappedAdapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only records the primary view; the wrapped adapter's setPrimaryItem is not called.
        currentView = (View) object;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }
}
