/*
 * Forwards the given info bundle to the shared progress delegate as an entity with code 10,
 * progress 0 and no path.
 */
package upload.task;

import android.os.Bundle;

import com.zaltatro.modulesv.upload.uploadImpl.UploadProgressDelegate;
import com.zaltatro.modulesv.upload.uploadImpl.entity.UploadProgressEntity;
import com.zaltatro.modulesv.upload.uploadImpl.task.IPublishTaskHelper;

public class UploadProgressPoster implements IPublishTaskHelper {
    @Override
    public void fillPublishParams(Bundle info) {
        UploadProgressDelegate.getInstance().onProgress(
                new UploadProgressEntity(10,
                        0, null, info));
    }
}
