/*
 * Dispatches a share request to the executor registered for the data's exact runtime class;
 * subclasses fill the map in their constructors. Unregistered types are dropped without any
 * callback.
 */
package share;

import android.content.Context;

import com.zaltatro.pulu.share.share.IShare;
import com.zaltatro.pulu.share.share.IShareData;
import com.zaltatro.pulu.share.share.IShareExecutor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;
import java.util.Map;

public class ShareDispatcher implements IShare {
    // Maps each share data type to the executor that handles it
    protected final Map<Class<? extends IShareData>, IShareExecutor> executors = new HashMap<>();
    @Override
    public void share(Context context, IShareData data) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context,data,this,24790551601675L).isSupported){
            return;
        }
        // Lookup uses getClass(), so a subclass of a registered data type finds no executor; null
        // data throws NullPointerException here.
        IShareExecutor executor = executors.get(data.getClass());
        if (executor == null) {
            return;
        }
        executor.execute(context, data);
    }
}
