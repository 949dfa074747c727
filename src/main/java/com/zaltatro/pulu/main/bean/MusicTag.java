/*
 * Plain tag record of id, name and type, with value equality and java.io.Serializable support.
 * When SwordSwitches.switches1 is set, getters and setters defer to SwordProxy first and use its
 * answer if the call is supported; otherwise they read or write the field. equals and hashCode
 * read the fields directly, so proxy answers never affect equality or hashing.
 */
package com.zaltatro.pulu.main.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;
import java.util.Objects;

public class MusicTag implements INoProguard, Serializable {
    private int tagid;
    private String tagname;
    private int tag_type;

    /**
     * tag_type stays 0, and equals takes it into account.
     */
    public MusicTag(int tagid, String tagname) {
        this.tagid = tagid;
        this.tagname = tagname;
    }

    /**
     * All fields keep their defaults: tagid 0, tagname null and tag_type 0.
     */
    public MusicTag() {
        super();
    }

    public int getTagType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35841502619144L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.tag_type;
    }

    public int getTagid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35832912684046L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.tagid;
    }

    public String getTagname() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35837207651343L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return this.tagname;
    }

    public void setTagType(int tagType) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tagType, this, 35854387521035L).isSupported) {
            return;
        }
        this.tag_type = tagType;
    }

    public void setTagid(int tagid) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tagid, this, 35845797586441L).isSupported) {
            return;
        }
        this.tagid = tagid;
    }

    public void setTagname(String tagname) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(tagname, this, 35850092553738L).isSupported) {
            return;
        }
        this.tagname = tagname;
    }

    @Override
    public boolean equals(Object o) {
        // The getClass comparison means a subclass instance never equals a plain MusicTag, and the
        // reverse also holds.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MusicTag musicTag = (MusicTag) o;
        // All three fields must match, and tagname uses Objects.equals, so two null names match.
        // Example: MusicTag(5, "x") equals another MusicTag(5, "x") until one of them gets
        // setTagType(1).
        return this.tagid == musicTag.tagid && this.tag_type == musicTag.tag_type && Objects.equals(this.tagname, musicTag.tagname);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal tags land alike in sets and
        // maps.
        return Objects.hash(this.tagid, this.tagname, this.tag_type);
    }
}
