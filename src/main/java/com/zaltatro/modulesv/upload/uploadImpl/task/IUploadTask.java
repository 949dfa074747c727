/*
 * Empty interface for upload task types; it declares no methods.
 */
package com.zaltatro.modulesv.upload.uploadImpl.task;

public interface IUploadTask {
}
