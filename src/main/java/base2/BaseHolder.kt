/*
 * Declares BaseHolder as a subclass of AccountListAdapter that adds no members of its own.
 */
package base2

import belvera.AccountListAdapter

class BaseHolder : AccountListAdapter()
