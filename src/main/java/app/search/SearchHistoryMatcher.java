package app.search;

import android.text.TextUtils;

import com.zaltatro.common.utils.PhoneTextUtils;
import com.zaltatro.framework.database.SearchHistoryEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.Iterator;

import net.calranix.ProfileData;

/**
 * Looks for the first search-history entry that matches what the user has typed, in list order.
 */
public class SearchHistoryMatcher {
    /**
     * ASCII-only queries must be a prefix of the entry name's pinyin; other queries must occur
     * anywhere in the raw name. For example, "bei" can match a Chinese name through its pinyin,
     * while a Chinese query is matched character by character. The result is a new ProfileData
     * with version 1 and the matched name.
     */
    public static ProfileData findMatchingHistory(ArrayList<SearchHistoryEntity> historyList, String query) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(historyList, query, null, 41493679664652L);
            if (result.isSupported) {
                return (ProfileData) result.result;
            }
        }
        try {
            ProfileData matchingHistory = new ProfileData();
            matchingHistory.setVersion(1);
            Iterator<SearchHistoryEntity> iterator = historyList.iterator();
            while (iterator.hasNext()) {
                SearchHistoryEntity searchHistoryEntity = iterator.next();
                String pingyinName = PhoneTextUtils.toPinyin(searchHistoryEntity.getName());
                // Entries with an empty name or an empty pinyin form are skipped.
                if (!TextUtils.isEmpty(pingyinName) && !TextUtils.isEmpty(searchHistoryEntity.getName())) {
                    if (PhoneTextUtils.isAsciiOnly(query)) {
                        if (pingyinName.startsWith(query)) {
                            matchingHistory.setName(searchHistoryEntity.getName());
                            return matchingHistory;
                        }
                    } else {
                        if (searchHistoryEntity.getName().contains(query)) {
                            matchingHistory.setName(searchHistoryEntity.getName());
                            return matchingHistory;
                        }
                    }
                }
            }
            // The method returns null when nothing matches. It also returns null on any exception,
            // such as a null list, and with a null query the string checks throw too.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
