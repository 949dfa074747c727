/* Stand-in for KOOM's analysis result receiver: the callback that hears how an analysis ended. */
package com.kwai.koom.javaoom.monitor.analysis;

public class AnalysisReceiver {
    public interface ResultCallBack {
        void onError();

        void onSuccess();
    }
}
