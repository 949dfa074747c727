package com.zaltatro.common.filemanager.downloadengine.entity;

/** How one URL of a download fared over HTTP. */
public class URLStatInfo implements java.io.Serializable {
}
