package com.zaltatro.audiovisualizerlib.compositor.egl;

public class EglManagerFactory
{
    /**
     * This always returns a new EglManagerImpl, with the three factories stored as given.
     */
    public static EglManager create(EglFactories.ConfigManager2 configChooser, EglFactories.ContextFactory contextFactory, EglFactories.SurfaceFactory surfaceFactory) {
        return new EglManagerImpl(configChooser, contextFactory, surfaceFactory);
    }
}
