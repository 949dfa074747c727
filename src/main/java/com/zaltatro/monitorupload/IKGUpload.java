/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.zaltatro.monitorupload;

public interface IKGUpload {
}
