/*
 * Runs an external command through ProcessBuilder and returns, as one string, everything the
 * command printed, with standard error merged into standard output.
 */
package app.shell;

import com.zaltatro.common.utils.PathFile;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.io.InputStream;

public class CommandRunner {
    /**
     * Synchronized, so each instance runs one command at a time; a null workPath leaves the
     * working directory at ProcessBuilder's default.
     */
    public synchronized String execute(String[] commands, String workPath) throws IOException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(commands, workPath, this, 123759482941974L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String result = "";
        InputStream is = null;
        try {
            try {
                ProcessBuilder processBuilder = new ProcessBuilder(commands);
                if (workPath != null) {
                    processBuilder.directory(new PathFile(workPath));
                }
                // Merging the error stream into the output lets a single read loop drain all
                // output.
                processBuilder.redirectErrorStream(true);
                Process process = processBuilder.start();
                is = process.getInputStream();
                byte[] buffer = new byte[1024];
                for (int len = is.read(buffer); len != -1; len = is.read(buffer)) {
                    result = result + new String(buffer, 0, len);
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }
}
