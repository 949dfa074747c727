/*
 * Tracks the bound media activity weakly, so the holder never keeps it alive, and answers
 * lifecycle queries from it. Every query returns null or false once nothing is bound or the
 * activity has been collected. Intents are packed and the activity is launched by reflectively
 * invoking MediaActivity's static methods.
 */
package app.boot

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import com.zaltatro.android.app.IMediaActivity
import com.zaltatro.android.app.MediaActivity
import com.zaltatro.page.framework.KGFragmentActivity
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the current media activity and starts it
 * through the static methods of [MediaActivity], looked up by reflection.
 */
object MediaActivityHolder {
    /**
     * Resolved on first use without locking.
     */
    private val mediaActivityClass: Class<*> by lazy(LazyThreadSafetyMode.NONE) {
        MediaActivity::class.java
    }

    private var activityRef: WeakReference<IMediaActivity>? = null

    @JvmStatic
    fun buildIntent(context: Context?, oriIntent: Intent, flag: Boolean): Intent {
        // getMethod only finds public methods, and the null receiver requires packIntent to be
        // static. A null result fails the cast to Intent.
        return mediaActivityClass.getMethod("packIntent", Context::class.java, Intent::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, context, oriIntent, flag) as Intent
    }

    @JvmOverloads
    @JvmStatic
    fun start(context: Context, sourceIntent: Intent) {
        launch(context, sourceIntent)
    }

    @JvmOverloads
    @JvmStatic
    fun launch(context: Context, sourceIntent: Intent, finishPlayer: Boolean = true) {
        mediaActivityClass.getMethod("startUp", Context::class.java, Intent::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, context, sourceIntent, finishPlayer)
    }

    fun bind(activity: IMediaActivity) {
        this.activityRef = WeakReference(activity)
    }

    fun unbind(activity: IMediaActivity) {
        // The identity check means an older activity unbinding after a newer one has bound leaves
        // the newer reference in place.
        if (activity === this.activityRef?.get()) {
            this.activityRef = null
        }
    }

    /**
     * Get `MediaActivity.lifecycle.state`.
     */
    fun getLifecycleState(): Lifecycle.State? {
        val activity = getActivity()
        return activity?.asActivity()?.lifecycle?.currentState
    }

    fun getActivity(): IMediaActivity? = activityRef?.get()

    fun getFragmentActivity(): KGFragmentActivity? {
        return getActivity()?.asActivity()
    }

    fun isStateAtLeast(state: Lifecycle.State): Boolean {
        val lifecycleState = getLifecycleState()
        return lifecycleState?.isAtLeast(state) == true
    }
}
