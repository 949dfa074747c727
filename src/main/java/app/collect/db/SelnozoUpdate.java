package app.collect.db;

import java.util.List;

/** One score's chord data from the server, written over the collected row with the same selnozo_id. */
public class SelnozoUpdate {
    private final String selnozoId;
    private final long mixsongid;
    /**
     * Kept as passed, not copied, so later changes the caller makes show through getUseChord.
     */
    private final List<String> useChord;
    private final int useLevel;
    private final String selnozoName;

    public SelnozoUpdate(String selnozoId, long mixsongid, List<String> useChord, int useLevel, String selnozoName) {
        this.selnozoId = selnozoId;
        this.mixsongid = mixsongid;
        this.useChord = useChord;
        this.useLevel = useLevel;
        this.selnozoName = selnozoName;
    }

    public String getSelnozoId() {
        return selnozoId;
    }

    public List<String> getUseChord() {
        return useChord;
    }

    public int getUseLevel() {
        return useLevel;
    }

    public String getSelnozoName() {
        return selnozoName;
    }
}
