/*
 * Keeps the list of accounts that have logged in on this device: it fetches the list from a server
 * endpoint, holds it in memory and in a KeyValueCache, and tracks account-switching state. Server
 * responses flow from fetchFromServer into parseUserList, which saves the parsed list through
 * saveHistoryUsers. Every stored list passes filterAndSort, which keeps logins from the last 30
 * days, sorts them newest first and adds the logged-in user when missing. Readers go through
 * getAllHistoryUserCache, which prefers the in-memory historyCache and falls back to the persisted
 * JSON. A separate set of flags records a pending switch or added account until
 * finishAccountChange shows the result and clears them.
 */
package com.zaltatro.common.useraccount.protocol

import android.os.SystemClock
import abtest.FeatureFlag
import app.AppState
import appinfo.AppInfo2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.network.ParamGenerator
import com.zaltatro.common.network.Utils
import com.zaltatro.common.player.kugouplayer.NativeParams
import com.zaltatro.common.setting.CommonSettingPrefs
import com.zaltatro.common.setting.DefaultPrefs
import com.zaltatro.common.useraccount.delegate.SwitchUserDelegate
import com.zaltatro.common.useraccount.entity.LoginHistoryUserEntity
import com.zaltatro.common.useraccount.entity.UserData
import com.zaltatro.common.utils.DebugLog
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.KeyValueCache
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.common.utils.ToastUtil
import config3.ConfigManager2
import app.util6.CryptoHelper
import app.util6.ParamCrypto
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable
import rx.schedulers.Schedulers
import java.io.IOException
import user.EnvManager

/**
 * 登录历史用户管理器
 * 负责历史用户列表的拉取(服务器接口)、缓存(KeyValueCache)和账号切换协调
 */
object LoginHistoryUserManager {

    private const val TAG = "LoginHistoryUser"
    private const val KEY_HISTORY_USER = "KEY_HISTORY_USER"
    private const val KEY_LAST_USERID = "KEY_LAST_USERID"
    /**
     * Floor for trimming in addHistoryUser: the list is never cut below 4 entries, nor below its
     * previous size.
     */
    private const val DEFAULT_MAX_COUNT = 4
    // 最近 30 天内登录过的账号才展示
    private const val RECENT_LOGIN_DAYS = 30
    /**
     * 2,592,000 seconds, the same span as the RECENT_LOGIN_DAYS filter window.
     */
    private const val CACHE_TTL_SECONDS = 30 * 24 * 3600

    /**
     * In-memory copy, checked before storage by getAllHistoryUserCache and used alone by
     * containsUserId; an empty list means "not loaded".
     */
    private var historyCache: List<LoginHistoryUserEntity> = emptyList()

    /**
     * Built on first access, so AppState must have a context by the time any cache method runs.
     */
    private val cacheLazy by lazy { createCache() }
    private fun getCache(): KeyValueCache = cacheLazy

    private fun createCache(): KeyValueCache = KeyValueCache.of(AppState.getContext())
    
    // 拉取结果状态
    private var lastFetchTime: Long = 0
    /**
     * Reset to false at the start of each fetchFromServer and set to true only by parseUserList
     * after a full parse, so it reflects the latest fetch only.
     */
    private var fetchedFromServer: Boolean = false
    /**
     * 0 means not loaded yet; getLastUserId then reads the persisted value.
     */
    private var lastUserId: Long = 0

    interface LoginHistoryUserService {
        @POST
        fun getHistoryUser(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @QueryMap params: Map<String, String>?,
            @Body body: RequestBody?
        ): Call<ResponseBody>

        @POST
        fun deleteHistoryUser(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @QueryMap params: Map<String, String>?,
            @Body body: RequestBody?
        ): Call<ResponseBody>
    }

    /**
     * 从服务器拉取历史登录用户列表
     */
    fun observeHistoryUsers(needFxData: Boolean): Observable<List<LoginHistoryUserEntity>> {
        // Runs the blocking fetch on an io thread and emits exactly one list. A failed fetch emits
        // the empty or partial list from parseUserList rather than an error.
        return Observable.create<List<LoginHistoryUserEntity>> {
            it.onNext(fetchFromServer(needFxData))
            it.onCompleted()
        }.subscribeOn(rx.schedulers.Schedulers.io())
    }

    /**
     * 保存历史用户列表到缓存
     */
    fun saveHistoryUsers(userList: List<LoginHistoryUserEntity>?) {
        // A null list is ignored. An empty list still goes through filterAndSort and may store
        // only the current user.
        if (userList == null) {
            return
        }

        // filter keeps the same entity objects, so filling fxData below also changes the caller's
        // entities.
        val clone = filterAndSort(userList)
        // 保留已缓存的 fxData
        if (historyCache.isNotEmpty()) {
            for (entity in clone) {
                // Entries without fxdata, for example from a fetch with needFxData false, keep the
                // fxData that the same userid had in memory. Entries not in memory stay null.
                if (entity.fxData == null) {
                    entity.fxData = historyCache.firstOrNull { it.userid == entity.userid }?.fxData
                }
            }
        }
        historyCache = clone
        // Memory and storage are replaced together, so a later process start reads the same list
        // back.
        getCache().putWithExpiry(KEY_HISTORY_USER, Gson().toJson(clone), CACHE_TTL_SECONDS)
    }

    /**
     * 异步记录登录用户：保存为上次登录用户并加入历史用户列表
     */
    @JvmStatic
    fun saveHistoryUserAsync(user: LoginHistoryUserEntity?) {
        // setLastUserId runs first, so the last id is recorded even when addHistoryUser returns
        // early. Errors from either step are only logged by the subscriber.
        Observable.create<Any?> {
            setLastUserId(user?.userid ?: 0L)
            addHistoryUser(user)
            it.onCompleted()
        }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { t ->
                DebugLog.logException(t)
            })
    }

    /**
     * 根据登录结果记录历史用户，登录方式映射为服务端的 login_type
     */
    @JvmStatic
    fun saveHistoryUser(userData: UserData, loginPlatform: Int, loginMode: Int) {
        val entity = LoginHistoryUserEntity()
        entity.userid = userData.userid
        entity.nickname = userData.nickname
        entity.photo = userData.pic
        // For example, platform 1 with mode 1 gives "0" and with any other mode gives "1".
        // Platform 4 gives "5", and unknown platforms give "0".
        entity.loginType = when (loginPlatform) {
            1 -> if (loginMode != 1) "1" else "0"
            2 -> "2"
            3 -> "3"
            4 -> "5"
            else -> "0"
        }
        entity.loginTime = userData.loginTime
        // vipStatus is 1 only when vipType equals 6. The svip and grade fields keep the entity
        // defaults.
        entity.vipStatus = if (userData.vipType == 6) 1 else 0
        entity.vipType = userData.vipType
        entity.userType = userData.vipUserType
        entity.userYType = userData.vipUserYType
        entity.nameplateId = userData.nameplateId
        entity.nameplateUrl = userData.nameplateUrl
        entity.nameplateDynamic = userData.nameplateDynamic
        saveHistoryUserAsync(entity)
    }

    /**
     * 获取历史用户列表：优先使用内存缓存，否则读取本地缓存并过滤、排序
     */
    fun getAllHistoryUserCache(): List<LoginHistoryUserEntity> {
        // The memory copy is returned without filtering again, so an entry can outlive the 30-day
        // window while the process runs.
        if (historyCache.isNotEmpty()) {
            return historyCache
        }
        var list: List<LoginHistoryUserEntity> = ArrayList()
        // Missing or empty stored JSON returns an empty list early, without filterAndSort adding
        // the current user.
        val json: String = getCache().get(KEY_HISTORY_USER) ?: return list
        if (json.isEmpty()) {
            return list
        }
        val parsed = ArrayList<LoginHistoryUserEntity>()
        try {
            val cacheList: List<LoginHistoryUserEntity>? = Gson().fromJson(
                json,
                object : TypeToken<List<LoginHistoryUserEntity>>() {}.type
            )
            // A null parse result makes !! throw. The catch below logs it and leaves parsed empty.
            parsed.addAll(cacheList!!)
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
        // Even after a failed parse, filterAndSort can still yield the logged-in user. Only a
        // non-empty result is cached, so an empty one rereads storage next time.
        list = filterAndSort(parsed)
        if (list.isNotEmpty()) {
            historyCache = list
        }
        return list
    }

    /**
     * 过滤出最近 30 天内登录的用户，按登录时间倒序排序；
     * 已登录时若当前用户不在列表中，则将其加到首位
     */
    private fun filterAndSort(userList: List<LoginHistoryUserEntity>): MutableList<LoginHistoryUserEntity> {
        // loginTime is compared in seconds, so the current milliseconds are divided by 1000.
        val now: Long = SystemUtils.nowMillis()
        val now2: Long = (now) / 1000L
        val maxPeriod: Long = (RECENT_LOGIN_DAYS * 24 * 60 * 60).toLong()
        // With maxPeriod 2,592,000, an entry logged in 31 days ago differs by 2,678,400 and is
        // dropped. One exactly 30 days old is kept, and a loginTime in the future gives a negative
        // difference and is kept.
        val clone: MutableList<LoginHistoryUserEntity> = userList.filter {
            (now2 - it.loginTime) <= maxPeriod
        }.toMutableList()

        if (clone.size > 1) {
            clone.sortWith(LoginTimeComparator())
        }
        // 当前用户若不在列表中，作为已登录账号参与展示
        if (EnvManager.isLoggedIn()) {
            val contained = clone.any { it.userid == EnvManager.getUserId() }
            if (!contained) {
                val accountInfo: LoginHistoryUserEntity? = buildCurrentUserEntity()
                if (accountInfo != null) {
                    // The built entity's loginTime is now, which matches the newest-first order.
                    clone.add(0, accountInfo)  // 添加到首位
                }
            }
        }

        return clone
    }

    /**
     * 添加或更新单个用户到缓存头部
     */
    fun addHistoryUser(user: LoginHistoryUserEntity?) {
        if (user == null) {
            return
        }
        val list = getAllHistoryUserCache()
        // With nothing cached, the user is not added at all. The stored list only grows once a
        // loaded list exists.
        if (list.isEmpty()) {
            return
        }
        // Example: with 5 cached and a new userid, newList has 6 and maxCount is 5, so the last
        // entry is cut. With 2 cached, newList has 3 and maxCount is 4, so nothing is cut.
        val maxCount = Math.max(list.size, DEFAULT_MAX_COUNT)
        // 先移除旧的同userid
        val newList = list.filter { it.userid != user.userid }.toMutableList()
        // saveHistoryUsers sorts again by loginTime, so the user's final position depends on its
        // loginTime. A loginTime older than 30 days drops it entirely.
        newList.add(0, user)
        val trimmed = if (newList.size > maxCount) {
            newList.subList(0, maxCount)
        } else {
            newList
        }
        saveHistoryUsers(trimmed)
    }

    fun deleteUser(userId: Long): Boolean {
        // Always passes true, so the current user's id and token are sent with the request.
        return deleteHistoryUserRemote(userId, true)
    }

    /**
     * Blocks on the network call, so it must run off the main thread. With isInCurrent false it
     * sends userid 0 and an empty token.
     */
    fun deleteHistoryUserRemote(userId: Long, isInCurrent: Boolean): Boolean {
        val url = Utils.getUrlsOrDefault(CommonConfigKeys.deleteHistoryUserUrl, "https://gateway.example/updateservice/v1/delete_dev_user")[0]
        // A new Retrofit instance is built on every call.
        val service = Retrofit.Builder()
            .baseUrl("https://gateway.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(LoginHistoryUserService::class.java)

        val headers: Map<String, String> = mapOf("Content-Type" to "application/json")

        val paramsJson = JSONObject()
        try {
            val timeMs: Long = System.currentTimeMillis()
            // A fresh key for each request, used both inside pk and to encrypt params.
            val signKey: String? = CryptoHelper.generateAesKey()
            val templateaPk = ConfigManager2.getInstance().getStringValue(CommonConfigKeys.puluAppRsa)
            paramsJson.put("plat", 1)
            paramsJson.put("gitversion", AppInfo2.getGitVersion())
            paramsJson.put("userid", if (isInCurrent) EnvManager.getUserId() else 0L)
            paramsJson.put("clienttime_ms", timeMs)

            val pkJson = JSONObject()
            pkJson.put("clienttime_ms", timeMs)
            pkJson.put("key", signKey)
            // The pk field signs the same clienttime_ms and session key used to encrypt params, so
            // both must come from one call to generateAesKey.
            paramsJson.put("pk", ParamCrypto.sign(pkJson.toString(), templateaPk))

            val encryptJson = JSONObject()
            encryptJson.put("token", if (isInCurrent) EnvManager.getUsername() else "")
            // The token and del_userid are sent only inside the encrypted params.
            encryptJson.put("del_userid", userId)
            paramsJson.put("params", CryptoHelper.encryptAes(encryptJson.toString(), signKey))
        } catch (e: JSONException) {
            // The request is still sent, carrying whatever fields were added before the exception.
            DebugLog.logException(e)
        }

        val body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsJson.toString())
        // ParamGenerator reads the same JSON text, so this must follow the completed paramsJson.
        val params: Map<String, String> = ParamGenerator.newBuilder()
            .setBody(paramsJson.toString()).build()
        var responseBody: ResponseBody? = null
        try {
            responseBody = service.deleteHistoryUser(url, headers, params, body).execute().body()
        } catch (e: IOException) {
            DebugLog.logException(e)
            // An IOException means failure and returns false.
            return false
        }
        val responseStr: String? = responseBody?.string()
        if (responseStr == null || responseStr.isEmpty()) {
            // Retrofit's body() is null for unsuccessful HTTP responses, which ends up here as
            // false.
            return false
        }
        // A response that isn't valid JSON throws JSONException out of this method.
        val jsonObj = JSONObject(responseStr)
        val status: Int = jsonObj.optInt("status", 0)
        // Only status 1 counts as success. A missing status reads as 0.
        return status == 1
    }

    @JvmStatic
    fun containsUserId(userId: Long): Boolean {
        // Checks only the in-memory list, so it returns false before any list is loaded.
        return historyCache.any { it.userid == userId }
    }

    fun setLastUserId(userId: Long) {
        // 0 is ignored, so a null user passed to saveHistoryUserAsync keeps the previous id.
        if (userId == 0L) {
            return
        }
        lastUserId = userId
        getCache().put(KEY_LAST_USERID, userId.toString())
    }

    fun getLastUserId(): Long {
        if (lastUserId > 0) {
            return lastUserId
        }
        try {
            val lastUserId: String? = getCache().get(KEY_LAST_USERID)
            // The local val shadows the field, and this.lastUserId is the field. A missing key or
            // non-numeric text throws, and the field stays 0.
            this.lastUserId = lastUserId!!.toLong()
        } catch (e: Exception) {
            DebugLog.logException(e)
        }

        // Refers to the field, because the local ends inside the try.
        return lastUserId
    }

    /**
     * Milliseconds since boot from elapsedRealtime, so it is comparable only with that clock. 0
     * means no successful fetch in this process.
     */
    fun getLastFetchTime(): Long {
        return lastFetchTime
    }

    fun isHistoryEnabled(): Boolean {
        // Any value other than "0" enables the feature.
        return ConfigManager2.getInstance().getStringValue(CommonConfigKeys.loginHistoryUserEnable) != "0"
    }

    fun isFetchedFromServer(): Boolean {
        return fetchedFromServer
    }

    /**
     * 同步拉取服务器历史登录用户列表
     */
    private fun fetchFromServer(needFxData: Boolean): List<LoginHistoryUserEntity> {
        // Reset first, so a failure anywhere below leaves it false.
        fetchedFromServer = false

        val url = Utils.getUrlsOrDefault(CommonConfigKeys.getDevUserAikstarUrl, "https://gateway.example/updateservice/v1/get_dev_user_aikstar")[0]
        val service = Retrofit.Builder()
            .baseUrl("https://gateway.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(LoginHistoryUserService::class.java)

        // If NativeParams throws, the headers carry empty strings. Unlike the other failures here,
        // this one goes to reportError.
        var machineId = ""
        var timeStamp = ""
        try {
            val settingPrefs: CommonSettingPrefs = CommonSettingPrefs.getInstance()
            machineId = NativeParams.getMachineIdCode(settingPrefs)
            timeStamp = NativeParams.getTimeStamp(settingPrefs)
        } catch (e: Exception) {
            DebugLog.reportError(e)
        }

        val headers: Map<String, String> = mapOf(
            "Content-Type" to "application/json",
            "KG-DEVID" to machineId,
            "KG-CLIENTTIMEMS" to timeStamp
        )

        val paramsJson = JSONObject()
        try {
            val timeMs: Long = System.currentTimeMillis()
            val signKey: String? = CryptoHelper.generateAesKey()
            val templateaPk = ConfigManager2.getInstance().getStringValue(CommonConfigKeys.puluAppRsa)
            paramsJson.put("plat", 1)
            paramsJson.put("gitversion", AppInfo2.getGitVersion())
            paramsJson.put("userid", EnvManager.getUserId())
            paramsJson.put("clienttime_ms", timeMs)

            val pkJson = JSONObject()
            pkJson.put("clienttime_ms", timeMs)
            pkJson.put("key", signKey)
            paramsJson.put("pk", ParamCrypto.sign(pkJson.toString(), templateaPk))

            // need_fxdata is sent only on request, bak_login is always 1, and new_login_type is
            // sent only when FeatureFlag is enabled.
            if(needFxData) {
                paramsJson.put("need_fxdata", 1)
            }
            paramsJson.put("bak_login", 1)
            if (FeatureFlag.isEnabled()) {
                paramsJson.put("new_login_type", 1)
            }

            val encryptJson = JSONObject()
            encryptJson.put("token", EnvManager.getUsername())
            // Only the token is encrypted in this request.
            paramsJson.put("params", CryptoHelper.encryptAes(encryptJson.toString(), signKey))
        } catch (e: JSONException) {
            DebugLog.logException(e)
        }

        val body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsJson.toString())
        val params: Map<String, String> = ParamGenerator.newBuilder()
            .setBody(paramsJson.toString()).build()

        var responseText: String? = null
        val call: Call<ResponseBody> = service.getHistoryUser(url, headers, params, body)
        val responseBody: ResponseBody? = try {
            call.execute().body()
        } catch (e: IOException) {
            DebugLog.logException(e)
            null
        }
        // A network failure leaves responseText null, which parseUserList turns into an empty list
        // with fetchedFromServer still false.
        responseText = responseBody?.string()

        // parseUserList sets fetchedFromServer and has already saved the list, so this check must
        // come after it.
        var resultList: List<LoginHistoryUserEntity> = parseUserList(responseText)
        if (fetchedFromServer) {
            // The parsed list is unfiltered and is filtered here. It shares entity objects with
            // the list stored by saveHistoryUsers, so the fxData merge carries over.
            resultList = filterAndSort(resultList)
            // 更新缓存
            historyCache = resultList
        }
        return resultList
    }
    /**
     * 从服务器返回的 JSON 字符串中解析历史用户列表
     */
    private fun parseUserList(responseStr: String?): List<LoginHistoryUserEntity> {
        val list = mutableListOf<LoginHistoryUserEntity>()
        if (responseStr == null || responseStr.isEmpty()) { // 请求信息为非空才执行后续的服务器数据解析
            return list
        }
        try {
            val responseJson = JSONObject(responseStr)
            // An empty server list returns before fetchedFromServer is set, so it counts as a
            // failed fetch and the cache is kept.
            val status: Int = responseJson.optInt("status", 0)
            val data: JSONObject? = responseJson.optJSONObject("data")
            if (status != 1 || data == null) {  // 解析服务器响应的状态码，=1时成功
                return list
            }
            val userArray: JSONArray? = data.optJSONArray("list")
            if (userArray == null || userArray.length() == 0) {  // if判断空用户历史登录数据列表
                return list
            }
            val length: Int = userArray.length()
            for (i in 0 until length) {
                // getJSONObject throws for a non-object element. The outer catch then returns the
                // entries parsed so far, with fetchedFromServer false and nothing saved.
                val userJson: JSONObject? = userArray.getJSONObject(i)
                if (userJson != null) {
                    val userEntity = LoginHistoryUserEntity()
                    userEntity.userid = userJson.optLong("userid")
                    // The null check keeps entity defaults, because optString on a JSON null
                    // returns the text "null".
                    if (!userJson.isNull("nickname")) {
                        userEntity.nickname = userJson.optString("nickname")
                    }
                    if (!userJson.isNull("photo")) {
                        userEntity.photo = userJson.optString("photo")
                    }
                    if (!userJson.isNull("login_type")) {
                        userEntity.loginType = userJson.optString("login_type")
                    }
                    userEntity.loginTime = userJson.optLong("logintime")
                    // A missing m_str becomes an empty string.
                    userEntity.phoneMd5 = userJson.optString("m_str")

                    // 解析 vipinfo 字段
                    val vipInfo: JSONObject? = userJson.optJSONObject("vipinfo")
                    if (vipInfo != null) {
                        userEntity.vipStatus = vipInfo.optInt("vip_statu")
                        userEntity.vipType = vipInfo.optInt("vip_type")
                        userEntity.userType = vipInfo.optInt("user_type")
                        userEntity.userYType = vipInfo.optInt("user_y_type")
                        // Missing svip fields become -1, while the other vip ints become 0 and the
                        // strings empty.
                        userEntity.svipLevel = vipInfo.optInt("svip_level", -1)
                        userEntity.svipScore = vipInfo.optInt("svip_score", -1)
                        userEntity.nameplateId = vipInfo.optInt("nameplate_id")
                        userEntity.nameplateUrl = vipInfo.optString("nameplate_url")
                        userEntity.nameplateDynamic = vipInfo.optString("nameplate_dynamic")
                        userEntity.nameplate_type = vipInfo.optInt("nameplate_type")
                        userEntity.nameplate_url_v1 = vipInfo.optString("nameplate_url_v1")
                        userEntity.nameplate_dynamic_v1 = vipInfo.optString("nameplate_dynamic_v1")
                        userEntity.lovers_pic = vipInfo.optString("lovers_pic")
                    }
                    // 解析 grade_info 字段
                    val gradeInfo: JSONObject? = userJson.optJSONObject("grade_info")
                    if (gradeInfo != null) {
                        userEntity.gradeInfo = LoginHistoryUserEntity.GradeInfo(
                            gradeInfo.optLong("userid"),
                            gradeInfo.optLong("duration"),
                            gradeInfo.optInt("p_grade")
                        )
                    }
                    // 解析 fxdata 字段
                    val fxData: JSONObject? = userJson.optJSONObject("fxdata")
                    if (fxData != null) {
                        val fxDataEntity = LoginHistoryUserEntity.FxData()
                        if (!fxData.isNull("nickname")) {
                            fxDataEntity.nickname = fxData.optString("nickname")
                        }
                        if (!fxData.isNull("userLogo")) {
                            fxDataEntity.userLogo = fxData.optString("userLogo")
                        }
                        if (!fxData.isNull("remark")) {
                            fxDataEntity.remark = fxData.optString("remark")
                        }
                        fxDataEntity.fansCount = fxData.optInt("fansCount")
                        val richLevel: JSONObject? = fxData.optJSONObject("richLevel")
                        if (richLevel != null) {
                            fxDataEntity.richlevel = richLevel.optInt("richlevel")
                        }
                        userEntity.fxData = fxDataEntity
                    }

                    // 解析 bak_login 字段（备用登录类型列表）
                    val bakLoginArray: JSONArray? = userJson.optJSONArray("bak_login")
                    if (bakLoginArray != null && bakLoginArray.length() > 0) {
                        val bakList = ArrayList<Int>()
                        // A non-numeric entry throws and abandons the parse in the same way.
                        for (j in 0 until bakLoginArray.length()) {
                            bakList.add(bakLoginArray.getInt(j))
                        }
                        userEntity.bakLoginTypeList = bakList
                    }
                    list.add(userEntity) // 输出的历史登录用户列表
                }
            }
            // 拉取成功，过滤后再放入缓存
            saveHistoryUsers(list)

            // Set after the save, so an exception while saving leaves it false.
            fetchedFromServer = true
            lastFetchTime = SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            DebugLog.logException(e)
        }
        return list
    }

    // ========== 账号切换协调相关方法 ==========

    /** 待切换的历史用户 */
    private var pendingLoginUser: LoginHistoryUserEntity? = null
    /** 是否正在添加账号 */
    private var addingAccount: Boolean = false
    /** 添加账号是否已静默完成（为 true 时不再提示添加成功） */
    private var addedSilently: Boolean = false

    @JvmStatic
    fun setPendingLoginUser(entity: LoginHistoryUserEntity?) {
        // Read by hasPendingAccountChange and finishAccountChange to pick the result toast.
        pendingLoginUser = entity
    }

    /** 获取待切换的历史用户 */
    @JvmStatic
    fun getPendingLoginUser(): LoginHistoryUserEntity? {
        return pendingLoginUser
    }

    @JvmStatic
    fun isAddingAccount(): Boolean {
        return addingAccount
    }

    @JvmStatic
    fun setAddingAccount(adding: Boolean) {
        addingAccount = adding
    }

    @JvmStatic
    fun setAddedSilently(silent: Boolean) {
        // Not cleared by resetPendingState or finishAccountChange, so it keeps its last value
        // until set again.
        addedSilently = silent
    }

    /** 是否有未完成的账号变动（账号切换 / 添加账号） */
    @JvmStatic
    fun hasPendingAccountChange(): Boolean = getPendingLoginUser() != null || isAddingAccount()

    @JvmStatic
    fun resetPendingState() {
        // Clears the same two fields as finishAccountChange, but shows no toast.
        setPendingLoginUser(null)
        setAddingAccount(false)
    }

    /** 账号变更结束：按状态提示结果并重置切换状态 */
    @JvmStatic
    fun finishAccountChange() {
        // A switch takes priority over an add. The add toast appears only when the new userid is
        // missing from the in-memory list and addedSilently is false.
        if (getPendingLoginUser() != null) {
            ToastUtil.show(AppState.getContext(), "切换成功")
        } else if (isAddingAccount() && !containsUserId(EnvManager.getUserId()) && !addedSilently) {
            // 新添加的账号且未静默完成时提示
            ToastUtil.show(AppState.getContext(), "添加账号成功")
        }
        setPendingLoginUser(null)
        setAddingAccount(false)
    }

    /** 获取当前已登录用户的 LoginHistoryUserEntity（从 EnvManager 读取） */
    private fun buildCurrentUserEntity(): LoginHistoryUserEntity? {
        if (!EnvManager.isLoggedIn()) {
            return null
        }
        val entity = LoginHistoryUserEntity()
        entity.userid = EnvManager.getUserId()
        entity.nickname = EnvManager.getAccountName()
        entity.photo = EnvManager.getUserImage()
        // 从 DefaultPrefs 读取上次登录类型，并映射为服务端的 login_type 字符串
        val prevType = DefaultPrefs.getInstance().previousLoginType
        // For example, "PHONE_PWD" maps to "1", while any unlisted or null type maps to "0".
        entity.loginType = when (prevType) {
            "ACCOUND_PWD", "PHONE_PWD2" -> "0"
            "PHONE_PWD" -> "1"
            "PLATFORM_WECHAT" -> "2"
            "PLATFORM_QQ" -> "3"
            "PLATFORM_SINA" -> "5"
            else -> "0"
        }
        // Seconds, to match the filterAndSort comparison.
        entity.loginTime = SystemUtils.nowMillis() / 1000
        // 从 CommonSettingPrefs 读取本地缓存的 vip 信息
        val vipTypeStr = CommonSettingPrefs.getInstance().localVipTypeString
        // Unparsable text gives 0, so vipStatus is 0.
        val vipType = ImageUrlUtils.parseIntOrDefault(vipTypeStr, 0)
        entity.vipStatus = if (vipType == 6) 1 else 0
        entity.vipType = vipType
        return entity
    }


    private class LoginTimeComparator : Comparator<LoginHistoryUserEntity> {

        override fun compare(entity1: LoginHistoryUserEntity, entity2: LoginHistoryUserEntity): Int {
            // Arguments are swapped for descending order: loginTimes 100 and 200 put 200 first.
            return compareValues(entity2.loginTime, entity1.loginTime)
        }

    }

    /**
     * 账号管理页面调用：加载历史用户并分场景合并服务器数据
     */
    fun observeHistoryUsersFrom(source: String, forceRefresh: Boolean): Observable<List<LoginHistoryUserEntity>> {
        return Observable.create<List<LoginHistoryUserEntity>> {
            // Only the live scene requests fxData.
            val forLive = source == SwitchUserDelegate.SwitchUserScene.LIVE.value
            val cached: List<LoginHistoryUserEntity> = getAllHistoryUserCache()
            var emitted = false
            if (cached.isNotEmpty()) {
                it.onNext(cached)
                emitted = true
            }
            // With a cache and forceRefresh false, there is one emission. With forceRefresh, the
            // cache is emitted and then the server list. A failed refresh leaves only the cached
            // emission.
            if (!emitted || forceRefresh) {
                val fetched = fetchFromServer(forLive)
                if (fetchedFromServer) {
                    it.onNext(fetched)
                    emitted = true
                }
            }
            // 缓存与服务器均无数据时，至少展示当前登录用户
            if (!emitted && EnvManager.isLoggedIn()) {
                // buildCurrentUserEntity also returns null when logged out, so nothing is emitted
                // in that case.
                val currentUser = buildCurrentUserEntity()
                if (currentUser != null) {
                    it.onNext(mutableListOf(currentUser))
                }
            }
            // Completes even when nothing was emitted, so subscribers may get no list at all.
            it.onCompleted()
        }.subscribeOn(Schedulers.io())
    }
}
