/*
 * Turns the results of relation actions into toast messages. observeResult attaches a
 * FollowActionObserver to an observable through doOnEach, so each emitted RelationActionEntity and
 * any error shows a toast while the stream passes through unchanged. Success texts and fallback
 * failure texts come from the companion's per-action mappings, which the observer reads through
 * the companion's private functions.
 */
package app.relation2

import app.relation.RelationAction
import com.zaltatro.common.utils.ToastUtil
import com.zalnelor.common.relation.entity.RelationActionEntity
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import rx.Observable
import rx.Observer

/**
 * Holds only the action, which picks the toast text; observeResult creates one instance per
 * observed stream.
 */
class FollowActionObserver(
    private val action: RelationAction
) : Observer<RelationActionEntity> {

    override fun onCompleted() {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // proxy's result replaces the method body; every guarded method here follows this pattern.
        // Completion itself shows nothing.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 44117904721423L).isSupported) {
            return
        }
    }

    override fun onError(e: Throwable?) {
        // Any stream error shows the generic failure text for the action; the throwable is
        // ignored, so a null e is fine.
        showToast(ActionMessages.getFailMessage(action))
    }

    override fun onNext(entity: RelationActionEntity) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(entity, this, 44122199689224L).isSupported) {
            return
        }
        // A successful entity always shows the fixed success text, even if it also carries error
        // or data.
        if (entity.isSuccess) {
            showToast(ActionMessages.getSuccessMessage(action))
            return
        }
        // Prefer the server's error text, then the data payload, then a generic failure message
        val message = entity.error?.takeIf { it.isNotBlank() }
            ?: entity.data?.asString?.takeIf { it.isNotBlank() }
            ?: ActionMessages.getFailMessage(action)
        // Example: isSuccess false, error "" and data holding "limit reached" gives "limit
        // reached"; error and data both null give the action's failure text.
        showToast(message)
    }

    private fun showToast(message: String?) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 44126494656521L).isSupported) {
            return
        }
        ToastUtil.show(message)
    }

    companion object ActionMessages {
        // Shows a toast for each result emitted by the given observable
        fun observeResult(
            action: RelationAction,
            observable: Observable<RelationActionEntity>?
        ): Observable<RelationActionEntity>? {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy2Arg(action, observable, this, 44757854858252L)
                if (result.isSupported) {
                    return result.result as Observable<RelationActionEntity>?
                }
            }
            // doOnEach calls the observer for every notification without consuming it, so toasts
            // appear only once the returned observable is subscribed; a null observable yields
            // null.
            return observable?.doOnEach(
                FollowActionObserver(action)
            )
        }

        private fun getSuccessMessage(action: RelationAction): String {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(action, this, 44762149825549L)
                if (result.isSupported) {
                    return result.result as String
                }
            }
            // The when has no else branch, so each RelationAction constant needs an arm here and
            // in getFailMessage.
            return when (action) {
                RelationAction.FOLLOW -> "关注成功"
                RelationAction.UNFOLLOW -> "已取消关注"
                RelationAction.ADD_BLACK -> "已拉黑"
                RelationAction.CANCEL_BLACK -> "已解除黑名单"
            }
        }

        private fun getFailMessage(action: RelationAction): String {
            if (SwordSwitches.switches1 != null) {
                val result = SwordProxy.proxy1Arg(action, this, 44766444792846L)
                if (result.isSupported) {
                    return result.result as String
                }
            }
            return when (action) {
                RelationAction.FOLLOW -> "关注失败，请稍后重试"
                RelationAction.UNFOLLOW -> "取消关注失败，请稍后重试"
                RelationAction.ADD_BLACK -> "拉黑失败，请稍后重试"
                RelationAction.CANCEL_BLACK -> "解除黑名单失败，请稍后重试"
            }
        }
    }
}
