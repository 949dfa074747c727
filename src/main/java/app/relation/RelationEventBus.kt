/*
 * Singleton bus holding one BehaviorSubject per event kind, so each new observer first gets the
 * latest event of that kind, if any.
 */
package app.relation

import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * 关注、拉黑事件bus
 */
object RelationEventBus {

    /**
     * toSerialized lets posts arrive concurrently from any thread while emissions stay sequential.
     */
    private val followSubject = BehaviorSubject.create<RelationChangeEvent>().toSerialized()
    private val blackSubject = BehaviorSubject.create<RelationChangeEvent>().toSerialized()

    fun postFollowEvent(event: RelationChangeEvent) {
        followSubject.onNext(event)
    }

    fun observeFollowEvents(): Observable<RelationChangeEvent> {
        return followSubject.asObservable()
    }

    fun postBlackEvent(event: RelationChangeEvent) {
        blackSubject.onNext(event)
    }

    fun observeBlackEvents(): Observable<RelationChangeEvent> {
        return blackSubject.asObservable()
    }
}
