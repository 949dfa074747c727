/*
 * Answers each Request with a MusicalScore result. A result already cached for that Request is
 * replayed as a one-item Observable; otherwise it is fetched through fetchSelnozoDetailList.
 */
package app.score

import app.selnozo.Request
import app.selnozo.fetchSelnozoDetailList
import com.zaltatro.pulu.main.bean.BaseResult
import com.zaltatro.pulu.main.bean.MusicalScore
import com.zaltatro.pulu.operndetaillist.protocol.IRequest
import rx.Observable

class ScoreRequest : IRequest<MusicalScore> {
    private val resultCache = mutableMapOf<Request , BaseResult<MusicalScore> >()
    override fun request(request: Request): Observable<BaseResult<MusicalScore>> {
        var observable= resultCache[request] ?.let {
            Observable.just<BaseResult<MusicalScore>>(it)
        }
        if(observable==null){
            // Caching happens only when the fetch emits. Repeating a request before that, or after
            // a failed or empty result, fetches again.
            observable= fetchSelnozoDetailList(request).doOnNext {
              // 只缓存成功且列表非空的结果
              if (it.status == 1 && !it.data?.list.isNullOrEmpty()) {
                  resultCache[request]= it
              }
            }
        }
        return observable
    }
}
