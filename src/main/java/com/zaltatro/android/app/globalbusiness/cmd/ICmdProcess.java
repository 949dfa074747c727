/*
 * Contract pairing a numeric command code with a handler for command strings.
 */
package com.zaltatro.android.app.globalbusiness.cmd;

public interface ICmdProcess {

    long cmdCode();

    boolean process(String command);
}
