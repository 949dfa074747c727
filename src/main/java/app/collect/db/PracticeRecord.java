/*
 * Holds one practice footprint row as PracticeFootprintStore reads it: id, json, op, synced flag
 * and the time readRecord normalized. op 0 marks a pending row and synced 1 a synced one; any
 * other values count as neither.
 */
package app.collect.db;

public class PracticeRecord {
    private final int op;
    private final long time;
    private final String selnozoId;
    private final String selnozoJson;
    private final int synced;

    public PracticeRecord(String selnozoId, String selnozoJson, int op, int synced, long time) {
        this.selnozoId = selnozoId;
        this.selnozoJson = selnozoJson;
        this.op = op;
        this.synced = synced;
        this.time = time;
    }

    public int getOp() { return op; }

    public String getSelnozoId() { return selnozoId; }

    public String getSelnozoJson() { return selnozoJson; }

    public long getTime() { return time; }

    public boolean isPending() { return op == 0; }

    public boolean isSynced() { return synced == 1; }
}
