package app.patch.model

/**
 * Sword 补丁信息
 * @property version 补丁版本
 * @property filePath 文件路径
 * @property fileSize 文件大小（字节）
 * @property fileHash 文件哈希值
 */
data class SwordPatch(
    val version: String,
    val filePath: String,
    val fileSize: Long,
    val fileHash: String
) {
    override fun toString(): String {
        // Adds a "byte" unit after fileSize, which the default data-class string would not show.
        return "SwordPatch(version='$version', filePath='$filePath', fileSize=$fileSize byte, fileHash='$fileHash')"
    }
}
