/*
 * Contract for uploading a task object and reporting whether uploading is turned on.
 */
package com.zaltatro.monitorupload;

public interface IBasicOpt {
    void upload(Object task);

    boolean isEnabled();
}
