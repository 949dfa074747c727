package transfer;

/**
 * The modules whose load state ModuleStatusManager keeps; the PC transfer is the one the app
 * names.
 */
public enum TransferModuleType {
    /**
     * The only constant, so every module state kept belongs to the transfer.
     */
    TRANSFER
}
