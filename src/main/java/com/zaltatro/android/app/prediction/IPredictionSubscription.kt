package com.zaltatro.android.app.prediction

/**
 * A subscription to predictions.
 */
interface IPredictionSubscription
