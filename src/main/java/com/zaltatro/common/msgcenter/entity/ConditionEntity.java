/*
 * Holds a tag filter condition, turns it into an SQL fragment that starts with AND for appending
 * to an existing WHERE clause, and carries it between processes as a Parcelable. buildWhereClause
 * reads tags and matchType. writeToParcel and the Parcel constructor must keep the same field
 * order, matchType then tags, or a received object gets misread values. When
 * SwordSwitches.switches2 is set, each method except the Parcel constructor first asks SwordProxy,
 * and returns the proxy's result instead when it reports isSupported.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.ListUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ConditionEntity implements Parcelable {
    /**
     * Prefixes matched by LIKE in buildWhereClause; a null list and an empty list both produce no
     * filter.
     */
    private List<String> tags;
    
    private int matchType = 0;//0-全部匹配，1--根据tag属性匹配
    
    /**
     * Returns an empty string unless tags has entries and matchType is 1; otherwise ORs one prefix
     * LIKE per non-empty tag. Example: tags a, an empty string and b'c give AND ( tag LIKE 'a%' OR
     * tag LIKE 'b''c%' ), with the empty tag dropped.
     */
    public String buildWhereClause() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153467772171283L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        StringBuilder buildWhereClause = new StringBuilder();
        if (!ListUtil.isNullOrEmpty(this.tags) && this.matchType == 1) {
            buildWhereClause.append(" AND (");
            // count grows only when a term is written, so OR never comes before the first written
            // term, even when earlier tags were skipped.
            int count = 0;
            for (String tag : this.tags) {
                if (!TextUtils.isEmpty(tag)) {
                    // single quotes are doubled so a tag cannot end the SQL literal
                    if (count > 0) {
                        buildWhereClause.append(" OR tag LIKE '").append(tag.replace("'", "''")).append("%' ");
                    } else {
                        buildWhereClause.append(" tag LIKE '").append(tag.replace("'", "''")).append("%' ");
                    }
                    count++;
                }
                
            }
            buildWhereClause.append(" ) ");
        }
        return buildWhereClause.toString();
    }
    
    @Override
    public int describeContents() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153493541975569L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, @IntRange(from = -2147483648L, to = 2147483647L) int flags) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(dest, flags, this, 153489247008272L).isSupported) {
            return;
        }
        dest.writeInt(this.matchType);
        dest.writeStringList(this.tags);
    }
    
    public ConditionEntity() {
    }
    
    /**
     * Reads in the order writeToParcel writes, matchType then tags; a tags list written as null
     * comes back as null.
     */
    public ConditionEntity(Parcel in) {
        this.matchType = in.readInt();
        this.tags = in.createStringArrayList();
    }
    
    public static final Creator<ConditionEntity> CREATOR = new Creator<ConditionEntity>() {
        @Override
        public ConditionEntity createFromParcel(Parcel in) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(in, this, 153643865832980L);
                if (result.isSupported) {
                    return (ConditionEntity) result.result;
                }
            }
            return new ConditionEntity(in);
        }
        
        @Override
        public ConditionEntity[] newArray(int size) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 153648160800277L);
                if (result.isSupported) {
                    return (ConditionEntity[]) result.result;
                }
            }
            return new ConditionEntity[size];
        }
    };
}
