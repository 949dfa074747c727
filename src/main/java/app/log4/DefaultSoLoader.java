/*
 * Default native loader for the logging config, loading marsxlog first and then c++_shared.
 */
package app.log4;

import com.zaltatro.alog.config.IALogSoLoader;

public class DefaultSoLoader implements IALogSoLoader {
    @Override
    public void loadLibraries() throws Exception {
        System.loadLibrary("marsxlog");
        System.loadLibrary("c++_shared");
    }
}
