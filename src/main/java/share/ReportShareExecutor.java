/*
 * Opens a report web page for a user: it validates the id, asks the report URL builder for a URL
 * and bundle, runs the caller's hook, navigates, then reports the report channel as success. Every
 * failure goes to the data's error callback, or to a toast when none is set.
 */
package share;

import android.content.Context;

import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.share.share.IShareData;
import com.zaltatro.pulu.share.share.IShareExecutor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import app.report5.ReportUrlBuilder;
import app.share3.ShareChannel;

public class ReportShareExecutor implements IShareExecutor {
    /**
     * Wraps the message in an IllegalStateException for the error callback so both paths show the
     * same text.
     */
    private void showError(ReportShareData reportData,String message){
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(reportData,message,this,24781961667081L).isSupported){
            return;
        }
        if(reportData.getErrorAction()!=null){
            reportData.getErrorAction().call(new IllegalStateException(message));
        }else{
            ToastUtil.show(message);
        }
    }


    @Override
    public void execute(Context context, IShareData data) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context,data,this,24777666699784L).isSupported){
            return;
        }
        // Data of any other type is ignored without any callback.
        if(!(data instanceof ReportShareData)){
            return;
        }
        ReportShareData reportData  = (ReportShareData) data;
        if(reportData.getUserId()<=0){
            showError(reportData,"无效的用户");
            return;
        }
        ReportUrlBuilder.ReportResult result = null;
        try {
            // A null source leaves the key out, since JSONObject.put removes a mapping when given
            // null. For user 42 and source "feed" the request holds userId 42 and source "feed".
            result = ReportUrlBuilder.INSTANCE.createReportResult(new JSONObject().put("userId",reportData.getUserId()).put("source",reportData.getSource()).toString());
        } catch (JSONException e) {
            showError(reportData,"打开举报页失败");
            return;
        }
        if(!result.getSuccess()){
            // A failed result without a message falls back to the generic open-failure text.
            showError(reportData,result.getMessage()==null?"打开举报页失败":result.getMessage());
            return;
        }
        // The hook runs before navigation, and success is reported only after openWebPage returns.
        if(reportData.getAfterLogin()!=null){
            reportData.getAfterLogin().call();
        }
        NavigationUtils.openWebPage(reportData.getFragment(),"",result.getUrl(),result.getBundle());

        if(reportData.getSuccessAction()!=null){
            reportData.getSuccessAction().call(ShareChannel.REPORT);
        }
    }
}
