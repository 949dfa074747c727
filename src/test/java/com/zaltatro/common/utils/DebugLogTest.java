package com.zaltatro.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The debug flags come from the flag file, and every switch name follows them. */
@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    /**
     * Creates logDir if needed and replaces any flag file already there.
     */
    private void writeFlags(String content) throws IOException {
        File dir = new File(DebugLog.logDir);
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "debug.flags"))) {
            w.write(content);
        }
    }

    /**
     * Deletes the file and rereads the flags, so the next test starts from the no-file state.
     */
    @After
    public void tearDown() {
        new File(DebugLog.logDir, "debug.flags").delete();
        DebugLog.refreshDebugFlags();
    }

    @Test
    public void logBitTurnsEverySwitchOn() throws IOException {
        // Bit 1 alone turns on every logging switch. Bit 4 stays off, and password masking is off
        // while logging is on.
        writeFlags("1\n");
        DebugLog.refreshDebugFlags();
        assertTrue(DebugLog.loggingActive && DebugLog.isDebug && DebugLog.DEBUG && DebugLog.logEnabled
                && DebugLog.isLoggable && DebugLog.isDebugEnabled());
        assertFalse(DebugLog.flagBit4);
        assertFalse(DebugLog.pwdMaskEnabled);
    }

    @Test
    public void extraBitsCountOnlyWithLogging() throws IOException {
        // 20 is 16 + 4 without bit 1, so nothing counts. 21 adds bit 1, and then bits 4 and 16
        // take effect too.
        writeFlags("20");
        DebugLog.refreshDebugFlags();
        assertFalse(DebugLog.flagBit4 || DebugLog.flagBit16 || DebugLog.loggingActive);

        writeFlags("21");
        DebugLog.refreshDebugFlags();
        assertTrue(DebugLog.flagBit4 && DebugLog.flagBit16 && DebugLog.isStackTraceEnabled());
    }

    @Test
    public void missingOrBadFlagFileMeansOff() throws IOException {
        // Content that is not a number reads as logging off, with password masking on.
        writeFlags("on");
        DebugLog.refreshDebugFlags();
        assertFalse(DebugLog.loggingActive);
        assertTrue(DebugLog.pwdMaskEnabled);
    }

    @Test
    public void loginLogIsKeptEvenWithLoggingOff() {
        // With every flag off, the login log is still written. The path is joined by
        // concatenation, so logDir is taken to end with a separator.
        DebugLog.setDebugFlags(0);
        DebugLog.writeLoginLog("logout by password change");
        String text = FileUtil.readString(DebugLog.logDir + "login.txt");
        assertTrue(text != null && text.contains("logout by password change"));
    }
}
