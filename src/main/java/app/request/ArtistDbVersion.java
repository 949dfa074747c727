package app.request;

import com.zaltatro.common.constant.GlobalEnv;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.PathFile;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import user.EnvManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class ArtistDbVersion {
    private int libVersion;

    public ArtistDbVersion() {
        this.libVersion = 1528653601;
    }

    public static int readLibVersion() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg((Object) null, 190932772452374L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }

        FileInputStream in = null;
        BufferedReader br = null;
        int version = 1528653601;

        try {
            in = new FileInputStream(new PathFile(GlobalEnv.LIB_VERSION_FILE_PATH));
            br = new BufferedReader(new InputStreamReader(in));
            version = Integer.valueOf(br.readLine());
        } catch (FileNotFoundException e) {
            ;
        } catch (NumberFormatException e) {
            ;
        } catch (IOException e) {
            ;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugLog.reportError(e);
                }
            }

        }

        return version;
    }

    public boolean fillParams() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 190928477485077L);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
        }

        Hashtable param = new Hashtable(2);
        param.put("cmd", String.valueOf(107));
        param.put("libver", String.valueOf(this.libVersion = readLibVersion()));
        param.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerIdDate());
        param.put("mid", SystemUtils.getMid(AppState.getContext()));
        param.put("userid", "" + EnvManager.getUserId());
        param.put("token", EnvManager.getUsername());
        param.put("appid", String.valueOf(SystemUtils.getAppId()));
        param.put("clientver", String.valueOf(SystemUtils.getVersionCode(AppState.getContext())));
        return true;
    }
}
