/*
 * Declares a callback that receives a frame time as a long.
 */
package interface_

interface IFrameTimeCallBack{
    fun onFrameTime(frameTime: Long)
}
