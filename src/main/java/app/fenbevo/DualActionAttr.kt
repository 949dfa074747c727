/*
 * Declares an attribute class that adds nothing beyond its ComposeAttr base.
 */
package app.fenbevo

import com.tencent.kuikly.core.base.ComposeAttr

class DualActionAttr : ComposeAttr()
