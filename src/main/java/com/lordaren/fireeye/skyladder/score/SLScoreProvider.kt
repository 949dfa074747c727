/*
 * Supplies a device's total, CPU and GPU scores, held in mScoreInfo once loadConfig finds them.
 * Loading tries the database cache first, then a bundled CSV asset matched on model and brand,
 * then a delayed GET request. The file and network paths write their result back to the database
 * as Gson JSON, which the cache path later reads. Network requests are throttled by an expiry
 * timestamp kept under a second key, and the getters return null until a source succeeds.
 */
package com.lordaren.fireeye.skyladder.score

import com.google.gson.Gson
import com.lordaren.fireeye.lib.base.FireEyeLog
import com.lordaren.fireeye.lib.base.Global
import com.lordaren.fireeye.lib.base.db.table.KeyValueTable
import com.lordaren.fireeye.lib.base.util.download.FailCallback
import com.lordaren.fireeye.lib.base.util.download.SimpleDownloader
import com.lordaren.fireeye.lib.base.util.thread.ThreadManager
import com.lordaren.fireeye.skyladder.utils.RequestUtils
import org.json.JSONObject
import java.util.HashMap

class SLScoreProvider : ISLScoreProvider {

    companion object {
        private const val KEY_SCORE_CONFIG = "sky_ladder_score_config"
        private const val KEY_SCORE_EXPIRY_TIME = "sky_ladder_score_expiry_time"

        private const val SCORE_CONFIG_URL = "https://benchmark.example/openapi/external/benchmark/get-device-info/"

        private const val SCORE_LOCAL_FILE_NAME = "SkyLadder_top_500_20240914.csv"

        /**
         * Sentinel for a missing or non-numeric score in the response; a real score of exactly -1
         * is treated as missing too.
         */
        private const val NOT_MATCH_SCORE = -1.0
    }

    private var mScoreInfo: ScoreInfo? = null


    override fun getScore():Float? {
        return mScoreInfo?.score
    }

    override fun getCPUScore():Float? {
        return mScoreInfo?.cpuScore
    }

    override fun getGPUScore():Float? {
        return mScoreInfo?.gpuScore
    }


    override fun loadConfig(loadImmediately: Boolean, delay: Long) {
        var loadSuccess = loadConfigFromDB()
        // The file and network fallbacks run only when the cache misses and loadImmediately is
        // false; with loadImmediately true a cache miss leaves mScoreInfo unchanged.
        if (!loadSuccess && !loadImmediately) {
            loadSuccess = loadConfigFromFile()

            if (!loadSuccess){
                // A null defaultHandler means nothing is posted; exceptions thrown while starting
                // the request are swallowed.
                ThreadManager.defaultHandler?.postDelayed({
                    try {
                        loadConfigFromNet()
                    } catch (e: Exception) {
                        // ignore
                    }
                }, delay)
            }
        }


    }

    private fun loadConfigFromDB(): Boolean {

        // The lambda supplies an empty default; a non-String result becomes null, and
        // processScoreConfig rejects both.
        val jsonStr = Global.dbHelper?.dbHandler?.search(
            KeyValueTable(
                KEY_SCORE_CONFIG
            )
        ) { "" } as? String
        return processScoreConfig(jsonStr)
    }

    private fun loadConfigFromFile(): Boolean {

        val context = Global.app
        if (context == null) {
            return false
        }
        val model = Global.comInfo.model
        // Spaces are stripped so brand matching ignores them.
        val brand = Global.comInfo.brand?.replace(" ", "") ?: ""

        FireEyeLog.d("SkyLadderPlugin","SLScoreProvider loadConfigFromFile curModel:$model  curBrand:$brand")
        if (brand.isEmpty()) {
            return false
        }

        try {
            // Expected columns are model, brand, total, CPU and GPU. use closes the reader, and
            // return true inside the inline lambdas returns from this method, so the first
            // matching line wins.
            context.assets.open(SCORE_LOCAL_FILE_NAME).bufferedReader().use { reader ->
                reader.lineSequence().forEach { line->
                    val parts = line.split(",")
                    if (parts.size >= 5) {
                        val modelStr = parts[0]
                        val brandStr = parts[1].replace(" ", "")
                        // Both comparisons ignore case: the line 'M1,Brand A,1200.5,800,400'
                        // matches model 'm1' and brand 'BrandA', giving ScoreInfo(1200.5, 800.0,
                        // 400.0).
                        if (modelStr.equals(model, true) && brandStr.equals(brand, true)) {
                            // A non-numeric score on a matching line throws, which ends the scan
                            // and returns false through the catch.
                            val score = parts[2].toFloat()
                            val cpuScore = parts[3].toFloat()

                            val gpuScore = parts[4].toFloat()

                            mScoreInfo = ScoreInfo(score, cpuScore, gpuScore)
                            saveScoreInfoToCache(mScoreInfo)
                            return true
                        }

                    }
                }

            }
        } catch (e: Exception) {

            FireEyeLog.e("SkyLadderPlugin","SLScoreProvider loadConfigFromFile fail:$e")
        }

        return false
    }


    private fun loadConfigFromNet() {
        val curExpiryTime = loadExpiryTimeFromDB()
        // A missing or unreadable expiry reads as 0, already past, so the request proceeds; a
        // negative expiry always returns early.
        if (curExpiryTime < 0 || System.currentTimeMillis() <= curExpiryTime) {
            return
        }

        var requestUrl = SCORE_CONFIG_URL
        val paramsMap = HashMap<String, String>()

        paramsMap["device_model"] = Global.comInfo.model
        // The brand is sent as stored, spaces included, unlike the file lookup.
        paramsMap["device_firm"] = Global.comInfo.brand ?: ""

        requestUrl += RequestUtils.getGetRequestParams(paramsMap)

        val failCallback = object : FailCallback {
            override fun onError(errorCode: Int, errorMsg: String, isHttpError: Boolean) {
                FireEyeLog.e(
                    "SkyLadderPlugin",
                    "SLScoreProvider request scoreConfig error, errorCode:" + errorCode + " errorMsg:" + errorMsg + "  isHttpError:" + isHttpError
                )
            }
        }

        val simpleDownloader = SimpleDownloader()
        simpleDownloader.downloadToString(
            requestUrl,
            failCallback
        ) { cfgString: String ->
                if (cfgString.isEmpty()) {
                    return@downloadToString
                }
                try {
                    val response = JSONObject(cfgString)
                    val responseData = response.optJSONObject("response_data")
                    val score = optScoreValue (responseData,"total_score")
                    val cpuScore = optScoreValue(responseData, "cpu_score")
                    val gpuScore = optScoreValue(responseData, "gpu_score")

                    // Scores are stored only if all three are present; otherwise mScoreInfo keeps
                    // its earlier value.
                    if (score != NOT_MATCH_SCORE && cpuScore != NOT_MATCH_SCORE && gpuScore != NOT_MATCH_SCORE) {
                        mScoreInfo = ScoreInfo(score.toFloat(), cpuScore.toFloat(), gpuScore.toFloat())
                        saveScoreInfoToCache(mScoreInfo)

                    }

                    // valid_time is given in days
                    val validTime = responseData?.optLong("valid_time", 0L) ?: 0L
                    val curTime = System.currentTimeMillis()
                    // Days become milliseconds in Long arithmetic: valid_time 7 gives now plus
                    // 604,800,000. The expiry is saved even when scores were missing, and a
                    // missing valid_time sets it to now, so the next call requests again.
                    val expiryTime = curTime + validTime * 24 * 60 * 60 * 1000


                    saveExpiryTimeToCache(expiryTime)

                } catch (e: Exception) {
                    FireEyeLog.e("SkyLadderPlugin","SLScoreProvider parse scoreConfig error:$e")
                }
            }
    }

    /**
     * Returns 0 when the database or key is absent, the value is not a String, or it fails toLong,
     * including the empty default.
     */
    private fun loadExpiryTimeFromDB(): Long {
        var expiryTime = 0L
        val expiryTimeStr = Global.dbHelper?.dbHandler?.search(KeyValueTable(KEY_SCORE_EXPIRY_TIME)) { "" } as? String
        if (expiryTimeStr != null) {
            try {
                expiryTime = expiryTimeStr.toLong()
            } catch (e: Exception) {
                //ignore
            }

        }

        return  expiryTime
    }

    private fun optScoreValue(responseData: JSONObject?, key:String): Double {
        // Falls back to the sentinel when responseData is null or the key is missing or not
        // numeric.
        return responseData?.optDouble(key, NOT_MATCH_SCORE) ?: NOT_MATCH_SCORE
    }

    /**
     * Null, empty or malformed JSON, or a null Gson result, returns false and leaves mScoreInfo
     * unchanged.
     */
    private fun processScoreConfig(scoreCofig:String?): Boolean {
        if (scoreCofig != null && scoreCofig.isNotEmpty()) {
            try {
                val gson = Gson()
                val scoreInfo = gson.fromJson(scoreCofig, ScoreInfo::class.java)
                if (scoreInfo != null) {
                    mScoreInfo = scoreInfo
                    return true
                }
            } catch (e:Exception) {
                //ignore
            }

        }

        return false
    }

    private fun saveExpiryTimeToCache(expiryTime : Long) {
        // Stored as a decimal string that loadExpiryTimeFromDB parses back.
        Global.dbHelper?.dbHandler?.update(KeyValueTable(KEY_SCORE_EXPIRY_TIME, expiryTime.toString())) { 0L }
    }

    private fun saveScoreInfoToCache(scoreInfo: ScoreInfo?) {
        // The JSON uses ScoreInfo's serialized names, the keys processScoreConfig reads on the
        // next cache load.
        scoreInfo ?: return
        val gson = Gson()
        val scoreInfoStr = gson.toJson(scoreInfo)
        Global.dbHelper?.dbHandler?.update(KeyValueTable(KEY_SCORE_CONFIG, scoreInfoStr)) { 0L }
    }

}
