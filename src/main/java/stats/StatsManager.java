package stats;

/**
 * The statistics uploads' API key and secret, which the data-collect configuration hands in.
 */
public class StatsManager {

    /**
     * Static and mutable: setting it changes the key for every reader in the process.
     */
    public static String cryptApiKey = "";
    public static String cryptApiSecret = "";
}
