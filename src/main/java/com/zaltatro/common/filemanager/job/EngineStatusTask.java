/*
 * Runs on the thread pool for one engine status code from UnicomProxyListener. In debug builds it
 * logs codes 984 and 985 to a file. It always clears the listener's in-progress flag so that the
 * next code can be handled.
 */
package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.utils.KGLog;

class EngineStatusTask implements Runnable {

    final int statusCode;
    final UnicomProxyListener listener;

    EngineStatusTask(UnicomProxyListener listener, int statusCode) {
        this.listener = listener;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {

        try {

            if ((statusCode == 984) || (statusCode == 985)) {
                if (KGLog.DEBUG) {
                    KGLog.logErrorToFile("unicom",
                            "DownloadEngine:statusCode" + statusCode);
                }
            }

        } catch (Exception e) {
            KGLog.reportError(e);
        } finally {
            synchronized (UnicomProxyListener.getFlags(listener)) {
                UnicomProxyListener.getFlags(listener)[0] = false;
            }
        }

    }

}
