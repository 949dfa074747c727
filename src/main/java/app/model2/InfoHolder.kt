/*
 * Wraps one UserProfile in a read-only property so it can be passed along.
 */
package app.model2

import account.UserProfile

class InfoHolder(val info: UserProfile)// 自动存储传入的info
