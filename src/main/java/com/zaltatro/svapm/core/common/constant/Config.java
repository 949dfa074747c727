/*
 * Constants interface that currently declares no members.
 */
package com.zaltatro.svapm.core.common.constant;

public interface Config {
}
