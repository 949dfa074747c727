/*
 * Boot task that calls ClassVerifier's conditional class-verification disable.
 */
package app.boot.task

import app.media.ClassVerifier

class DisableVerifyTask : BootTask(
    "DisableVerifyTask", true, 10, {
        ClassVerifier.disableClassVerifyIfNeeded()
    }
)
