/*
 * Describes a navigation destination by type and string parameters, with nested fallback targets
 * and a legacy flag.
 */
package messagecenter

data class LandingTarget(
    val landingType: String,
    val params: Map<String, String>,
    val fallback: List<LandingTarget>,
    val legacyLikeObjectId: Boolean,
)
