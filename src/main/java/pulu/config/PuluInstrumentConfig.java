/*
 * Immutable holder for one instrument's settings. The values are read from a JSON object at
 * construction and returned by getters that the proxy hook can override.
 */
package pulu.config;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class PuluInstrumentConfig {
  private final int inLocalInstrument;
  private final int instrumentId;
  private final int needAiTag;
  private final int needLevel;
  private final int needThreeLevel;
  private final String url;
  
  public PuluInstrumentConfig(int instrumentId, JSONObject json) {
    this.instrumentId = instrumentId;
    // optString returns an empty string when "url" is absent; json itself must not be null, or
    // this line throws NullPointerException.
    this.url = json.optString("url");
    this.inLocalInstrument = json.optInt("inLocalInstrument", 0);
    // needLevel and needThreeLevel default to 1 when absent, and the other two flags default to 0;
    // needThreeLevel has no getter here.
    this.needLevel = json.optInt("needLevel", 1);
    this.needAiTag = json.optInt("needAiTag", 0);
    this.needThreeLevel = json.optInt("needThreeLevel", 1);
  }
  
  public int getInLocalInstrument() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 24648817678858L);
      if (result.isSupported) {
        return ((Integer)result.result).intValue();
      }
    }
    // Each getter returns its field unless a supported proxy result replaces it; that result's
    // type must match the getter's Integer or String cast.
    return this.inLocalInstrument;
  }
  
  public int getNeedAiTag() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 24661702580749L);
      if (result.isSupported) {
        return ((Integer)result.result).intValue();
      }
    }
    return this.needAiTag;
  }
  
  public int getNeedLevel() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 24653112646155L);
      if (result.isSupported) {
        return ((Integer)result.result).intValue();
      }
    }
    return this.needLevel;
  }
  
  public String getUrl() {
    if (SwordSwitches.switches1 != null) {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 24644522711561L);
      if (result.isSupported) {
        return (String)result.result;
      }
    }
    return this.url;
  }
}
