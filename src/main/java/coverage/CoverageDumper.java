/*
 * Writes a JaCoCo coverage snapshot of the running process to a fixed subfolder of the public
 * Downloads directory, or clears that folder. Both static methods resolve the same folder and
 * create it when missing, then report the outcome with a toast that ends with the folder's
 * absolute path. dumpCoverage reaches the agent only through reflection, so this class compiles
 * without the JaCoCo runtime on its class path.
 */
package coverage;

import android.os.Environment;

import com.zaltatro.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

import app.AppState;
import app.util12.FileUtils2;

public class CoverageDumper {
    
    /**
     * Creating the folder first means the delete helper receives an existing directory even on a
     * fresh device; what actually gets removed is decided by FileUtils2.deleteSubdirs.
     */
    public static void deleteCoverageFiles() {
        final File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        final File coverageDir = new File(downloadsDir, "kugou");
        if (!coverageDir.exists()) {
            coverageDir.mkdirs();
        }
        FileUtils2.deleteSubdirs(coverageDir.getAbsolutePath());
        ToastUtil.show(AppState.getContext(), "\u8986\u76d6\u7387\u6570\u636e\u5220\u9664\u5b8c\u6210\uff1a " + coverageDir.getAbsolutePath());
    }
    
    public static void dumpCoverage() {
        OutputStream outputStream = null;
        try {
            final File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            final File coverageDir = new File(downloadsDir, "kugou");
            if (!coverageDir.exists()) {
                coverageDir.mkdirs();
            }
            // The name is processName_epochMillis_coverage.ec, so dumps from different processes
            // or repeated calls land in distinct files; false truncates rather than appends. The
            // file is opened before the agent lookup.
            outputStream = new FileOutputStream(new File(coverageDir, AppState.getProcessName() + "_" + System.currentTimeMillis() + "_coverage.ec"), false);
            // Fetch the execution data from the JaCoCo runtime agent via reflection
            final Class<?> agentClass = Class.forName("org.jacoco.agent.rt.RT");
            final Method getAgentMethod = agentClass.getMethod("getAgent", (Class<?>[])new Class[0]);
            final Object agent = getAgentMethod.invoke(null, new Object[0]);
            final Method m = agent.getClass().getMethod("getExecutionData", Boolean.TYPE);
            // The true argument asks the JaCoCo agent to reset its probes after taking the
            // snapshot, so each file holds only what ran since the previous dump.
            final byte[] data = (byte[])m.invoke(agent, true);
            outputStream.write(data);
            ToastUtil.show(AppState.getContext(), "\u8986\u76d6\u7387\u6570\u636e\u4fdd\u5b58\u6210\u529f\uff1a " + coverageDir.getAbsolutePath());
        }
        catch (Exception e) {
            // Any failure, such as ClassNotFoundException when no agent is present, is only
            // printed, and the success toast is skipped; a file already created by the stream
            // stays behind.
            e.printStackTrace();
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
