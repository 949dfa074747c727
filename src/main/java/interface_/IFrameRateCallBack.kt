/*
 * Declares a callback that receives a frame rate as an integer.
 */
package interface_

interface IFrameRateCallBack {
    fun onFrameRate(frameRate: Int)
}
