/*
 * Pairs a numeric tag id with a tag name as a PtcBaseEntity.
 */
package com.zaltatro.android.common.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class MvTagEntity implements PtcBaseEntity {
    public int tagId;
    public String tagName;
}
