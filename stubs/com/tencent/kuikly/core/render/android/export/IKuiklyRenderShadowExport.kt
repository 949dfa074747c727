// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): the shadow (layout
// measure) object the renderer may hand a view. Only what the app's views use.
package com.tencent.kuikly.core.render.android.export

interface IKuiklyRenderShadowExport
