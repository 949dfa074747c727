/*
 * Stand-in for KOOM's heap analysis service (its own process and leak analyzer are not here): on a
 * worker thread it reads the hprof's header (format, id size, dump time) and size, writes them as
 * JSON to the result path, and tells the callback; a file that is no hprof is an error.
 */
package com.kwai.koom.javaoom.monitor.analysis;

import android.app.Application;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeapAnalysisService {
    private HeapAnalysisService() {
    }

    public static void startAnalysisService(Application application, String hprofPath, String resultPath,
                                            AnalysisExtraData extraData, AnalysisReceiver.ResultCallBack callback) {
        new Thread(() -> {
            try {
                JSONObject result = analyse(new File(hprofPath));
                if (extraData != null) {
                    result.put("reason", extraData.reason).put("currentPage", extraData.currentPage);
                }
                try (FileWriter out = new FileWriter(resultPath)) {
                    out.write(result.toString());
                }
                callback.onSuccess();
            } catch (Throwable t) {
                callback.onError();
            }
        }, "HeapAnalysisService").start();
    }

    private static JSONObject analyse(File hprof) throws IOException, JSONException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(hprof))) {
            StringBuilder format = new StringBuilder();
            for (int c = in.read(); c > 0; c = in.read()) format.append((char) c);
            if (!format.toString().startsWith("JAVA PROFILE")) throw new IOException("not an hprof: " + hprof);
            int idSize = in.readInt();
            long dumpTime = in.readLong();
            return new JSONObject().put("format", format.toString()).put("idSize", idSize)
                    .put("dumpTime", dumpTime).put("size", hprof.length());
        }
    }
}
