/*
 * Returns a two-element array holding a file's MD5 digest and its extension with the dot; both
 * stay empty when the file is null or absent.
 */
package filenames;

import com.zaltatro.common.utils.EncryptUtils;

import java.io.File;

/**
 * 文件名拆分工具：根据文件生成摘要与扩展名数组。
 */
public class FileNameParts {

    public static String[] digestAndExtension(File file) {
        String[] info = {"", ""};

        if (file != null && file.exists()) {
            info[0] = EncryptUtils.md5(file);

            String fullFileName = file.getName();
            // Uses the last dot, so "a.tar.gz" yields ".gz".
            int separatorIndex = fullFileName.lastIndexOf(".");
            if (separatorIndex != -1) {
                info[1] = fullFileName.substring(separatorIndex, fullFileName.length());
            }
        }

        return info;
    }
}
