/*
 * Tags request URLs with a "requestfo" value plus a trail of recently shown page ids, and counts
 * how often each non-media URL is requested while that value stays the same. buildRequestFo reads
 * the value from the URL or falls back to a default, and times how long it has been unchanged.
 * Within the configured duration window it counts the URL. When the value changes, it hands
 * repeated URLs to reportRequestFos and clears both maps. onPageEvent fills visitedPages, whose
 * access order becomes the "#id/id" suffix appended to every returned value.
 */
package com.zaltatro.common.network

import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.zaltatro.common.base.AgreementPageLauncher
import com.zaltatro.common.config.CommonConfigKeys
import com.zaltatro.common.network.entity.RequestFoInfo
import com.zaltatro.common.utils.ImageUrlUtils
import com.zaltatro.common.utils.KGLog
import com.zaltatro.common.utils.SystemUtils
import com.zaltatro.framework.statistics.easytrace.Function2Part1
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask
import org.json.JSONObject
import app.AppState
import config3.ConfigManager2
import statistics.EasyTraceReporter
import user.EnvManager

object RequestFoManager {
    private var lastRequestFo:String?=null
    /**
     * Time in milliseconds when the current requestfo value was first seen; zero means no value
     * has been timed yet.
     */
    private var startTime:Long=0//ms
    /**
     * Every counted URL for the current value, keyed by full URL including its query.
     */
    private val requestInfos=HashMap<String,RequestFoInfo>()
    private var durationLimit:Int=0//s
    private var framePageId = 0
    private var pageId = 0

    private val excludedPaths = listOf(
            "/login_by_pwd",
            "/login_by_token",
            "/login_by_verifycode",
            "/login_by_mobile",
            "/login_by_openplat",
            "/login_by_quick_token",
            "/send_mobile_code",
            "/get_wechat_auth",
            "/check_mobile"
    )
    private var samplingRate:Long=0//[0~100]
    private var blacklist=""
    private var extraConfig=""

    /**
     * Runs once, on first use of the object; any parse failure leaves durationLimit and
     * samplingRate at zero, which turns off counting and reporting respectively.
     */
    init {
        try{
            val configStr= ConfigManager2.getInstance().getString(CommonConfigKeys.requestFo)
            val configJson= JSONObject(configStr)
            durationLimit=configJson.optInt("duration")
            samplingRate=configJson.optLong("sampling")
            blacklist=configJson.optString("blacklist")
        }catch (e:Exception){
        }
    }

    fun buildRequestFo(url:String):String?{
        var requestFo: String? = null
        // An empty URL returns "" before any shared state is touched.
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        requestFo = Uri.parse(url).getQueryParameter("requestfo")
        if (TextUtils.isEmpty(requestFo)){
            requestFo=AgreementPageLauncher.defaultRequestFo()
        }
        var deltaTime: Long
        //不相等时、不是初始化、重置变量，进行上报
        if(requestFo != lastRequestFo && !TextUtils.isEmpty(lastRequestFo)){
            deltaTime = 0
            startTime = System.currentTimeMillis()
            reportRequestFos()
            requestInfos.clear()
            reportedInfos.clear()
        }else{
            //相等或是初始化时，计算时长
            deltaTime = 0
            if (startTime == 0L){
                startTime = System.currentTimeMillis()
            }
            // Example: startTime 10000, now 25000 gives 15000 ms, i.e. 15 s, which is counted when
            // durationLimit is 20 but not when it is 10.
            deltaTime = System.currentTimeMillis() - startTime
        }
        KGLog.logInfoWithTag("RequestFoManager", "fo " + requestFo + " lastFo " + lastRequestFo + " duration " + deltaTime / 1000 + " requestDuration " + durationLimit)
        if (deltaTime / 1000 < durationLimit && url.isNotEmpty()) {
            if (!url.endsWith(".zip") && !url.endsWith(".jpg") && !url.endsWith(".jpeg")
                && !url.endsWith(".gif") && !url.endsWith(".png") && !url.endsWith(".so") && !url.endsWith(".webp")) {
                // Only the part before the first "?" is matched, by substring containment in the
                // raw blacklist string; a blacklisted URL returns "" without updating
                // lastRequestFo or adding the page suffix.
                val regex = Regex("\\?")
                val urls = regex.split(url, 0)
                val urlsWithoutQuery = urls.dropLastWhile { it.isEmpty() }
                if (!TextUtils.isEmpty(blacklist) && urlsWithoutQuery.isNotEmpty() && blacklist.contains(urlsWithoutQuery[0])) {
                    return ""
                }
                // A second or later hit increments count and copies the entry into reportedInfos,
                // so only URLs requested at least twice are reported.
                if (requestInfos.containsKey(url)) {
                    requestInfos[url]?.apply {
                        count = count.plus(1)
                    }?.apply {
                        reportedInfos[url] = this
                    }
                    KGLog.logInfoWithTag("RequestFoManager", "url2 $url")
                } else {
                    KGLog.logInfoWithTag("RequestFoManager", "url1 $url")
                    RequestFoInfo().apply {
                        count=count.plus(1)
                        this.url = url
                        requestInfos[url] = this
                    }
                }
            }
        }
        lastRequestFo = requestFo

        // Example: visitedPages holding 11, 22, 33 in access order appends "#11/22/33"; an empty
        // map appends nothing.
        val pageStackBuilder = StringBuilder()
        var first = true
        for ((visitedPageId) in visitedPages) {
            if (first) {
                pageStackBuilder.append("#" + visitedPageId)
                first = false
                continue
            }
            pageStackBuilder.append("/" + visitedPageId)
        }
        requestFo += pageStackBuilder.toString()
        KGLog.logInfoWithTag("RequestFoManager3", "fo $requestFo")
        return requestFo
    }

    /**
     * Returns false when the URL contains any listed login or verification path anywhere in it.
     */
    fun shouldCheckOnline(url: String): Boolean {
        KGLog.logInfoWithTag("testimg", "isCheckOnline $url")
        for (path in excludedPaths) {
            if (url.contains(path)) {
                return false
            }
        }
        return true
    }

    /**
     * Holds only entries that are shared with requestInfos and have count of at least 2.
     */
    private val reportedInfos= HashMap<String,RequestFoInfo>()

    fun reportRequestFos(){
        if (TextUtils.isEmpty(ImageUrlUtils.normalizeUrl(AppState.getContext().packageName))) {
            return
        }
        if(reportedInfos.size==0){
            return
        }
        val fragment= AgreementPageLauncher.getCurrentFragment()
        // Gives a bucket from 1 to 100 for non-negative ids, e.g. id 123456 gives 3456/100 + 1 =
        // 35, reported only when samplingRate is at least 35; a given user always lands in the
        // same bucket.
        val randomNumber=EnvManager.getUserId() % 10000/100 + 1
        if(samplingRate >= randomNumber){
            if (fragment==null){
                EasyTraceReporter.reportDefault(
                        BaseTraceTask(Function2Part1.event_223880)
                                .setSvar1(Gson().toJson(reportedInfos.values.toList()))
                )
            }else{
                EasyTraceReporter.reportDefault(
                        BaseTraceTask(Function2Part1.event_223880)
                                .setSvar1(Gson().toJson(reportedInfos.values.toList()))
                                .setSvar2(fragment.sourcePath)
                )
            }
        }
    }


    private var lastFramePageId = 0
    private var lastPageId = 0

    //最近访问的页面，按访问顺序排列，最多保留 MAX_SIZE 个
    private var visitedPages: LinkedHashMap<Int, Boolean> = object : LinkedHashMap<Int, Boolean>(MAX_SIZE, 0.75f, true) {
        override fun removeEldestEntry(eldest: Map.Entry<Int, Boolean>): Boolean {
            return size > MAX_SIZE
        }
    }
    fun onPageEvent(eventType: String, eventPageId: Int) {
        KGLog.logInfoWithTag("RequestFoManager", "eventType $eventType pageId $eventPageId")
        // One fixed page id is ignored as a frame page; a new frame page clears pageId so the old
        // page is not recorded under it.
        if (TextUtils.equals(eventType, "FramePageShow") && framePageId != eventPageId && eventPageId != 463467626) {
            framePageId = eventPageId
            pageId = 0
        } else if (TextUtils.equals(eventType, "PageShow")) {
            pageId = eventPageId
        }
        // Example: frame 100 shown with an empty map stores {100}; a later PageShow 7 gives {100,
        // 7}.
        if (framePageId > 0 && visitedPages.size == 0 || (framePageId > 0 && visitedPages.size > 0 && framePageId != lastFramePageId)) {
            visitedPages[framePageId] = true
            lastFramePageId = framePageId
        }
        if (pageId > 0 && visitedPages.size == 0 || (pageId > 0 && visitedPages.size > 0 && pageId != lastPageId)) {
            visitedPages[pageId] = true
            lastPageId = pageId
            // Because lastFramePageId now equals the page id, the next event re-puts the frame id,
            // moving it to the end: {100, 7} becomes {7, 100}.
            lastFramePageId = pageId
        }
    }

    private const val MAX_SIZE = 5

}
