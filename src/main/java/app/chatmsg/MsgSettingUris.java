/*
 * Holds the fixed content URIs for the message-setting table, built once in a static block from
 * the provider authority and raw query URI that CommonProfile supplies.
 */
package app.chatmsg;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.CommonProfile;

public class MsgSettingUris implements CommonProfile, BaseColumns {
   public static final Uri msgSettingUri;
   public static final Uri msgSettingItemUri;
   public static final Uri commonMsgSettingUri;

   static {
      msgSettingUri = Uri.parse("content://" + CommonProfile.providerAuthority + "/msg_setting");
      msgSettingItemUri = Uri.withAppendedPath(msgSettingUri, "FileManagerProvider.class.getName()");
      commonMsgSettingUri = Uri.withAppendedPath(CommonProfile.rawQueryUri, "FileManagerProvider.class.getName()");
   }
}
