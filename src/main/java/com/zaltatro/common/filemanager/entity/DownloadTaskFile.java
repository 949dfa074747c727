/*
 * Subclass of KGFile that adds no members of its own.
 */
package com.zaltatro.common.filemanager.entity;

public class DownloadTaskFile extends KGFile{
}
