package app.status

/**
 * The state of a hub resource on the device.
 */
enum class ResStatus {
    GOOD,
    NEED_DOWNLOAD,
    NEED_UPDATE,
    FILE_INVALID,
    /**
     * Values carry no number of their own; only name and declaration order tell them apart.
     */
    UNKNOWN,
}
