/*
 * Describes one rule parameter through public fields, with an enabled flag and a test for the id
 * parameter. Each check first defers to the proxy hook.
 */
package com.zaltatro.common.web.apicacher;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RuleParam
{
  public int paramType;
  public String description;
  public String paramName;
  public String paramKey;
  public boolean enabled;
  
  public boolean isEnabled()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 184851098670614L);
      if (result.isSupported)
      {
        boolean result1 = ((Boolean)result.result).booleanValue();

        return result1;
      }
    }
    return enabled;
  }
  
  /**
   * True only for type 1 with a key equal to the fixed id key; the type is tested first, so a null
   * key throws only when the type is 1.
   */
  public boolean isKugouIdParam()
  {
    if (SwordSwitches.switches2 != null)
    {
      SwordProxyResult result = SwordProxy.proxy0Arg(this, 184855393637911L);
      if (result.isSupported)
      {
        boolean result1 = ((Boolean)result.result).booleanValue();

        return result1;
      }
    }
    return (paramType == 1) && (paramKey.equals("kugouid"));
  }
  
  /**
   * Annotation kept only in source, with no members.
   */
  @Retention(RetentionPolicy.SOURCE)
  public static @interface Type
  {}
}
