/*
 * Plain holder of three public fields that default to zero and empty strings.
 */
package com.zaltatro.common.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class CloudFavOptConfig
  implements PtcBaseEntity
{
  public int delays = 0;
  public String syningTip = "";
  public String synFailTip = "";
}
