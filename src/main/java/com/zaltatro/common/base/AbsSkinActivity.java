package com.zaltatro.common.base;

/**
 * An activity that follows the skin; the skin hooks come from {@link AbsFrameworkActivity}.
 */
public abstract class AbsSkinActivity extends AbsFrameworkActivity {
}
