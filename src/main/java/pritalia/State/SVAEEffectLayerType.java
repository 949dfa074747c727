package pritalia.State;

/**
 * Type of a layer in the effect's project file: a video layer or a frame-sequence layer.
 */
public enum SVAEEffectLayerType {
    /**
     * VIDEO layers take frames from a video, SEQUENCE layers from separate frame images.
     */
    VIDEO,
    SEQUENCE
}
