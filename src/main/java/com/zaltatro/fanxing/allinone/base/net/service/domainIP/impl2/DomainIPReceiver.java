/*
 * Package-private broadcast receiver whose onReceive does nothing with the context or intent it
 * receives.
 */
package com.zaltatro.fanxing.allinone.base.net.service.domainIP.impl2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DomainIPReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {}

}
