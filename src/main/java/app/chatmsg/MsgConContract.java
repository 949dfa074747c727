package app.chatmsg;

import android.net.Uri;
import android.provider.BaseColumns;

import com.zaltatro.common.database.MessageProvider;

/**
 * Content Uri of the msg_con table that MessageProvider serves; an inserted row's Uri appends its id.
 */
public class MsgConContract implements BaseColumns {
    /**
     * BaseColumns gives this class the _ID and _COUNT column names.
     */
    public static final Uri appendedUri = Uri.parse("content://" + MessageProvider.authority + "/msg_con");
}
