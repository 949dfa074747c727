/*
 * Handles command code 1120035 by parsing the payload as JSON and opening an exam page on top of
 * the current fragment. process parses the string and passes the root object to the static
 * handleExamJson. handleExamJson reads the nested "jsonStr" object and branches on its "page"
 * field: "module" opens the textbook list for a module id, and "textbook" opens the list for a
 * textbook id. Each method first lets SwordProxy answer when SwordSwitches.switches1 is set and
 * the proxy reports the call as supported.
 */
package app.cmd.handler;

import com.zaltatro.android.app.globalbusiness.cmd.ICmdProcess;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.examdetail.fragment.ExamSelnozoListFragment;
import com.zaltatro.pulu.examdetail.fragment.ExamTextbookListFragment;
import com.zaltatro.pulu.main.bean.ExamModule;
import com.zaltatro.pulu.main.bean.ExamTextbookDetail;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class ExamJumpCmdProcess implements ICmdProcess {
    @Override
    public boolean process(String cmdPayload) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(cmdPayload, this, 10982231539212L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        // Returns true whenever parsing succeeds, even when handleExamJson opens nothing and
        // returns false; only a thrown exception, such as a JSONException from a malformed
        // payload, yields false.
        try {
            JSONObject root = new JSONObject(cmdPayload);
            handleExamJson(root);
            return true;
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
            return false;
        }
    }

    @Override
    public long cmdCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 10990821473806L);
            if (result.isSupported) {
                return ((Long)result.result).longValue();
            }
        }

        return 1120035L;
    }

      
    /**
     * Returns true only when a page was launched. A missing "jsonStr", an unknown page, an absent
     * or non-positive id (optInt gives 0 when the key is absent) or no current fragment all return
     * false. Example: {"jsonStr":{"page":"module","module_id":7}} opens the textbook list for
     * module 7 when a fragment is showing.
     */
    public static boolean handleExamJson(JSONObject json) {
        if (SwordSwitches.switches1 != null) {
            // This method is static, so the proxy receives null in place of a receiver.
            SwordProxyResult result = SwordProxy.proxy1Arg(json, (Object)null, 10986526506509L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        JSONObject jsonStr = json.optJSONObject("jsonStr");
        if (jsonStr == null) {
            return false;
        } else {
            String page = jsonStr.optString("page");
            ExamModule module;
            AbsFrameworkFragment frag;

            if ("module".equals(page)) {

                // Only the id comes from the payload; the three string arguments are empty.
                module = new ExamModule(jsonStr.optInt("module_id"), "", "", "");
                frag = AgreementPageLauncher.getCurrentFragment();
                if (module.getModuleId() > 0 && frag != null) {
                    ExamTextbookListFragment.launchTextbookList(frag, module);
                    return true;
                }
            } else if ("textbook".equals(page)) {
                ExamTextbookDetail detail = new ExamTextbookDetail(jsonStr.optInt("textbook_id"), "", "", 0);
                frag = AgreementPageLauncher.getCurrentFragment();
                if (detail.getTextbookId() > 0 && frag != null) {
                    ExamSelnozoListFragment.start(frag, detail);
                    return true;
                }
            }

            // Reached for an unrecognised page value or when an id or fragment check fails.
            return false;
        }
    }
}
