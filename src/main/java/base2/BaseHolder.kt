package base2

/**
 * Adds nothing to AccountListAdapter.
 */
class BaseHolder : AccountListAdapter()
