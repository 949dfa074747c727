package account;

/**
 * One saved account that the account server reports as already linked to the third-party account
 * being logged in (an item of ThirdAccountCheckResult). UserLogin only counts the items.
 */
public class ThirdAccountItem {
}
