/*
 * A start request layered on an existing event token, adding isFirst, force and retryCount flags.
 * It replaces both gating checks. The first start always passes, a forced start is refused only in
 * error or session states, and a normal start needs a RetryDecision state that the retry config
 * allows.
 */
package app.draravan;

import net.melvirex.ErrorConnectState;
import net.melvirex.RetryDecision;
import net.melvirex.RetryModeBase;
import net.melvirex.SessionConnectState;

import com.zaltatro.common.push.retry.IConnectState;
import com.zaltatro.common.utils.KGLog;

public class StartEvent extends EventToken{
  public final boolean force;
  public final boolean isFirst;
  public final int retryCount;
  /**
   * super(token) copies only type, sendTime and delay from the token, so firstTime stays 0.
   */
  public StartEvent(boolean isFirst,int retryCount,boolean forceStart,EventToken token) {
    super(token);
    this.isFirst = isFirst;
    this.force = forceStart;
    this.retryCount = retryCount;
  }


  @Override
  public String toString() {
    return "StartEvent{" +
        "isFirst=" + isFirst +
        ", force=" + force +
        "} " + super.toString();
  }
  /**
   * This reverses the base rule. A null token gives false, a token of the same type gives true,
   * and a token of a different type passes only if this event succeeded.
   */
  @Override
  public boolean checkFollow(EventToken token, IConnectState state,RetryModeBase retryConfig) {
    boolean pas = false;
    if(token != null){
      if(type == token.type) {
        pas = true;
      }else {
        pas = isSucceeded();
      }
      if(KGLog.loggingActive) {
        KGLog.logInfoToFile("puluPushTrack" + type, "Event(" + type + ") follow Event(" + token.type + "), succ=" + pas);
      }

    }

    return pas;

  }

  @Override
  public boolean checkState(IConnectState state,RetryModeBase retryConfig) {
    // A first start skips every state check.
    if(isFirst){
      return true;
    }
    boolean pas = true;
    // A forced start is cancelled only by an ErrorConnectState or a SessionConnectState; every
    // other state lets it pass.
    if(force){

      if(state instanceof ErrorConnectState || state instanceof SessionConnectState){
        if(KGLog.loggingActive) {
          KGLog.logInfoToFile("puluPushTrack" + type, "start canceled for " + state.getState());
        }

        pas = false;
      }
    }else {
      if (state instanceof RetryDecision) {
        RetryDecision decision = ((RetryDecision) state);
        // This passes when the retry config is enabled or the decision disables retry. It cancels
        // only when the config is disabled and the decision enables retry.
        if (retryConfig.isEnabled() || !decision.isEnableRetry()) {
          // pas
        }else {
          // This log is written even when KGLog.loggingActive is false.
          KGLog.logInfoToFile("puluPushTrack" + type, "start canceled for 3 : persis=" + retryConfig.isEnabled() + ", isConnect=" + decision.isEnableRetry());
          pas = false;
        }

      } else {
        pas = false;

        if(KGLog.loggingActive) {
          KGLog.logInfoToFile("puluPushTrack", "start canceled for state(" + state.getState() + ")");
        }
      }
    }



    return pas;
  }


}
