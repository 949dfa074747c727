/*
 * Holds one prediction rule: a handler that turns a PredictionInfo snapshot into a
 * PredictionResultHandle, plus score, weight and priority values set only at construction. Every
 * public read (predict and each getter) first offers the call to SwordProxy when
 * SwordSwitches.switches1 is set, and returns the proxy's result if it reports support. Otherwise
 * it falls back to the stored value or handler.
 */
package app.prediction

import com.zaltatro.android.app.prediction.PredictionResultHandle
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordProxyResult
import com.tencent.qqmusic.sword.SwordSwitches

public class PredictionItem {
    /**
     * 无参构造函数
     */
    constructor()

    /**
     * 具有参数的构造函数
     * @param initialScore 初始分数
     * @param initialWeight 初始权重
     * @param initialPriority 初始优先级
     */
    constructor(
        initialScore: Float=0f,
        initialWeight: Float=1f,
        initialPriority: Int=0,
        handleFunc: ((info: PredictionInfo) -> PredictionResultHandle)
    ) {
        // There is no primary constructor, so the property initializers below (0, 1, 0 and the
        // null-returning handler) run before this body and are then overwritten. Passing only
        // handleFunc therefore gives the same numbers as those defaults.
        score = initialScore
        weight = initialWeight
        priority = initialPriority
        handler = handleFunc
    }

    /**
     * 预测逻辑處理方法，返回一个PredictionResultHandle实例
     * @param info 预测环境快照
     * @return PredictionResultHandle 实例
     * @return null 无预测动作
     */
    private var handler: (info: PredictionInfo) -> PredictionResultHandle? = {null}
    /**
     * Returns whatever the handler yields. An item built with the no-argument constructor keeps
     * the default handler, so it always yields null, which means no prediction action.
     */
    public fun predict(info: PredictionInfo): PredictionResultHandle? {
        if (SwordSwitches.switches1 != null) {
            val result: SwordProxyResult = SwordProxy.proxy1Arg(info, this, 46613280757772L)
            if (result.isSupported)
                return result.result as PredictionResultHandle?
        }
        return handler(info)
    }

    /**
     * 预测分数
     */
    public var score: Float = 0f
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 46604690823178L)
                if (result.isSupported)
                    return result.result as Float
            }
            return field
        }
        /**
         * The private setter leaves the constructor as the only writer, so the value stays fixed
         * once the item is built.
         */
        private set

    /**
     * 权重系数
     */
    public var weight:Float = 1f
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 46608985790475L)
                if (result.isSupported)
                    return result.result as Float
            }
            return field
        }
        private set

    /**
     * 执行优先级
     */
    public var priority:Int = 0
        get() {
            if (SwordSwitches.switches1 != null) {
                val result: SwordProxyResult = SwordProxy.proxy0Arg(this, 46600395855881L)
                if (result.isSupported)
                    return result.result as Int
            }
            return field
        }
        private set
}
