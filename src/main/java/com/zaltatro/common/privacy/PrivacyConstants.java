/*
 * Empty final class in the privacy package; it declares no members.
 */
package com.zaltatro.common.privacy;

public final class PrivacyConstants {}
