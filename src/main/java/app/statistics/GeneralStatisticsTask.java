/*
 * Builds the common parameter set for a POST statistics request from device and app info held in
 * ItemInfo, the current theme, library use counts and plugin versions. The URL is the config value
 * under getConfigKey, which subclasses supply because the base throws. Subclasses extend onPrepare
 * and may change getType, which feeds both active_type and formatMessage.
 */
package app.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import appinfo.AppInfo2;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.AbstractStatisticsTask;
import com.zaltatro.common.utils.EncryptUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import config3.ConfigManager2;
import app.util10.ItemInfo;
import errorreport.ErrorReporter;
import patch.PatchUtil;
import plugin.HttpParamUtils;
import vd.SkinStateChecker;
import soloader.SoManager;
import soloader.LibraryId;

public class GeneralStatisticsTask extends AbstractStatisticsTask {

    @Override
    public ConfigKey getConfigKey() {
        // throw null raises a NullPointerException, so getUrl only works in a subclass that
        // overrides this.
        throw null;
    }

    public GeneralStatisticsTask(Context context) {
        super(context);
    }

    @Override
    protected boolean isCacheAllowed() {
        return true;
    }

    protected int getType() {
        return 1;
    }

    /**
     * For the base type this yields "type: 1 msg: " followed by the message.
     */
    protected String formatMessage(String msg) {
        return ( "type: " + getType() + " msg: " + msg);
    }

    @Override
    public void onPrepare() {
        ItemInfo iteminfo = SystemUtils.getItemInfo(context);
        // Each parameter is read from the ItemInfo getter mapped to it here, with the tag first
        // converted through ImageUrlUtils.
        String mid = ImageUrlUtils.convert(iteminfo.getTag()).toString();
        String chl = iteminfo.getUrl();
        String ver = iteminfo.getIconUrl();
        String plat = iteminfo.getName();
        String nettype = iteminfo.getExtra();
        String wh = iteminfo.getSource();
        String apiver = String.valueOf(iteminfo.getCount());

        String active_type = String.valueOf(getType());
        // m is the EncryptUtils.encrypt result over mid, then ver, then a fixed suffix, so it
        // changes when either value changes.
        String m = new EncryptUtils().encrypt(mid + ver + "SALT_PLACEHOLDER");

        String themeId = "0";
        String ThemeInfo = SkinStateChecker.getThemeInfo();
        // A theme id of "0" or "-1" gets a skin value appended after a comma, from the normal or
        // the custom lookup respectively, e.g. "0" with skin value 3 becomes "0,3"; other ids are
        // sent unchanged.
        themeId = SkinStateChecker.getThemeId(ThemeInfo);
        String mylove_skin = "0";
        if ("0".equals(themeId)) {
            mylove_skin = SkinStateChecker.getSkinValue(ThemeInfo);
            themeId = themeId + "," + mylove_skin;
        } else if ("-1".equals(themeId)) {
            mylove_skin = SkinStateChecker.getCustomSkinValue(ThemeInfo);
            themeId = themeId + "," + mylove_skin;
        }

        params.put("mid", mid);
        params.put("chl", chl);
        params.put("ver", ver);
        params.put("plat", plat);
        params.put("nettype", getNetworkCode(nettype));
        params.put("wh", wh);
        params.put("locid", "");
        params.put("cellid", "");
        params.put("active_type", active_type);
        params.put("apiver", apiver);
        // An empty theme id is sent as "0".
        params.put("themeid", TextUtils.isEmpty(themeId) ? "0" : themeId);
        params.put("m", m);
        params.put("patchid", PatchUtil.getPatchVersion());
        params.put("gitversion", AppInfo2.getGitVersion());
        params.put("model", Build.MODEL);
        params.put("hmos", SystemUtils.getHmosInfo());
        // Prefixing with an empty string turns the user id into text whatever its type.
        params.put("uid", "" + CommonSettingPrefs.getInstance().getUserId());
        putDeviceFlags(params);
        putSwordVersion(params);
        HttpParamUtils.putMapParams(params);

        StringBuffer soUseCntStr = new StringBuffer();
        // Lists only libraries used at least once, each as tag_count followed by a comma, e.g. tag
        // x with count 3 gives "x_3,"; the trailing comma is kept and no usage gives an empty
        // string.
        for (LibraryId so : LibraryId.values()) {
            int count = SoManager.getSoUseCount(so.getKey());
            if (count > 0) {
                soUseCntStr.append(so.getTag());
                soUseCntStr.append("_");
                soUseCntStr.append(count);
                soUseCntStr.append(",");
            }
        }
        params.put("soversion", soUseCntStr.toString());
        params.put("pluginver", ErrorReporter.getPluginVersions(false));

    }

    @Override
    public String getUrl() {
        return ConfigManager2.getInstance().getConfig(getConfigKey());
    }

    @Override
    public String getRequestMethod() {
        return "POST";
    }
}
