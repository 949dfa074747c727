package app.theme.color

/** 透明颜色的颜色类型
 * @param colorType 颜色类型
 * @param alpha 透明率
 */
data class KGSKinColorTypeAlpha(
    val colorType: KinColorType,
    val alpha: Float = 1.0f,
)
