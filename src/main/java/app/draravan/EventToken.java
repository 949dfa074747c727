/*
 * Carries one retry event's type, delay and send times, and decides from a connection state
 * whether the event may run (checkState) and whether it may follow another event (checkFollow).
 * recordSendTime keeps the latest send time and, once, the first one. Tokens round-trip through a
 * Bundle using the same four keys. Equality and hashing use type, sendTime and delay, so firstTime
 * and the succeeded flag never affect them.
 */
package app.draravan;

import android.os.Bundle;
import android.os.SystemClock;

import net.melvirex.RetryDecision;
import net.melvirex.RetryModeBase;
import net.melvirex.SessionConnectState;

import com.zaltatro.common.push.retry.IConnectState;
import com.zaltatro.common.push.retry.event.IBundleConverter;
import com.zaltatro.common.utils.KGLog;

import push3.PushManager;

import app.AppState;

public class EventToken implements IBundleConverter {
  private int cachedHash;
  private boolean succeeded;
  public final int type;
  public long sendTime;
  public final long delay;
  public long firstTime;

  /**
   * Copies type, sendTime and delay but not firstTime or succeeded, so the copy starts with
   * firstTime 0 and succeeded false.
   */
  public EventToken(EventToken eventTimeToken){
    this.type = eventTimeToken.type;
    this.sendTime = eventTimeToken.sendTime;
    this.delay = eventTimeToken.delay;
  }

  public EventToken(int type,long delay){
    this.type = type;
    this.delay = delay;
  }
  /**
   * firstSendTime preloads firstTime, so a later recordSendTime leaves it unchanged unless it is
   * 0.
   */
  public EventToken(int type,long delay,long firstSendTime){
    this.type = type;
    this.delay = delay;
    this.firstTime = firstSendTime;
  }

  /**
   * Type 0 passes only for a SessionConnectState. Type 4 passes only for a RetryDecision whose
   * retry is enabled. Any other type returns false.
   */
  public boolean checkState(IConnectState state,RetryModeBase psse) {
    boolean pas = false;
    switch (type){
      case 0: {
        pas = state instanceof SessionConnectState;
      }break;
      case 4: {
        if(state instanceof RetryDecision){
          pas = ((RetryDecision)state).isEnableRetry();

        }else{
          if(KGLog.loggingActive){
            KGLog.logInfoToFile("puluPushTrack","when connect in invlid state("+state.getState()+")");
          }
          // For a type-4 token in a non-RetryDecision state, the push manager is restarted with
          // code 4 unless the state already reports 4; the check still returns false.
          if (state.getState() != 4) {
            PushManager.getInstance(AppState.getContext()).restart(4, true, 0L);

          }

        }
      }break;
    }
    return pas;
  }
  /**
   * A token of a different type passes. A token of the same type passes only if this token has
   * succeeded. For example, type 0 following type 4 gives true, while type 4 following an
   * unsucceeded type 4 gives false.
   */
  public boolean checkFollow(EventToken event,IConnectState state,RetryModeBase psse) {
    boolean pas = true;
    if(type == event.type) {
      pas = isSucceeded();
    }

    if(KGLog.loggingActive) {
      KGLog.logInfoToFile("puluPushTrack" + type, "Event(" + type + ") follow Event(" + event.type + "), succ=" + pas);
    }
    return pas;

  }

  public boolean isSucceeded() {
    return succeeded;
  }

  /**
   * Only the first call with a nonzero time fixes firstTime. For example, calls with 100 and then
   * 250 leave sendTime 250 and firstTime 100; a call with 0 leaves firstTime unset.
   */
  public void recordSendTime(long time){
    sendTime = time;
    if(firstTime == 0){
      firstTime = sendTime;
    }
  }

  public void setSucceeded(boolean succeeded) {
    this.succeeded = succeeded;
  }

  /**
   * Two tokens that differ only in firstTime or succeeded compare equal.
   */
  @Override
  public boolean equals(Object obj) {
    if(this == obj){
      return true;
    }
    if(obj == null || (getClass() != obj.getClass())){
      return false;
    }
    EventToken that = (EventToken) obj;
    if(type != that.type){
      return false;
    }
    if(sendTime != that.sendTime){
      return false;
    }
    if(delay != that.delay){
      return false;
    }
    return true;
  }

  /**
   * These keys must match the ones read by the Bundle constructor below.
   */
  @Override
  public Bundle toBundle() {
    Bundle bd = new Bundle();

    bd.putLong("send_time",sendTime);
    bd.putLong("first_time",firstTime);
    bd.putLong("delay",delay);
    bd.putInt("type",type);
    return bd;
  }

  /**
   * Missing keys fall back as follows: type -1, sendTime the current elapsedRealtime, delay 0 and
   * firstTime 0. succeeded is not stored, so it always restarts as false.
   */
  public EventToken(Bundle bd){
    this.type = bd.getInt("type",-1);
    this.sendTime = bd.getLong("send_time",SystemClock.elapsedRealtime());
    this.delay = bd.getLong("delay",0);
    this.firstTime = bd.getLong("first_time",0);
  }

  @Override
  public int hashCode() {
    // cachedHash is never assigned, so the hash is recomputed on every call; like equals, it
    // covers type, sendTime and delay only.
    if(cachedHash == 0){
      int result = type;
      result = 31 * result + Long.valueOf(sendTime).hashCode();
      result = 31 * result + Long.valueOf(delay).hashCode();
      return result;
    }
    return cachedHash;
  }

  @Override
  public String toString() {
    return "EventTimeToken{" +
        "type=" + type +
        ", sendTime=" + sendTime +
        ", delay=" + delay +
        ", firstTime=" + firstTime +
        '}';
  }
}
