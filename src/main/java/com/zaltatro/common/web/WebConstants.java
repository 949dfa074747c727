/*
 * A final class that declares no members of any kind.
 */
package com.zaltatro.common.web;

public final class WebConstants {}
