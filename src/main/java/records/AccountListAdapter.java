package records;

/**
 * The cached record type whose class name ends the data collection's record URIs
 * (com.zaltatro.datacollect.base.cache.CacheUris); only its name is used.
 */
public class AccountListAdapter {
}
