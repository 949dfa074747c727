package e50

/**
 * What a Jalderel router info carries beside its parsed fields, kept out of its JSON.
 */
class ExtraData {
    /** The id that ties a launched embedded page to its launch. */
    var encodedLaunchContext: String? = null
}
