/*
 * Pairs a local file name with its path, for attaching to an issue.
 */
package com.lordaren.fireeye.lib.base.report

class IssueFile(
    //本地文件名称
    val fileName: String,
    //文件路径
    val filePath: String)
