/*
 * Declares an empty marker interface with no members, which ChartConfig implements.
 */
package com.zaltatro.common.widget.chart

interface IChartView
