/*
 * Loads a musical score for a Request and publishes each stage as a SelnozoDetailResult through
 * LiveData: Empty when loading starts, then Success or Error. The call goes through a lazily
 * created ScoreRequest on the io scheduler, and its outcome is delivered on the main thread, where
 * the LiveData is written. Every subscription is collected so onCleared can unsubscribe them.
 * loadScore does not consult tryAddRequest, so callers decide whether to check it first. Each
 * method first yields to SwordProxy when SwordSwitches.switches1 is set and the proxy reports
 * support.
 */
package score

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.selnozo.Request
import app.selnozo.SelnozoDetailResult
import app.score.ScoreRequest
import app.util6.SubscriptionUtils
import com.zaltatro.common.network.Utils
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MusicalScoreViewModel : ViewModel() {
    private val stateLiveData = MutableLiveData<SelnozoDetailResult>()
    private val state: LiveData<SelnozoDetailResult> = stateLiveData
    private val apiLazy = lazy {
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy0Arg(null, 2890513033224L)
            if (swordProxy.isSupported) return@lazy swordProxy.result as ScoreRequest
        }
        ScoreRequest()
    }
    private val subscriptions = mutableListOf<Subscription>()
    private val requestKeys = HashSet<String>()
    private val api: ScoreRequest
        get() {
            SwordSwitches.switches1?.let {
                val swordProxy = SwordProxy.proxy0Arg(this, 2873333163532L)
                if (swordProxy.isSupported) return swordProxy.result as ScoreRequest
            }
            return apiLazy.value
        }

    fun tryAddRequest(request:Request):Boolean{
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy1Arg(request, this, 2881923098126L)
            if (swordProxy.isSupported) return swordProxy.result as Boolean
        }
        val key = getRequestKey(request)
        // HashSet.add returns true only the first time a key is seen; nothing in this class
        // removes keys, so a repeat of the same song, instruments and level returns false for the
        // ViewModel's lifetime.
        return requestKeys.add(key)
    }
    private  fun getRequestKey(detail:Request):String{
        // E.g. mixsongid 123 and selnozo_level 2 give "123_<instruments>_2".
        return "${detail.mixsongid}_${detail.instruments}_${detail.selnozo_level}"
    }
    /**  对外可观察的 LiveData */
    fun getState(): LiveData<SelnozoDetailResult> {
        SwordSwitches.switches1?.let {
            val swordProxy = SwordProxy.proxy0Arg(this, 2869038196235L)
            if (swordProxy.isSupported) return swordProxy.result as LiveData<SelnozoDetailResult>
        }
        return state
    }

    fun loadScore(request: Request) {
        SwordSwitches.switches1?.let {
            if (SwordProxy.proxy1Arg(request, this, 2877628130829L).isSupported) return
        }
        // Set synchronously, so loadScore must run on the main thread; observers see Empty tagged
        // with this request before any result.
        stateLiveData.value = SelnozoDetailResult.Empty(request)
        val subscription = api.request(request)
            .subscribeOn(Schedulers.io())     // 后台请求
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                SwordSwitches.switches1?.let {
                    if (SwordProxy.proxy3Arg(this, request, data, null, 2894808000521L).isSupported) return@subscribe
                }
                // Only status 1 counts as success; each score item gets the request's mixsongid
                // and the response's songName before the result is published.
                if (data.status==1) {
                    val musicalScore = data.data
                    musicalScore?.list?.forEach {
                        it.setMixsongid(request.mixsongid)
                        it.setSongName(musicalScore.songName)
                    }
                    stateLiveData.value = SelnozoDetailResult.Success(musicalScore, request)
                } else {
                    stateLiveData.value = SelnozoDetailResult.Error(data.errcode, data.errmsg, request)
                }
            }) { e ->
                SwordSwitches.switches1?.let {
                    if (SwordProxy.proxy3Arg(this, request, e, null, 2903397935115L).isSupported) return@subscribe
                }
                val errorModel = Utils.toApmErrorWithCause(e)
                // Falls back to the message 请求异常 when the converted error carries no message.
                stateLiveData.value = SelnozoDetailResult.Error(errorModel.resultCode,errorModel.errMsg?:"请求异常",request)
            }
        subscriptions.add(subscription)
    }

    public override fun onCleared() {
        SwordSwitches.switches1?.let {
            if (SwordProxy.proxy0Arg(this, 2886218065423L).isSupported) return
        }
        super.onCleared()
        // Each collected subscription is handed to SubscriptionUtils.unsubscribeAll, then the list
        // is emptied; requestKeys is left as it is.
        subscriptions.forEach { SubscriptionUtils.unsubscribeAll(it) }
        subscriptions.clear()
    }
}
