/*
 * Declares an empty interface that nests an empty IVideoConsumerListener interface.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.mp4.media.consumer;

public abstract interface IVideoConsumer {
    
    public static abstract interface IVideoConsumerListener {}
}
