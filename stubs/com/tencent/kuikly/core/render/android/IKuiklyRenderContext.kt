// Stand-in for Tencent Kuikly's Android renderer (not served by a registry): the context that the
// renderer hands to each view it creates. Only what the app's views use.
package com.tencent.kuikly.core.render.android

interface IKuiklyRenderContext
