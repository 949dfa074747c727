/*
 * Pairs a list of music tags with an enabled flag, both set once by the constructor. Each getter
 * returns its field unless SwordSwitches.switches1 is non-null and SwordProxy reports a supported
 * result, which is returned instead.
 */
package app.mine.model;

import com.zaltatro.pulu.main.bean.MusicTag;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class MusicTagHolder {

  private final List<MusicTag> tags;
  private final boolean enabled;

  /**
   * Keeps the caller's list reference as is, so later changes to that list show through getTags.
   */
  public MusicTagHolder(List<MusicTag> tags, boolean enabled) {
    this.tags = tags;
    this.enabled = enabled;
  }

  public List<MusicTag> getTags() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 35588099544589L);
      if (result.isSupported) {
        return (List) result.result;
      }
    }
    return tags;
  }

  public boolean isEnabled() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 35592394511886L);
      if (result.isSupported) {
        return (Boolean) result.result;
      }
    }
    return enabled;
  }
}
