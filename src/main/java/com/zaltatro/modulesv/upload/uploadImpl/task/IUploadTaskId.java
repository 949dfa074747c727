/*
 * Empty interface for upload task ids; it declares no methods.
 */
package com.zaltatro.modulesv.upload.uploadImpl.task;

public interface IUploadTaskId {
}
