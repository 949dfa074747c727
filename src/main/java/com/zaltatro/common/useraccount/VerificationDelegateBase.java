/*
 * Empty base class of VerificationDelegate that adds no fields or behaviour.
 */
package com.zaltatro.common.useraccount;

public class VerificationDelegateBase {
}
