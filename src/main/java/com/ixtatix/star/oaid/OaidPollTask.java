/*
 * Waits for a connected identifier service to report support, then gathers its VAID and OAID. It
 * hands them to the IdCallback held by the ConfigManager2 passed in as the callback. Polling runs
 * on an executor thread because it sleeps between tries. Nothing is reported when the service is
 * null, when it never becomes ready within the retry limit, when the callback is null, or when
 * that ConfigManager2 has no IdCallback.
 */
package com.ixtatix.star.oaid;

import java.util.concurrent.TimeUnit;

import com.ixtatix.star.provider.IdCallback;
import sdk.SdkLoadIndicator_532;

@sdk.SdkMark(code = 532)
public class OaidPollTask implements Runnable {
    public OaidInterface service;
    public OaidCallback callback;

    static {
        SdkLoadIndicator_532.trigger();
    }

    public OaidPollTask(OaidInterface oaidInterface, OaidCallback oaidCallback) {
        this.service = oaidInterface;
        this.callback = oaidCallback;
    }

    @Override
    public void run() {
        if (this.service != null) {
            int i = 0;
            boolean ready = false;
            try {
                do {
                    // Sleeps 10 milliseconds per try, so 30 tries wait about 300 milliseconds in
                    // total; an exception ends polling early.
                    TimeUnit.MILLISECONDS.sleep(10);
                    // An exception here, or an interrupted sleep, leaves the loop with ready still
                    // false, because the loop only continues while ready is false.
                    ready = this.service.isSupported();
                    i++;
                } while (!ready && i < 30);
            } catch (Exception unused) {
            }
            // Example: if isSupported first answers true on the third try, the loop ends with i at
            // 3 and reporting goes ahead; 30 false answers end it with nothing reported.
            if (ready) {
                OaidCallback oaidCallback = this.callback;
                if (oaidCallback != null) {
                    // The callback must be a ConfigManager2, since this cast is made without a
                    // type check.
                    ConfigManager2 configManager2 = (ConfigManager2) oaidCallback;
                    IdCallback idCallback = configManager2.callback;
                    if (idCallback != null) {
                        boolean supported = configManager2.isSupported();
                        String str = "";
                        String vaid;
                        if (configManager2.isSupported()) {
                            // The identifiers are read from the connector's current interface, not
                            // from the service this task polled, so a disconnect in between yields
                            // empty strings.
                            OaidInterface connected = configManager2.connector.oaidInterface;
                            try {
                                if (connected != null) {
                                    vaid = connected.getVaid();
                                } else {
                                    vaid = "";
                                }
                            } catch (Exception e) {
                                vaid = "";
                            }
                            if (vaid == null) {
                                vaid = "";
                            }
                        } else {
                            vaid = "";
                        }

                        if (configManager2.isSupported()) {
                            OaidInterface connected = configManager2.connector.oaidInterface;
                            String oaid;
                            try {
                                if (connected != null) {
                                    oaid = connected.getOaid();
                                } else {
                                    oaid = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                oaid = "";
                            }
                            if (oaid != null) {
                                str = oaid;
                            }
                        }

                        // Both identifier arguments are non-null here, because failed, null or
                        // unsupported reads all end up as empty strings.
                        idCallback.callbackOaid(supported, vaid, str, false);
                    }
                }
            }
        }
    }
}
