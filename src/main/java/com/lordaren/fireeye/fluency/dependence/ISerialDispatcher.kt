/*
 * Posts blocks for execution; each FluencyModule uses one instance as its asynchronous frame
 * dispatcher.
 */
package com.lordaren.fireeye.fluency.dependence

interface ISerialDispatcher {
    fun post(block:()->Unit)
}
