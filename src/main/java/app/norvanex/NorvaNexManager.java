/*
 * Provides one shared instance that maps resource kinds to directory and file paths under a root
 * read from configuration at construction. Every public method and the file lookup first ask the
 * Sword proxy when its switch array is non-null. They return the proxied result whenever it
 * reports support, and only otherwise compute the path locally. Most paths are the stored root
 * with a fixed suffix appended. The temp path uses a different root, and three deprecated getters
 * search a directory for the first file with a given extension.
 */
package app.norvanex;

import com.zaltatro.modulesv.svcommon.syvenor.edit.SvConstantConfig;
import com.zaltatro.shortvideo.media.effect.norvanex.INorvaNex;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

import logging.Logger;

public class NorvaNexManager implements INorvaNex {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NorvaNexManager instance;

    /**
     * Root read once in the constructor. Later getters append a suffix with no separator, so the
     * resulting path depends on whether the configured root ends with one.
     */
    private String norvaNexDir;

    private NorvaNexManager() {
        norvaNexDir = SvConstantConfig.DY_RES_PATH;

        Logger.log("SvNorvaNexImpl mNorvaNexDir = " + norvaNexDir);
    }

    public static NorvaNexManager getInstance() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 218381907314205L);
            if (result.isSupported) {
                return (NorvaNexManager) result.result;
            }
        }
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NorvaNexManager.class) {
                if (instance == null) {
                    instance = new NorvaNexManager();
                }
            }
        }

        return instance;
    }

    public String getVeiconDir() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218442036857371L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return norvaNexDir + "andVeicon";
    }

    @Override
    public String getDjAudioDir() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218416267053085L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return norvaNexDir + "andDj";
    }

    @Override
    public String getLookupDir() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218394792216600L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return norvaNexDir + "andLookup";
    }

    @Override
    public String getSvEffectDir() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218420562020382L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return norvaNexDir + "andSveffect";
    }

    @Override
    public String getTempRootPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218424856987679L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Built from the general root path rather than the stored resource root.
        return SvConstantConfig.ROOT_PATH + "media_record/";
    }

    @Override
    public String getWatermarkDir() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218386202281502L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return norvaNexDir + "andWatermark";
    }

    @Override
    public String getCostarDir() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218399087183897L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return norvaNexDir + "andCostar";
    }

    @Override
    @Deprecated
    public String getStBodyModelPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218411972085788L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Falls back to the directory path itself when no matching file is found.
        return findFileBySuffix(norvaNexDir + "andStBodyModel", ".model");
    }

    @Override
    @Deprecated
    public String getStLicencePath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218403382151194L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return findFileBySuffix(norvaNexDir + "andStlic", ".lic");
    }

    @Override
    @Deprecated
    public String getStArModelPath() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 218407677118491L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return findFileBySuffix(norvaNexDir + "andSenseAR", ".model");
    }


    /**
     * Returns the first listed entry whose name ends with the suffix, joined to the directory with
     * a slash. It returns the directory string unchanged when the directory is missing or holds no
     * match. The order comes from File.list, which guarantees none, so with several matches the
     * chosen file may vary. Example: dir "r/andStlic" holding "a.lic" gives "r/andStlic/a.lic".
     */
    private static String findFileBySuffix(String dir, String suffix) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(dir, suffix, null, 218463511694360L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        File resDir = new File(dir);
        if (resDir.exists()) {
            String[] resList = resDir.list();
            for (String resName : resList) {
                if (resName.endsWith(suffix)) {
                    return dir + "/" + resName;
                }
            }
        }

        return dir;
    }

}
