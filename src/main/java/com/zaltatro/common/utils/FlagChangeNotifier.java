/*
 * Posts a CountFlagHolder on the default EventBus when a counted flag type changes state. Nothing
 * is posted while notifyEnabled is false, while NetProbeHelper is disabled, or while the
 * NetProbeHelper flag matching the index is already set.
 */
package com.zaltatro.common.utils;

import app.data.model.CountFlagHolder;
import de.greenrobot.event.EventBus;

public class FlagChangeNotifier {
    public static boolean notifyEnabled = true;
    public static boolean pendingChange = false;

    public FlagChangeNotifier() {
    }

    public static void postStateChange(int index, boolean enabled) {
        // pendingChange is recorded before the notifyEnabled check, so enabling typeD sets it even
        // when posting is suppressed.
        if (index == NetProbeHelper.typeD && enabled) {
            pendingChange = true;
        }

        if(!notifyEnabled){
            return ;
        }

        if(NetProbeHelper.enabled){
            // Post only when the flag for this type is not set yet
            boolean shouldPost = index==NetProbeHelper.typeB ? !NetProbeHelper.flagK:index == NetProbeHelper.typeC?!NetProbeHelper.flagL : index==NetProbeHelper.typeD ? !NetProbeHelper.flagM
            :index==NetProbeHelper.typeE ? !NetProbeHelper.flagN:index==NetProbeHelper.typeF ? !NetProbeHelper.flagK || !NetProbeHelper.flagL :
                index ==NetProbeHelper.typeG ? !NetProbeHelper.flagO: index == NetProbeHelper.typeH ? !NetProbeHelper.flagP:
                index ==NetProbeHelper.typeI ? !NetProbeHelper.flagQ: index ==NetProbeHelper.typeJ ? !NetProbeHelper.flagR:true;

            // typeF still posts while either flagK or flagL is unset; any index not matched in the
            // chain gets true and always posts.
            if(shouldPost){
                CountFlagHolder holder = new CountFlagHolder(index);
                holder.setEnabled(enabled);
                EventBus.getDefault().post(holder);
            }
        }
    }
}
