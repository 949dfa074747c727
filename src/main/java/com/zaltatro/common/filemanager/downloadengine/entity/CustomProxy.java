package com.zaltatro.common.filemanager.downloadengine.entity;

/** A proxy that the carrier's free-traffic service sets for a download (Engine.IUnicomProxy). */
public class CustomProxy {
}
