package com.zaltatro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zaltatro.android.app.boot.process.ProcessEntryCreator;
import com.zaltatro.boot.process.ProcessEntryFactory;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The process type read from the process name, and the entry each type gets, before and after acceptance. */
@RunWith(RobolectricTestRunner.class)
public class ProcessEntryFactoryTest {

    private static ProcessIdentity identityOf(String processName) {
        ShadowApplication.setProcessName(processName);
        return new ProcessIdentity();
    }

    /**
     * A null creator stands for the state before acceptance. createOrDefault must then give an
     * entry that needs no creator.
     */
    private static String entryBeforeAcceptance(String processName) {
        return ProcessEntryFactory.createOrDefault(identityOf(processName), null).getClass().getSimpleName();
    }

    @Test
    public void processNamesMapToTheirTypes() {
        assertEquals(1, identityOf("com.zaltatro.pulu").getProcessType());
        assertEquals(0, identityOf("com.zaltatro.pulu.support").getProcessType());
        assertEquals(9, identityOf("com.zaltatro.pulu.kma2").getProcessType());
        // A name outside the app's own package gets type 199.
        assertEquals(199, identityOf("com.other.app").getProcessType());
    }

    @Test
    public void beforeAcceptanceEachProcessGetsAPrivacyLessEntry() {
        assertEquals("PrivacyLessForegroundProcessEntry", entryBeforeAcceptance("com.zaltatro.pulu"));
        assertEquals("DefaultProcessApp", entryBeforeAcceptance("com.zaltatro.privacy"));
        assertEquals("DefaultProcessEntry", entryBeforeAcceptance("com.zaltatro.pulu.support"));
    }

    @Test
    public void afterAcceptanceSpecialProcessesAndMissingCreatorsAreRejected() {
        // After acceptance, create rejects the basic process outright, and a main process with no
        // creator fails on the null.
        assertThrows(IllegalAccessException.class,
                () -> ProcessEntryFactory.create(identityOf("com.zaltatro.basic"), null));
        assertThrows(NullPointerException.class,
                () -> ProcessEntryFactory.create(identityOf("com.zaltatro.pulu"), null));
    }

    private static String entryAfterAcceptance(String processName) {
        return ProcessEntryFactory.create(identityOf(processName), new ProcessEntryCreator()).getClass().getSimpleName();
    }

    @Test
    public void theAppsCreatorGivesEachProcessTypeItsEntry() {
        assertEquals("MainProcessEntry", entryAfterAcceptance("com.zaltatro.pulu"));
        assertEquals("SupportProcessEntry", entryAfterAcceptance("com.zaltatro.pulu.support"));
        assertEquals("RemoteProcessEntry", entryAfterAcceptance("com.zaltatro.pulu.message"));
        assertEquals("TaskProcessEntry", entryAfterAcceptance("com.zaltatro.pulu.kma2"));
        assertEquals("ChildProcessEntry", entryAfterAcceptance("com.zaltatro.crash"));
        // The basic process is checked only through createOrDefault, since create rejects it even
        // with a creator.
        assertEquals("LightProcessEntry", ProcessEntryFactory.createOrDefault(
                identityOf("com.zaltatro.basic"), new ProcessEntryCreator()).getClass().getSimpleName());
    }
}
