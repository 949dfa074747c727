package com.lordaren.fireeye.cosupload

// TODO: 支持COSXMLTask.TaskStorageClass?
data class CosTarget(val region: String, val bucket: String, val objectKey: String)
