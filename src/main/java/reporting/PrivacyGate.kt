package reporting

import com.zaltatro.privacy.api.IPrivacy
import hive.HiveFactory

/**
 * Provides access to the privacy service and exposes privacy status helpers.
 */
class PrivacyGate {

    companion object {
        /**
         * Resolved once; a null provider makes privacy count as not agreed.
         */
        private var privacy: IPrivacy? = HiveFactory.createImpl<IPrivacy>(IPrivacy::class.java)

        /**
         * Returns true when privacy has not been accepted yet.
         */
        @JvmStatic
        fun isPrivacyDenied(): Boolean = !isPrivacyAgreed()

        /**
         * Returns true when the resolved privacy provider reports acceptance.
         */
        @JvmStatic
        fun isPrivacyAgreed(): Boolean {
            return privacy?.isPrivacyAgreed() ?: false
        }
    }
}
