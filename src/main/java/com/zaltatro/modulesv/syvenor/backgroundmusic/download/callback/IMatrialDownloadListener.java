/*
 * Declares an empty interface with no methods, so implementing it requires nothing.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.callback;

public interface IMatrialDownloadListener {

}
