/*
 * Builds the per-process entry from a caller-supplied creator in one of two modes. create is
 * strict: a negative processType throws IllegalAccessException, and a missing creator or entry
 * throws NullPointerException. createOrDefault instead asks createEntryOrNull and, when that
 * yields nothing, falls back to a built-in entry chosen by process type.
 */
package com.zaltatro.boot.process

class ProcessEntryFactory {

    companion object {

        @JvmStatic
        fun create(identity: ProcessIdentity, creator: ICreator?): IProcessEntry {
            if (identity.processType < 0) throw reject()
            return creator?.createEntry(identity)
                ?: throw newNPE(identity)
        }

        @JvmStatic
        fun createOrDefault(identity: ProcessIdentity, creator: ICreator?): IProcessEntry {
            val createEntry = creator?.createEntryOrNull(identity)
            if (createEntry != null) {
                return createEntry
            }
            // processType 1 is tested before the special-process check, so a null creator with
            // type 1 always yields PrivacyLessForegroundProcessEntry.
            return when {
                identity.processType == 1 ->
                    PrivacyLessForegroundProcessEntry(identity)
                identity.isSpecialProcess() -> DefaultProcessApp(identity)
                else -> DefaultProcessEntry(identity)
            }
        }

        private fun reject() = IllegalAccessException("negative process should not come here")

        private fun newNPE(identity: ProcessIdentity) =
            NullPointerException("No process entry define for: $identity")
    }

    interface ICreator {
        fun createEntry(identity: ProcessIdentity): IProcessEntry

        fun createEntryOrNull(identity: ProcessIdentity): IProcessEntry?
    }

}
