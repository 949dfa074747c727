/*
 * Declares no members, so implementing it only tags a type.
 */
package com.zaltatro.common.entity;

public abstract interface DownloadingFile
{
}
