// Stand-in for Tencent Kuikly's core (not served by a registry): the mark of an object that reaches
// the page's modules. The app's views only implement it.
package com.tencent.kuikly.core.module

interface IModuleAccessor
