/*
 * Declares an empty final class with no members.
 */
package com.zaltatro.common.filemanager.job;

public final class DownloadJobHelper {

}
