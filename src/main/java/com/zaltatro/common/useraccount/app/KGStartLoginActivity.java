/*
 * Login-and-registration activity under its own page id, inheriting all behavior unchanged.
 */
package com.zaltatro.common.useraccount.app;

import com.zaltatro.common.base.page.PageInfoAnnotation;

@PageInfoAnnotation(id = 746213998)
public class KGStartLoginActivity extends KgUserLoginAndRegActivity {


}
