/*
 * Holds scheme strings under "configscheme" as a lazily created singleton on top of
 * BaseConfigManager. At init it places its files in the app's files directory, not the getDirPath
 * directory. It then fills the config map from a bundled JSON resource and only afterwards calls
 * loadConfig. Each top-level JSON entry becomes one ConfigKey and ConfigValue pair. getScheme
 * reads them back through the ordinary getConfigString path.
 */
package config3;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.R;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.setting.operator.SettingPrefs;

import app.AppState;
import appinfo.AppInfo2;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigSchemeManager extends BaseConfigManager {

    /**
     * Used both by getRawResId and directly by loadSchemes.
     */
    private static final int configSchemeResId;

    private static volatile ConfigSchemeManager instance;

    @Override
    protected String getDirPath() {
        return AppInfo2.getConfigSchemeDirPath(getContext());
    }

    @Override
    protected String getConfigName() {
        return "configscheme";
    }

    @Override
    protected String getTmpConfigName() {
        return "configscheme.tmp";
    }

    @Override
    protected Context getContext() {
        return AppState.getContext();
    }

    @Override
    protected int getRawResId() {
        return configSchemeResId;
    }

    static {
        configSchemeResId = R.raw.configscheme;
    }

    /**
     * Double-checked locking on the class; the volatile field publishes the finished instance.
     */
    public static ConfigSchemeManager getInstance()
    {
        if(instance == null)
        {
            synchronized(ConfigSchemeManager.class)
            {
                if(instance == null)
                {
                    instance = new ConfigSchemeManager();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isLocalOnly()
    {
        return false;
    }

    @Override
    protected boolean shouldSkipLoad() {
        return SystemUtils.isCoverInstall(AppState.getContext()) || SettingPrefs.getInstance().isCover();
    }

    /**
     * The file directory is created if absent before the file objects are made. Schemes from the
     * resource enter the map before loadConfig runs.
     */
    @Override
    protected void initFiles() {
        File dirFile = getContext()
                .getFilesDir();
        if(!dirFile.exists())
            dirFile.mkdirs();
        configFile = new File(dirFile, getConfigName());
        tmpConfigFile = new File(dirFile, getTmpConfigName());
        loadSchemes();
        loadConfig();
    }

    protected void loadSchemes()
    {
        try
        {
            InputStream inputStream = AppState
                    .getContext().getResources().openRawResource(configSchemeResId);
            // Sizes the buffer from available() and fills it with a single read. The result is
            // then decoded with the platform default charset.
            byte bytes[] = new byte[inputStream.available()];
            inputStream.read(bytes);
            String json = new String(bytes);
            JSONObject jsonObject = new JSONObject(json);
            inputStream.close();
            // Values are stored as their toString text. Nested objects therefore keep their JSON
            // form: {"a":{"b":1}} stores "a" as {"b":1}.
            for(Iterator iter = jsonObject.keys(); iter.hasNext();)
            {
                String key = (String)iter.next();
                String value = jsonObject.get(key).toString();
                addScheme(key, value);
            }

            KGLog.logDebugWithPrefix("siganid-fixgson", "KGConfigSchemeManager init success");
        }
        catch(Exception e)
        {
            KGLog.logDebugWithPrefix("siganid-fixgson", "KGConfigSchemeManager init error:" + e.toString());
            KGLog.reportError(e);
        }
    }

    /**
     * Same lookup path as any other config string for this manager.
     */
    public String getScheme(ConfigKey key) {
        return getConfigString(key);
    }

    /**
     * Does nothing when the config map is null or the key is empty; otherwise it wraps the key and
     * value and puts them into the map.
     */
    @Override
    protected void addScheme(String key, String value)
    {
        if(getConfigMap() == null)
            return;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getConfigMap().put(new ConfigKey(key), new ConfigValue(value));
    }

}
