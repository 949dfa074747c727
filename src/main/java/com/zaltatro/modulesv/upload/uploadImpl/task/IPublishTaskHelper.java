/*
 * Contract for code that writes publish parameters into an Android Bundle.
 */
package com.zaltatro.modulesv.upload.uploadImpl.task;

import android.os.Bundle;

public interface IPublishTaskHelper {

    void fillPublishParams(Bundle bundle);
}
