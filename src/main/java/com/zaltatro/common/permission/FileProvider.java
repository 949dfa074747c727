package com.zaltatro.common.permission;

/**
 * The provider that shares the app's files by content uri (authority: the package name plus
 * ".file.path.share", paths in xml/permission_file_paths).
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
