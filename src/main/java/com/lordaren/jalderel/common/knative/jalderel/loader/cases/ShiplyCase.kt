/*
 * Base for loader cases that read from a resource handle. It resolves a directory or a file under
 * the path returned by IRes.e(), and its file checks accept only names made of letters, digits,
 * dot, underscore and hyphen.
 */
package com.lordaren.jalderel.common.knative.jalderel.loader.cases

import com.tencent.rdelivery.reshub.api.IRes
import app.log.JalderelLogger as KuiklyLogger
import java.io.File

abstract class ShiplyCase : LoaderCase {

    companion object {
        private const val FILE_NAME_ALLOWLIST = "^[a-zA-Z0-9._-]+$"
    }

    protected val createdAt: Long = System.currentTimeMillis()

    /**
     * Returns the child's path only when it exists and is a directory. fileName is not checked
     * against the allowlist here.
     */
    fun resolveDirPath(res: IRes?, fileName: String): String? {
        if (res == null) return null

        val resPath = res.e()
        KuiklyLogger.info("ShiplyCase", "checkResPath path:$resPath")
        if (resPath.isEmpty()) return null
        val file = File(resPath, fileName)
        return if (file.exists() && file.isDirectory) {
            file.path
        } else {
            KuiklyLogger.error("ShiplyCase", "checkAssetPath file not exists!")
            null
        }
    }

    fun resolveFilePath(res: IRes?, fileName: String): String? {
        if (res == null) return null
        // Names such as ../x or a/b fail the allowlist, so no path is ever built outside the
        // resource directory.
        if (!fileName.matches(FILE_NAME_ALLOWLIST.toRegex())) return null
        val resPath = res.e()
        val resolved = File(resPath).absolutePath
        val file = File(resolved, fileName)
        if (!file.isReadableFile()) {
            return null
        }
        return if (file.exists()) {
            file.path
        } else {
            KuiklyLogger.info("ShiplyCase", "checkResPath file not exists!")
            null
        }
    }

    fun hasResource(res: IRes?, fileName: String): Boolean {
        val path = resolveFilePath(res, fileName)
        return !path.isNullOrEmpty()
    }

    /**
     * For example, "base" becomes "base.apk", while null or a name containing a slash becomes an
     * empty string.
     */
    fun String?.toApkFileName(): String = if (this.isValidFileName()) "$this.apk" else ""

    private fun String?.isValidFileName(): Boolean =
        this != null && this.matches(FILE_NAME_ALLOWLIST.toRegex())

    private fun File.isReadableFile(): Boolean = canRead() && isFile
}
