package crash;

/**
 * Holds one upload outcome. status starts at -1 until parsed and only 1 counts as ok. success is a
 * separate flag, changed only through setSuccess.
 */
public class CrashUploadResult {
    private boolean success;
    public int status = -1;
    public String error = "";
    public String fileName = "";

    public boolean isSuccess() {
        return this.success;
    }

    public boolean isStatusOk() {
        return this.status == 1;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "status=" + this.status + " error=" + this.error + " fileName=" + this.fileName;
    }
}
