/*
 * Stand-in for the vivo push SDK, which no registry serves: the settings the client starts with.
 */
package com.vivo.push;

/** Stand-in (vivo push): client settings, built with {@link Builder}. */
public final class PushConfig {
    private final boolean privacyStatementAgreed;

    private PushConfig(boolean privacyStatementAgreed) {
        this.privacyStatementAgreed = privacyStatementAgreed;
    }

    public boolean isAgreePrivacyStatement() {
        return privacyStatementAgreed;
    }

    public static final class Builder {
        private boolean privacyStatementAgreed;

        public Builder agreePrivacyStatement(boolean agreed) {
            this.privacyStatementAgreed = agreed;
            return this;
        }

        public PushConfig build() {
            return new PushConfig(privacyStatementAgreed);
        }
    }
}
