/*
 * Checked exception whose message is fetched from PracticeConfig.tooManyMessage() each time one is
 * constructed.
 */
package sword.errors;

import app.misc.PracticeConfig;

public class DefaultMessageException extends Exception {

    public DefaultMessageException() {
        super(PracticeConfig.tooManyMessage());
    }
}
