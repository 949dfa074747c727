/*
 * Declares the read-only view of one collect list page: ids, cover URL, name, visibility, counts
 * and songs. It also carries a static helper that maps null strings to empty ones.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.pulu.songlist.entity.IPuluSong;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public interface ICollectListPage {
	public long getListId();

    public long getUserId();

    public String getGlobalCollectionId();

    public String getPicUrl();

    public int getCount();

    public String getName();

    public boolean isPublic();

    public List<IPuluSong> getSongs();

    /**
     * Returns an empty string for null and the argument unchanged otherwise, unless SwordProxy
     * handles the call first.
     */
    static String nullToEmpty(String target) {
    	if (SwordSwitches.switches1 != null) {
    		SwordProxyResult result = SwordProxy.proxy1Arg(target, null, 39681203438606L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
    	if (target == null)
			return "";
    	return target;
    }

    /**
     * Declared separately from getCount, so implementations supply both values.
     */
    public int getSongCount();
}
