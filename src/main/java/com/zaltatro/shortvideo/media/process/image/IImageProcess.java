package com.zaltatro.shortvideo.media.process.image;

import com.zaltatro.shortvideo.media.effect.imageprocess.IImageProcessListener;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateAdapter;
import com.zaltatro.shortvideo.media.effect.templateadapter.ITemplateListener;

/**
 * The image process (ImageProcessThread): runs a list of images, one timestamp each, through the
 * filter group and template on a GL thread of its own. Each call is a request to that thread.
 */
public interface IImageProcess {
    void init(int width, int height, IImageProcessListener imageProcessListener, ITemplateListener templateListener);

    /**
     * Paired by index with setTimestamps: image i is shown at timestamps[i].
     */
    void setImagePaths(String[] imagePaths);

    void setTimestamps(long[] timestamps);

    void process();

    /**
     * Runs event on the image process's GL thread, after the requests queued before it.
     */
    void queueEvent(Runnable event);

    /** The template adapter once init has run, else null. */
    ITemplateAdapter getITemplateAdapter();

    void destroy();
}
