/*
 * Animates a four-bar volume indicator. A worker loop sleeps 250 ms, counts a tick and posts a
 * message. The Handler then moves the level up or down and shows that many bars.
 * startVolumeAnimation resets the state to one bar and starts the loop; stopVolumeAnimation makes
 * the loop exit and drops queued messages. The loop also ends by itself after 240 ticks, about 60
 * seconds.
 */
package com.zaltatro.common.msgcenter.uikitmsg.plugin.input.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class InputVolumeView extends FrameLayout {

    private Context context;
    private View volume0, volume1, volume2, volume3;
    /**
     * Bars shown, kept between 1 and 4; bars appear from volume3 toward volume0.
     */
    private int level = 1;
    /**
     * While true, the level climbs on each tick until it reaches 4.
     */
    private boolean rising = false;
    /**
     * Forces one climb right after the level wraps from 0 to 2, which then sets rising.
     */
    private boolean bounceUp = false;
    /**
     * Ticks since start; -1 is the stop marker the loop checks.
     */
    private int elapsed = 0;
    /**
     * volatile so the worker loop sees a stop made on another thread.
     */
    private volatile boolean stopped = false;

    public InputVolumeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputVolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148717538271249L).isSupported) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.uikit_chat_voice_volume_layout, this);
        volume0 = rootView.findViewById(R.id.volume_0);
        volume1 = rootView.findViewById(R.id.volume_1);
        volume2 = rootView.findViewById(R.id.volume_2);
        volume3 = rootView.findViewById(R.id.volume_3);
    }

    public boolean isStopped() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 148726128205843L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return stopped;
    }

    /**
     * synchronized with stopVolumeAnimation so a reset and a stop do not interleave; every call
     * submits another loop.
     */
    public synchronized void startVolumeAnimation() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148721833238546L).isSupported) {
            return;
        }
        elapsed = 0; //reset elapsed time && bounce status
        rising = false;
        bounceUp = false;
        stopped = false;
        level = 1;
        volume0.setVisibility(View.INVISIBLE);
        volume1.setVisibility(View.INVISIBLE);
        volume2.setVisibility(View.INVISIBLE);
        volume3.setVisibility(View.VISIBLE);
        ThreadPoolManager.getInstance().executeTask(animationTask); //run the animation loop on a worker thread
    }

    public synchronized void stopVolumeAnimation() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 148734718140437L).isSupported) {
            return;
        }
        elapsed = -1; //-1 means quit thread
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            // Exits on stop (elapsed -1 or stopped true) or after 240 ticks of 250 ms.
            while (elapsed < 240 && elapsed >= 0 && !stopped) {
                try {
                    Thread.sleep(250);
                    ++elapsed;
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(msg, this, 148623048989203L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            // && binds tighter than ||, so this reads (level < 4 && rising) || bounceUp. From the
            // reset state the first tick wraps 0 to 2, and the bars then cycle 3, 4, 3, 2, 1, 2,
            // 3, and so on.
            if (level < 4 && rising || bounceUp) { //need start rising volume
                ++level;
                rising = true;
                bounceUp = false;
            } else {
                --level;
                if (level == 0) { //rising again from first section
                    level = 2;
                    bounceUp = true;
                }
                rising = false;
            }
            // Level n shows the n views from volume3 downward; a value outside 1 to 4 would leave
            // visibility unchanged.
            switch (level) {
                case 1:
                    volume3.setVisibility(View.VISIBLE);
                    volume2.setVisibility(View.INVISIBLE);
                    volume1.setVisibility(View.INVISIBLE);
                    volume0.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    volume3.setVisibility(View.VISIBLE);
                    volume2.setVisibility(View.VISIBLE);
                    volume1.setVisibility(View.INVISIBLE);
                    volume0.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    volume3.setVisibility(View.VISIBLE);
                    volume2.setVisibility(View.VISIBLE);
                    volume1.setVisibility(View.VISIBLE);
                    volume0.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    volume3.setVisibility(View.VISIBLE);
                    volume2.setVisibility(View.VISIBLE);
                    volume1.setVisibility(View.VISIBLE);
                    volume0.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        }
    });

}
