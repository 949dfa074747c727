/*
 * Local callback that receives an event id and its optional Bundle payload.
 */
package com.zaltatro.framework.service.ipc.iservice.globalevent;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(int i, Bundle bundle);
}
