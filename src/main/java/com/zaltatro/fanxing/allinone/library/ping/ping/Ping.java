/*
 * Repeated ping of one address, built through onAddress and the fluent setters and then started
 * with doPing(listener). That call sets the cancelled flag to false under the object's lock and
 * hands the object to TaskDispatcher as a background Runnable. run() then pings through PingTools,
 * posts each PingResult to the main looper and finally posts one PingStats. The cancelled flag is
 * the state shared across threads: true means idle, and run() sets it back to true at its end so
 * the same object can be started again. doPing() with no listener does a single blocking ping
 * instead.
 */
package com.zaltatro.fanxing.allinone.library.ping.ping;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.Future;

import app.task2.TaskDispatcher;

/**
 * Ping工具类
 */
public class Ping implements Runnable{
	private static final String TAG = "Ping";
	private String address;
	private int timeOutMillis = 1000;// 超时时间，默认1000ms
    private int delayBetweenScansMillis = 0;
    /**
     * Number of pings per run; 0 means repeat until cancel().
     */
    private int times = 1;
	private Handler mMainHandler;
	private Future<?> mWorkFuture;
	private PingListener mPingListener;

	/**
	 * Starts true, so a new object is idle until doPing(listener); it is read and written only
	 * inside synchronized (this).
	 */
	private boolean cancelled = true;
	
	public interface PingListener {

	    // Called when one of the pings has a result
	    void onResult(PingResult result);
	    
	    // Called when all pings have finished
	    void onFinished(PingStats pingStats);
	}
	
	private Ping() {
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 依据指定ip创建一个Ping工具类对象
	 * 
	 * @param address
	 *            指定ip
	 */
	public static Ping onAddress(String address) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(address, null, 262963668511257L);
			if (result.isSupported) {
				return (Ping) result.result;
			}
		}
		Ping p = new Ping();
        p.setAddress(address);
        
        return p;
    }

    private void setAddress(String address) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(address, this, 262980848380445L).isSupported) {
            return;
        }
        this.address = address;
    }
	
	 /**
     * 停止Ping任务
     */
    public void cancel()
    {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 262985143347742L).isSupported) {
            return;
        }
        // Takes this task off the dispatcher's queue before setting the flag; a running loop stops
        // only after its current ping.
        TaskDispatcher.offer(this);

        synchronized (this)
        {
            if (!this.cancelled)
            {
            	this.cancelled = true;
            }
        }
    }

    /**
     * 开始进行Ping操作
     */
	@Override
	public void run() {
		synchronized(this) {
			// If cancel() ran between doPing(listener) and the background start, the run ends here
			// without posting onFinished.
			if(cancelled) return;
		}
		int currentTimes = times;
		long pingsCompleted = 0;
	    long noPacketsLost = 0;
	    float totalPingTime = 0;
	    // -1 marks "no successful ping yet"; if every ping fails, both min and max are reported as
	    // -1 and the total as 0.
	    float minPingTime = -1;
	    float maxPingTime = -1;
		// Example: times = 3 gives three passes (currentTimes 3, 2, 1). With times = 0 the first
		// test never holds but the second always does, so the loop runs until cancelled.
		while(currentTimes > 0 || times == 0) {
			final PingResult ret;
    		ret = PingTools.doPing(address, timeOutMillis);
    		if(mPingListener != null) {
    			mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						mPingListener.onResult(ret);
					}
    			});
    		}

        	pingsCompleted++;
	        if (ret.hasError()) {
	            // Every result with an error counts toward noPacketsLost; only error-free results
	            // feed the timing totals.
	            noPacketsLost++;
			} else {
				// A successful ping
	            float timeTaken = ret.getTimeTaken();
	            totalPingTime += timeTaken;

	            // Update min/max timings
	            if (maxPingTime == -1 || timeTaken > maxPingTime)
	                maxPingTime = timeTaken;
	            if (minPingTime == -1 || timeTaken < minPingTime)
	                minPingTime = timeTaken;
			}

			currentTimes--;

			// Cancellation is checked after the ping and its counters, so the stats include the
			// last ping. It is checked before the sleep, so a cancel skips the wait.
			synchronized (this) {
				if(cancelled) break;
			}

	        try {
				Thread.sleep(delayBetweenScansMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
		
		if(mPingListener != null) {
			// Copied into finals so the posted Runnable can capture them.
			final long fPingsCompleted = pingsCompleted;
			final long fNoPacketsLost = noPacketsLost;
			final float fTotalPingTime = totalPingTime;
			final float fMinPingTime = minPingTime;
			final float fMaxPingTime = maxPingTime;
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mPingListener.onFinished(new PingStats(address, fPingsCompleted, fNoPacketsLost, fTotalPingTime, fMinPingTime, fMaxPingTime));
				}
			});
		}

		synchronized (this) {
			// Marks the object idle again so a later doPing(listener) can start a new run.
			cancelled = true;
		}
	}

    public Ping setDelayMillis(int milliseconds) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(milliseconds, this, 262972258445851L);
            if (result.isSupported) {
                return (Ping) result.result;
            }
        }
        if (milliseconds < 0)
            throw new IllegalArgumentException("Delay cannot be less than 0");
        
        delayBetweenScansMillis = milliseconds;
        return this;
    }
    
    public Ping setTimeOutMillis(int milliseconds) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(milliseconds, this, 262967963478554L);
            if (result.isSupported) {
                return (Ping) result.result;
            }
        }
        if (milliseconds < 0)
            throw new IllegalArgumentException("Times cannot be less than 0");
        
        timeOutMillis = milliseconds;
        return this;
    }

    public Ping setTimes(int milliseconds) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(milliseconds, this, 262976553413148L);
            if (result.isSupported) {
                return (Ping) result.result;
            }
        }
        if (milliseconds < 0)
            throw new IllegalArgumentException("Times cannot be less than 0");
        
        times = milliseconds;
        return this;
    }
	
	public PingResult doPing() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 262989438315039L);
			if (result.isSupported) {
				return (PingResult) result.result;
			}
		}
		// This single ping runs on the calling thread and leaves the flag alone.
		return PingTools.doPing(address, timeOutMillis);
	}
	
	public Ping doPing(PingListener listener) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(listener, this, 262993733282840L);
			if (result.isSupported) {
				return (Ping) result.result;
			}
		}
		synchronized (this) {
			// A second call while a run is active logs and returns without replacing the listener.
			if(!cancelled) {
            	
            	Log.d(TAG, "Ping service is already run.");
            	return this;
            } else {
            	cancelled = false;
            }
		}
        mPingListener = listener;
		TaskDispatcher.executeBackground(this);

		return this;
	}
}
