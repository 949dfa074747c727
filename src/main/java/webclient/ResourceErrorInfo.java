package webclient;

/** A resource load error as the web view core reports it: its error code and description. */
public interface ResourceErrorInfo {
    int getErrorCode();

    /**
     * A CharSequence; call toString() where a String is needed.
     */
    CharSequence getDescription();
}
