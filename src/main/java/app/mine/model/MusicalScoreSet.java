/*
 * Bundles a list of musical scores with a level and two flags, expanded and looping, all set once
 * in the constructor. Each of the four getters first checks SwordSwitches.switches1. When it is
 * non-null, SwordProxy.proxy0Arg is called with this object and the getter's own constant, and a
 * result marked isSupported is cast and returned in place of the field.
 */
package app.mine.model;

import com.zaltatro.pulu.main.bean.MusicalScore;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class MusicalScoreSet {

  private final boolean expanded;
  private final boolean looping;
  private final List<MusicalScore> scores;
  private final int level;

  /**
   * Arguments come in the order expanded, scores, looping, level, which differs from the field
   * order, so callers must pass the two booleans in their separate positions.
   */
  public MusicalScoreSet(boolean expanded, List<MusicalScore> scores, boolean looping, int level) {
    this.expanded = expanded;
    this.scores = scores;
    this.level = level;
    this.looping = looping;
  }

  public List<MusicalScore> getScores() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 35953171770378L);
      if (result.isSupported) {
        return (List) result.result;
      }
    }
    return scores;
  }

  public int getLevel() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 35961761704972L);
      if (result.isSupported) {
        return (Integer) result.result;
      }
    }
    return level;
  }

  public boolean isExpanded() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 35948876803081L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return expanded;
  }

  public boolean isLooping() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 35957466737675L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return looping;
  }
}
