package com.zaltatro.android.app.prediction

/**
 * What a prediction subscriber hands back for a predicted page or click, kept by the cache.
 */
interface PredictionResultHandle
