/*
 * Holds content URI constants for a content provider whose authority is CommonProfile's
 * providerAuthority. The column interfaces add nothing of their own. Each table class builds
 * contentUri as the base URI plus a path segment, and builds itemUri as contentUri plus
 * StatisticalProvider's class name as one more segment.
 */
package com.zaltatro.framework.database.KugouMedia;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;
import com.zaltatro.common.database.KugouSongColumns;
import com.zaltatro.framework.database.PuluProvider;
import com.zaltatro.framework.database.StatisticalProvider;

/**
 * <p>
 * 多媒体数据库
 * 
 * @ClassName KugouMedia
 */
public class KugouMedia implements CommonProfile {

    public final static String mediaAuthority = providerAuthority;
    
    /**
     * Both aliases resolve to providerAuthority, so every URI here shares one authority.
     */
    public final static String authority = mediaAuthority;
    /**
     * entityClassName and searchHistoryClassName both hold PuluProvider's class name, and
     * mediaRecordClassName holds StatisticalProvider's.
     */
    public static final String entityClassName = PuluProvider.class.getName();
    public static final String mediaRecordClassName = StatisticalProvider.class.getName();
    // 酷狗搜索历史
    public static final String searchHistoryClassName = PuluProvider.class.getName();
    private static final String baseContentUri = "content://" + authority + "/";
    
    /**
     * Built on the inherited rawQueryUri, not on baseContentUri.
     */
    public static final Uri mediaContentUri = Uri.withAppendedPath(rawQueryUri, entityClassName);

    /**
     * Package-private accessor that the nested classes call while their static URIs are
     * initialised.
     */
    static String getBaseContentUri() {
        return baseContentUri;
    }

    public static interface KugouMediaColumns extends BaseColumns {

    }

    public static interface KugouLocalSongsColumns extends KugouSongColumns {
        
    }
    public static interface KugouPlayListColumns {
        
    }
    
    public static interface KugouLyrOffsetColumns {
        
    }
	public static interface KugouDownloadColumns {
		
	}
	public static interface KugouMVDownlaodColumns {
		
	}

    public static interface KugouChannelListColumns {

    }

    public static interface KugouPlayRecordColumns {
    }

    public static final class PlayRecord implements KugouPlayRecordColumns, KugouMediaColumns {
        public static final Uri contentUri = Uri.parse(getBaseContentUri() + "playrecords");
        /**
         * Uri.withAppendedPath encodes the class name as one extra path segment after playrecords.
         */
        public static final Uri itemUri = Uri.withAppendedPath(contentUri, mediaRecordClassName);
    }

    public static interface PlayListOperateColumns {
    }

    public static final class CrashLog implements KugouMediaColumns {
        public static final Uri contentUri = Uri.parse(getBaseContentUri() + "crashlog");
        public static final Uri itemUri = Uri.withAppendedPath(contentUri, mediaRecordClassName);
    }
    public static final class StatisticalDownloadProfile implements KugouMediaColumns{
    	public static final Uri contentUri = Uri.parse(getBaseContentUri() + "statisticaldownloadprofile");
    	public static final Uri itemUri = Uri.withAppendedPath(contentUri, mediaRecordClassName);
    }
    public static final class ApplicationFocus implements KugouMediaColumns{
    	public static final Uri contentUri = Uri.parse(getBaseContentUri() + "applicationfocus");
    	public static final Uri itemUri = Uri.withAppendedPath(contentUri, mediaRecordClassName);
    }

}
