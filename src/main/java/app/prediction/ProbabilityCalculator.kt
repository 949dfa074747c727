/*
 * Turns an arithmetic formula template into a per-item weight for lists of IPredictionData.
 * calculateProbabilities drives the flow: it builds a template once with buildWeightTemplate,
 * fills it per item with substituteVariables, then hands the text to computeProbability → evaluate
 * → tokenize → toPostfix → evaluateRpn. evaluate catches any exception in that chain and returns
 * 0.0. No state is kept between calls; the only outside inputs are PredictionConfig and the system
 * clock. Every method first offers its arguments to SwordProxy and returns that result when it
 * reports isSupported.
 */
package app.prediction

import android.annotation.SuppressLint
import com.zaltatro.android.app.prediction.mode.IPredictionData
import com.zaltatro.common.utils.DebugLog
import com.tencent.qqmusic.sword.SwordProxy
import com.tencent.qqmusic.sword.SwordSwitches
import java.util.ArrayList
import java.util.Locale
import java.util.Stack
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min

/**
 * 概率计算工具类
 */
class ProbabilityCalculator {
    /**
     * All members live in the companion, so callers use them without an instance, and none of them
     * store anything between calls.
     */
    companion object {
        
        /**
         * 使用逆波兰表达式计算
         */
        private fun evaluateRpn(expression: List<String>): Double {
            // When SwordSwitches.switches1 is non-null and the proxy reports isSupported, its
            // result is returned and the local evaluation below never runs; the same guard opens
            // every method here.
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    expression,
                    this,
                    46424302194184L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as Double
                }
            }
            // The stack holds operands only; operators act on the top two values and push the
            // result back. For example, ["3","4","2","*","-"] leaves 8 after "*" and then 3-8 =
            // -5.
            val stack = Stack<Double>()
            for (token in expression) {
                var result: Double
                // Same test as isNumber: digits, optionally followed by a dot and more digits.
                // Anything else, including "(" or ".", is treated as an operator.
                if (token.matches("^([0-9]+[.][0-9]*)$".toRegex()) || token.matches("^([0-9]+)$".toRegex())) {
                    stack.push(token.toDouble())
                } else {
                    // The right operand is popped first, so "-" and "/" keep infix order. Too few
                    // operands, as with a leading unary minus, throws on pop, and evaluate turns
                    // that into 0.0.
                    val rightOperand = stack.pop()
                    val leftOperand = stack.pop()
                    result = when (token) {
                        "*" -> leftOperand * rightOperand
                        "+" -> leftOperand + rightOperand
                        "-" -> leftOperand - rightOperand
                        "/" -> leftOperand / rightOperand
                        else -> throw Exception("运算符错误！")
                    }
                    stack.push(result)
                }
            }
            // Only the top value is returned. Extra values left below it are ignored, and an empty
            // stack throws.
            return stack.pop()
        }

        /**
         * 将输入表达式转换为字符串列表(将数字与运算符分次添加到列表中)
         */
        private fun tokenize(expression: String): List<String> {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    expression,
                    this,
                    46420007226383L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as List<String>
                }
            }
            // The loop reads expression[0] before any length check, so an empty string throws
            // here.
            val tokens = ArrayList<String>()
            var index = 0
            while (true) {
                val ch = expression[index]
                // Digits and dots are gathered greedily into one token. "12.5+3" yields
                // "12.5","+","3", while "1.2.3" or ".5" become single tokens that isNumber later
                // rejects.
                if (ch == '.' || (ch in '0'..'9')) {
                    var number = ""
                    while (index < expression.length) {
                        val next = expression[index]
                        if (next !in '0'..'9' && expression[index] != '.') {
                            break
                        }
                        number = number + expression[index]
                        index++
                    }
                    tokens.add(number)
                } else {
                    // Every other character becomes its own one-character token, including letters
                    // left in the formula; toPostfix rejects those.
                    index++
                    tokens.add("" + ch)
                }
                if (index >= expression.length) {
                    return tokens
                }
            }
        }

        /**
         * 将中缀表达式列表转换为逆波兰表达式列表
         */
        private fun toPostfix(tokens: List<String>): List<String> {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    tokens,
                    this,
                    46398532389898L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as List<String>
                }
            }
            // Shunting-yard conversion: numbers go straight to output, and operators wait on the
            // stack until a lower- or equal-priority operator or a closing bracket pushes them
            // out.
            val stack = Stack<String>()
            val output = ArrayList<String>()
            for (token in tokens) {
                if (isOperator(token)) {
                    if (!stack.isEmpty() && "(" != stack.peek()) {
                        val currentPriority = priority(token)
                        // Using <= pops equal-priority operators, which makes them
                        // left-associative: "8-3-2" becomes 8 3 - 2 -, giving 3, not 7.
                        if (currentPriority <= priority(stack.peek())) {
                            while (!stack.isEmpty() && "(" != stack.peek()) {
                                if (priority(token) <= priority(stack.peek())) {
                                    output.add(stack.pop())
                                } else {
                                    break
                                }
                            }
                        }
                    }
                    stack.push(token)
                } else if (isNumber(token)) {
                    output.add(token)
                } else if ("(" == token) {
                    stack.push(token)
                } else if (")" == token) {
                    // Operators are emitted up to the matching "(", which is then discarded. With
                    // no "(" on the stack the loop just empties it.
                    while (!stack.isEmpty()) {
                        if ("(" == stack.peek()) {
                            stack.pop()
                            break
                        }
                        output.add(stack.pop())
                    }
                } else if ("." == token) {
                    // A lone "." passes through as output; evaluateRpn then sees it as an unknown
                    // operator and throws.
                    output.add(token)
                } else {
                    throw RuntimeException("有非法字符！")
                }
            }
            // Leftover operators are flushed in stack order. An unclosed "(" is flushed too and
            // later makes evaluateRpn throw.
            while (!stack.isEmpty()) {
                output.add(stack.pop())
            }
            return output
        }

        fun priority(op: String): Int {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    op,
                    this,
                    46415712259086L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as Int
                }
            }
            // Two levels: * and / (1) bind tighter than + and - (0). Any other token gets -1.
            return if ("*" == op || "/" == op) 1 else if ("+" == op || "-" == op) 0 else -1
        }

        fun isNumber(num: String): Boolean {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    num,
                    this,
                    46407122324492L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as Boolean
                }
            }
            // Accepts "5", "5." and "5.25", but not ".5", signs or exponent notation.
            return num.matches("^([0-9]+[.][0-9]*)$".toRegex()) || num.matches("^([0-9]+)$".toRegex())
        }

        private fun isOperator(token: String): Boolean {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    token,
                    this,
                    46402827357195L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as Boolean
                }
            }
            return "+" == token || "-" == token || "*" == token || "/" == token
        }

        /**
         * 替换公式模板中的变量
         */
        @SuppressLint("DefaultLocale")
        private fun substituteVariables(
            template: String,
            currentMax: Float,
            currentMin: Float,
            historyMax: Float,
            historyMin: Float,
            historyMinInMatched: Float,
            avg: Int,
            numMax: Int,
            numHis: Int,
            expValue: Double,
            currentValue: Float,
            historyValue: Float
        ): String {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxyALotArgs(
                    arrayOf<Any>(
                        template,
                        currentMax,
                        currentMin,
                        historyMax,
                        historyMin,
                        historyMinInMatched,
                        avg,
                        numMax,
                        numHis,
                        expValue,
                        currentValue,
                        historyValue
                    ),
                    this,
                    46441482063372L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as String
                }
            }
            // Combined bounds over the current and history ranges, exposed to the template as max0
            // and min0.
            val max0 = max(currentMax, historyMax)
            val min0 = min(currentMin, historyMin)
            // Order matters: "min2Ex" must be replaced before "min2", or its prefix would be
            // swapped first and leave the value followed by "Ex". exp is written with three
            // decimals in Locale.US so the tokenizer always sees a '.' decimal point. Example:
            // "0.6*p1+0.4*p2" with p1 = 80.0 and p2 = 50.0 becomes "0.6*80.0+0.4*50.0".
            return template
                .replace("max1", currentMax.toString())
                .replace("min1", currentMin.toString())
                .replace("max2", historyMax.toString())
                .replace("min2Ex", historyMinInMatched.toString())
                .replace("min2", historyMin.toString())
                .replace("max0", max0.toString())
                .replace("min0", min0.toString()) // min(curr...,hisMin)
                .replace("avg", avg.toString())
                .replace("totalDefault", numMax.toString())
                .replace("totalUser", numHis.toString())
                .replace("exp", String.format(Locale.US, "%.3f", expValue)) // 时间频次因子
                .replace("p1", currentValue.toString())
                .replace("p2", historyValue.toString())
        }

        fun evaluate(expression: String): Double {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy1Arg(
                    expression,
                    this,
                    46428597161481L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as Double
                }
            }
            // An empty or blank expression fails at expression[0] in tokenize and lands here as 0.0.
            return try {
                // Spaces are stripped before tokenizing, since a space would otherwise become an
                // illegal token.
                evaluateRpn(toPostfix(tokenize(expression.replace(" ", ""))))
            } catch (e: Exception) {
                // Any failure in the chain, such as an unknown character, an unreplaced template
                // name or an operand shortage, is reported with the expression text and turns into
                // 0.0.
                DebugLog.reportError(Exception(expression, e))
                0.0
            }
        }

        @SuppressLint("DefaultLocale")
        fun computeProbability(
            tag: String,
            keyValue: String,
            expressionText: String,
            defaultValue: Float,
            historyValue: Float
        ): Float {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy5Arg(
                    tag,
                    keyValue,
                    expressionText,
                    defaultValue,
                    historyValue,
                    this,
                    46445777030669L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as Float
                }
            }
            if (DebugLog.isDebugEnabled) {
                DebugLog.logDebugWithPrefix(
                    "ProbabilityCalculator", "计算$tag" + "概率 " +
                            "[ID]: $keyValue " +
                            "[默认概率]: $defaultValue " +
                            "[用户概率]:  $historyValue"
                )
            }
            val evaluate = evaluate(expressionText)
            // Rounds to one decimal through text, for example 67.96 → "68.0" → 68.0f. defaultValue
            // and historyValue only appear in the log and do not affect the result.
            val format = String.format(Locale.US, "%.1f", evaluate).toFloat()
            DebugLog.logDebugWithPrefix("ProbabilityCalculator", "$expressionText got value = $format")
            return format
        }

        fun <T : IPredictionData> calculateProbabilities(
            tag: String,
            avg: Int,
            numMax: Int,
            numHis: Int,
            dataList: List<T>?,
            historyDataList: List<T>?
        ): List<T> {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy6Arg(
                    tag,
                    avg,
                    numMax,
                    numHis,
                    dataList,
                    historyDataList,
                    this,
                    46432892128778L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as List<T>
                }
            }
            // With no current list, the maximum defaults to 100.
            val curMaxWeight =
                dataList?.map { it.score }?.max() ?: 100f
            // The minimum falls back to 0 when it equals the maximum. For scores [5,5], or a
            // single item, curMinWeight is 0, not 5.
            val curMinWeight =
                dataList?.map { it.score }?.min()
                    ?.takeIf { it != curMaxWeight } ?: 0f
            val historyMaxWeight =
                historyDataList?.map { it.score }?.max()
                    ?: 100f
            // Same rule for the history list: a null list gives 100 and 0.
            val historyMinWeight =
                historyDataList?.map { it.score }?.min()
                    ?.takeIf { it != historyMaxWeight } ?: 0f

            // 计算匹配项中的历史最低
            val historyMinListInTransition = dataList?.map {
                // Each current item maps to the score of its matching history item, or 0 if none
                // matches. So a single unmatched item makes this minimum 0, and it also becomes 0
                // when it equals historyMaxWeight.
                historyDataList?.find { historyBean ->
                    it.isSameAs(historyBean)
                }?.score ?: 0f
            }?.min()
                ?.takeIf { it != historyMaxWeight } ?: 0f
            // The smaller of the overall history minimum and the matched minimum, substituted for
            // min2Ex.
            val finalHistoryMinInMatched = min(historyMinWeight, historyMinListInTransition)


            // Built once per call, so every item is evaluated against the same PredictionConfig
            // weights.
            val template = buildWeightTemplate()
            dataList?.forEach {
                val historyValue = historyDataList?.find { historyBean ->
                    historyBean.isSameAs(it)
                }?.score ?: 0f
                // With no matching history item the timestamp is 0, so the age is the whole span
                // since the epoch and the exp factor rounds to 0.000. The age is cut to whole days
                // by integer division: 36 hours → 1 day → exp(-1) ≈ 0.368, and under 24 hours →
                // exp(0) = 1.
                val historyBean = historyDataList?.find { historyBean ->
                    historyBean.isSameAs(it)
                }
                // 时间频次因子：按整天数衰减
                val expValue = exp(-((System.currentTimeMillis() - (historyBean?.timestamp ?: 0L)) / (1000 * 60 * 60 * 24)).toDouble())
                // The weight is written straight onto the caller's item, so dataList is changed in
                // place as well as being returned.
                it.weight = computeProbability(
                    "[混合]$tag",
                    it.key,
                    substituteVariables(
                        template,
                        currentMax = curMaxWeight,
                        currentMin = curMinWeight,
                        historyMax = historyMaxWeight,
                        historyMin = historyMinWeight,
                        historyMinInMatched = finalHistoryMinInMatched,
                        avg = avg,
                        numMax = numMax,
                        numHis = numHis,
                        currentValue = it.score, historyValue = historyValue,
                        expValue = expValue
                    ),
                    it.score, historyValue
                )
            }
            // The result keeps current items first in their order, then history items that match
            // no current item, in history order.
            return mutableListOf<T>().apply {
                dataList?.apply {
                    addAll(this)
                }
                historyDataList?.apply {
                    // 去重合并List
                    val onlyInHistory = filter { historyBean ->
                        dataList?.find { bean ->
                            bean.isSameAs(historyBean)
                        } == null
                    }
                    // These items have no current counterpart, so they are scored with
                    // currentValue 0 and their own timestamp for the day-based decay.
                    onlyInHistory.forEach { bean ->
                        // 时间频次因子：按整天数衰减
                        val expValue = exp(-((System.currentTimeMillis() - bean.timestamp) / (1000 * 60 * 60 * 24)).toDouble())
                        // The weight is also set on the history list's own object, which is then
                        // added to the result.
                        bean.weight = computeProbability(
                            "[仅用户]$tag",
                            bean.key,
                            substituteVariables(
                                template,
                                currentMax = curMaxWeight,
                                currentMin = curMinWeight,
                                historyMax = historyMaxWeight,
                                historyMin = historyMinWeight,
                                historyMinInMatched = finalHistoryMinInMatched,
                                avg = avg,
                                numMax = numMax,
                                numHis = numHis,
                                currentValue = 0f, historyValue = bean.score,
                                expValue = expValue
                            ),
                            0f, bean.score
                        )
                        add(bean)
                    }
                }
            }
        }

        fun buildWeightTemplate(): String {
            if (SwordSwitches.switches1 != null) {
                val requestEvaluate = SwordProxy.proxy0Arg(
                    this,
                    46437187096075L
                )
                if (requestEvaluate.isSupported) {
                    return requestEvaluate.result as String
                }
            }
            // Fills w1 and w2 in the configured formula with the default and user weights. The
            // remaining variable names are left for substituteVariables.
            val defaultPredictionWeight = PredictionConfig.defaultWeight
            val userBehaviorWeight = PredictionConfig.userWeight
            val baseFormula = PredictionConfig.extraConfig
                .replace("w1", defaultPredictionWeight.toString())
                .replace("w2", userBehaviorWeight.toString())

            return baseFormula
        }

    }
}
