/*
 * Event carrying the clicked VideoFuncEntity in a public mutable field.
 */
package galdetia;

import com.zaltatro.modulesv.syvenor.entity.VideoFuncEntity;

public class VideoFuncClickEvent {
    public VideoFuncEntity videoFunc;

    public VideoFuncClickEvent(VideoFuncEntity item) {
        videoFunc = item;
    }
}
