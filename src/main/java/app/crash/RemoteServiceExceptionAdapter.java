/*
 * For a RemoteServiceException about an icon that could not be created, pulls a hexadecimal
 * resource id out of the report text. It then appends that id and the Drawable it resolves to.
 * parseIconId returns 0 on every miss, and onJavaCrash looks up resources only for a positive id;
 * the timing is logged in all cases.
 */
package app.crash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.crash3.CrashLog;
import com.zaltatro.crash.CrashBean;
import com.zaltatro.crash.adapter.crashedprocess.JCrashedProcessAdapter;

public class RemoteServiceExceptionAdapter implements JCrashedProcessAdapter {

    /**
     * Returns the index just past the first match at or after fromIndex, or -1. Each search in
     * parseIconId therefore starts where the previous marker ended.
     */
    private int indexAfter(StringBuilder sb, String msg, int fromIndex) {
        int idx = sb.indexOf(msg, fromIndex);
        if (idx >= 0) {
            return idx + msg.length();
        } else {
            return -1;
        }
    }

    // 从 "Couldn't create icon:" 信息中解析 id=0x 后面的十六进制资源 id
    private int parseIconId(CrashBean mail) {
        final String remoteServiceException = "android.app.RemoteServiceException";
        int begin = indexAfter(mail.message, remoteServiceException, 0);
        if (begin < 0) return 0;

        final String couldnotCreateIcon = "Couldn't create icon:";
        begin = indexAfter(mail.message, couldnotCreateIcon, begin);
        if (begin < 0) return 0;

        final String idMark = "id=0x";
        begin = indexAfter(mail.message, idMark, begin);
        if (begin < 0) {
            CrashLog.logTaggedError("JRemoteServiceExceptionAdapter", "no id begin");
            return 0;
        }

        // The id runs up to the next space; for example, "... id=0x7f08001a level=0" yields
        // "7f08001a", which parses to 2131230746.
        int end = mail.message.indexOf(" ", begin);
        if (end < 0) {
            CrashLog.logTaggedError("JRemoteServiceExceptionAdapter", "no id end");
            return 0;
        }

        // An id mark followed directly by a space gives begin == end, an empty id, which is
        // rejected here.
        if (begin >= end || end > mail.message.length()) {
            CrashLog.logTaggedError("JRemoteServiceExceptionAdapter", "fatal " + end + ", " + begin + ", " + mail.message.length());
            return 0;
        }

        String id = mail.message.substring(begin, end);

        try {
            // Hex ids above 7fffffff do not fit in an int, so parseInt throws and 0 is returned.
            int resId = Integer.parseInt(id, 16);
            return resId;
        } catch (NumberFormatException e) {
            CrashLog.logTaggedThrowable("JRemoteServiceExceptionAdapter", e);
            return 0;
        }
    }

    @Override
    public void onJavaCrash(CrashBean mail, Thread crashedThread, Throwable throwable, Context ctx) {
        long start = System.currentTimeMillis();
        int resId = parseIconId(mail);
        if (resId > 0) {
            Resources resources = ctx.getResources();
            Drawable d;
            try {
                // A missing resource is logged and reported as drawable:null.
                d = resources.getDrawable(resId);
            } catch (Resources.NotFoundException e) {
                CrashLog.logTaggedThrowable("JRemoteServiceExceptionAdapter", e);
                d = null;
            }
            mail.append("iconId:" + resId + ", drawable:" + d + "<br />");
        }

        CrashLog.logTaggedError("JRemoteServiceExceptionAdapter", "duration : " + (System.currentTimeMillis() - start));
    }
}
