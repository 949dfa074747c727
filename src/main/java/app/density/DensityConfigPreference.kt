/*
 * Stores screen density settings in the "density_config_preference" preferences. loadConfigs
 * copies the density config and model list from ConfigManager2 into local keys, and the getters
 * read them back as strings. It also keeps a debug scale and a per-install random number.
 */
package app.density

import android.annotation.SuppressLint
import kotlin.random.Random
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.preferences.BasePreferences
import config3.ConfigManager2

@SuppressLint("StaticFieldLeak")
object DensityConfigPreference: BasePreferences("density_config_preference") {


    private fun saveModelList(json: String) {
        saveString("key_density_model_list", json)
    }

    private fun saveDensityConfig(json: String) {
        saveString("key_density_config", json)
    }


    /**
     * Saves the value through saveInt. The random getter calls it the first time it creates a
     * number.
     */
    private fun saveRandom(num: Int) =
        saveInt("key_density_random", num)

    val densityModelList: String
        get() {
            return readString("key_density_model_list", "")
        }

    /**
     * Returns 0f when no scale is stored, including after clearDebugScale.
     */
    val debugScale: Float
        get() {
            return readFloat("key_debug_scale", 0f)
        }

    val densityConfig: String
        get() {
            return readString("key_density_config", "")
        }


    val random: Int
        get() {
            // 首次读取时生成 0~99 的随机数并保存
            var n =  readInt("key_density_random", -1);
            // -1 means no number has been stored yet. nextInt(100) gives 0 to 99, so a stored
            // value is never -1 and stays the same on every later read.
            if (n == -1) {
                n = Random.Default.nextInt(100)
                saveRandom(n)
            }
            return n
        }

    fun clearDebugScale() {
        removeKey("key_debug_scale")
    }

    fun setDebugScale(scale: Float) {
        saveFloat("key_debug_scale", scale)
    }

    /**
     * Overwrites both stored strings. The !! throws if ConfigManager2 returns null for either key,
     * and then the model list is not saved.
     */
    fun loadConfigs() {
        saveDensityConfig(
            ConfigManager2.getInstance().getString(CommonConfigKeys.screenDensityConfig)!!
        )
        saveModelList(
            ConfigManager2.getInstance().getString(CommonConfigKeys.screenDensityModellist)!!
        )
    }
}
