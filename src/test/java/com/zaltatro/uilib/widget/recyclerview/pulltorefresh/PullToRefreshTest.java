package com.zaltatro.uilib.widget.recyclerview.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerView;
import com.zaltatro.ktv.android.common.widget.KG11PullToRefreshRecyclerViewFrame;
import com.zaltatro.uilib.widget.recyclerview.KGUIRecyclerBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

/** The lists' pull-to-refresh, as the discovery pages set it up: a pull past the header and a release refresh the list. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private final List<String> refreshes = new ArrayList<>();
    private KG11PullToRefreshRecyclerView list;

    private void touch(int action, float y) {
        // Every event sits at x = 100 and has its down time equal to its event time; only y
        // varies, so only the vertical pull is tested.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the spring-back scroll run, as the frames would (computeScroll on each drawn frame). */
    private void runFrames() {
        // 30 frames of 16 ms is about 480 ms of looper time; the spring-back has to end within
        // that, or the scrollY checks fail.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.computeScroll();
        }
    }

    @Test
    public void aPullPastTheHeaderAndAReleaseRefreshesAndCompletingSpringsBack() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The app state and skin manager are set up before the frame is created.
        AppState.init(page.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
        KG11PullToRefreshRecyclerViewFrame frame = new KG11PullToRefreshRecyclerViewFrame(page);
        page.setContentView(frame);
        list = frame.getKg11PullToRefreshBase();
        list.getRefreshableView().setLayoutManager(new LinearLayoutManager(page));
        list.setMode(Mode.PULL_FROM_START);
        list.setOnRefreshListener(new KGUIPullToRefreshBase.OnRefreshListener2<KGUIRecyclerBaseView>() {
            @Override
            public boolean onPullDownToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> view) {
                refreshes.add("down");
                return true;
            }

            // The mode allows pulls from the start only, so this should never run; the check on
            // refreshes would catch an "up".
            @Override
            public boolean onPullUpToRefresh(KGUIPullToRefreshBase<KGUIRecyclerBaseView> view) {
                refreshes.add("up");
                return false;
            }
        });
        // Measured and laid out by hand, 1080 x 1920, because nothing is drawn here and the pull
        // needs real sizes to compare against.
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 1920);

        touch(MotionEvent.ACTION_DOWN, 100);
        // 40 px, then 50 px below the down point: enough to start the pull, short of the header,
        // so the state is PULL_TO_REFRESH.
        touch(MotionEvent.ACTION_MOVE, 140);
        touch(MotionEvent.ACTION_MOVE, 150);
        assertEquals(RefreshState.PULL_TO_REFRESH, list.getState());
        // 600 px below the down point, well past the header, so a release here refreshes.
        touch(MotionEvent.ACTION_MOVE, 700);
        assertEquals(RefreshState.RELEASE_TO_REFRESH, list.getState());
        touch(MotionEvent.ACTION_UP, 700);
        runFrames();

        assertEquals(List.of("down"), refreshes);
        assertTrue(list.isRefreshing());
        // While refreshing, the list stays pulled down with the header showing, which is a
        // negative scrollY.
        assertTrue(list.getScrollY() < 0);

        list.onRefreshComplete();
        runFrames();
        assertFalse(list.isRefreshing());
        // Completion must spring back exactly to 0 within the frames run.
        assertEquals(0, list.getScrollY());
    }
}
