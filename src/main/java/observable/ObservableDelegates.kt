/*
 * Builds property delegates for pager-scoped observable state, choosing the backing implementation
 * from a ComposeDispatcher mode. In the default mode, the value property or list property is tied
 * to a FragmentStack built from the receiving PagerScope. Any other mode is handed to its
 * ObservableProvider. The two deprecated variants take no scope and get their delegates from
 * DownloadJobManager.
 */
package observable

import collection.ObservableList
import com.tencent.kuikly.core.base.PagerScope
import com.tencent.kuikly.core.reactive.ObservableProvider
import kotlin.properties.ReadWriteProperty
import log.PagerLog
import reactive.ComposeDispatcher
import reactive.DownloadJobManager
import reactive.FragmentStack
import reactive.ObservableListProperty
import reactive.ObservableValueProperty

fun <T> PagerScope.observable(mode: ComposeDispatcher, initialValue: T): ReadWriteProperty<Any, T> {
    return when (mode) {
        // The when compares mode to defaultMode() by equality, so only a mode equal to that value
        // takes this branch.
        ComposeDispatcher.defaultMode() -> ObservableValueProperty(initialValue, FragmentStack(this))
        else -> {
            if (mode !is ObservableProvider) {
                PagerLog.error("observable $mode is not implemented")
            }
            (mode as ObservableProvider).b(this, initialValue)
        }
    }
}

@Deprecated("")
fun <T> observableSimple(initialValue: T): ReadWriteProperty<Any, T> {
    return DownloadJobManager.observable(initialValue)
}

@Deprecated("")
fun <T> observableListSimple(): ReadWriteProperty<Any, ObservableList<T>> {
    return DownloadJobManager.observableList()
}

fun <T> PagerScope.observableList(mode: ComposeDispatcher): ReadWriteProperty<Any, ObservableList<T>> {
    return when (mode) {
        // Each call creates its own empty ObservableList, so separate properties never share list
        // contents.
        ComposeDispatcher.defaultMode() -> ObservableListProperty(ObservableList(), FragmentStack(this))
        else -> {
            if (mode !is ObservableProvider) {
                PagerLog.error("observableList $mode is not implemented")
            }
            (mode as ObservableProvider).a(this)
        }
    }
}
