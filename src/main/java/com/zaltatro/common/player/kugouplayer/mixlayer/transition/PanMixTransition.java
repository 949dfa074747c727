package com.zaltatro.common.player.kugouplayer.mixlayer.transition;

/**
 * 声相转场过渡配置类，继承自 BaseMixTransition
 * 包括起始和结束的声相参数
 */
public class PanMixTransition extends BaseMixTransition {
    /**
     * Pan values are stored as given; no range is enforced here.
     */
    public float startPan;        // 起始声相
    public float endPan;          // 结束声相

    /**
     * 构造方法，初始化声相转场过渡配置
     *
     * @param startTimeMs 起始时间（毫秒）
     * @param durationMs  转场过渡持续时间（毫秒）
     * @param startPan    起始声相
     * @param endPan      结束声相
     */
    public PanMixTransition(long startTimeMs, long durationMs, float startPan, float endPan) {
        super(startTimeMs, durationMs);
        this.startPan = startPan;
        this.endPan = endPan;
    }

    /**
     * 获取声相转场过渡的字符串表示
     *
     * @return 声相转场过渡配置的字符串描述，包含所有参数值
     */
    @Override
    public String toString() {
        return "PanMixTransition{" +
                "startPan=" + startPan +
                ", endPan=" + endPan +
                ", startTimeMs=" + startTimeMs +
                ", durationMs=" + durationMs +
                '}';
    }
}
