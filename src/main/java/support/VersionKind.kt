/*
 * Names which kind of version is meant: language, compiler or API.
 */
package support

@SinceKotlin("1.9")
public enum class VersionKind {
    LANGUAGE_VERSION,

    COMPILER_VERSION,

    API_VERSION
}
