// Stand-in for Tencent Kuikly's core (not served by a registry): the observable property delegates
// a page declares (by observable(...), by observableList<T>()).
package com.tencent.kuikly.core.reactive.handler

import com.tencent.kuikly.core.reactive.ReactiveObserver
import com.tencent.kuikly.core.reactive.collection.ObservableList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class ObservableProperty<T>(private var value: T) : ReadWriteProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        ReactiveObserver.notifyRead(this)
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        ReactiveObserver.notifyChanged(this)
    }
}

/** A property whose reads are tracked and whose changes run the bindings that read it again. */
fun <T> observable(init: T): ReadWriteProperty<Any, T> = ObservableProperty(init)

/** A list property whose element changes run the bindings that read the list again. */
fun <T> observableList(): ReadWriteProperty<Any, ObservableList<T>> = ObservableProperty(ObservableList())
