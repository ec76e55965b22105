/*
 * Scales line spacing and text size by server-supplied values using BigDecimal, and computes a
 * linear value from a base, a step and a progress. Each result is rounded to two decimals with '.'
 * as the separator. The style methods rebuild a TextView's text as a SpannableString with size,
 * bold/italic, underline and strike-through spans. The spans cover a found substring, the whole
 * text, or the whole text plus per-entry substrings. The text is read as a plain String, so any
 * spans the view already held are dropped.
 */
package com.velmebex.express.printer.util

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView

import app.text.TextParams

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object TextStyleUtils {


    /**
     * 换行间距增加规则
     *
     */
    fun addLineSpacingExtra(valueFromNet: Int, lineSpacingExtra: Float): Float {
        // valueFromNet / 100 is exact at scale 5 for any Int, so ROUND_UNNECESSARY never throws.
        // The result is (1 + valueFromNet / 100) × lineSpacingExtra.
        var spacePro = 1F

        //获取服务器值（0-100）将其转为0-1
        val bigDecimal1 = BigDecimal(valueFromNet)
            .setScale(5)  // 保留五位小数
            .divide(
                BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY
            )

        // lineSpacingExtra.setScale(5) below rounds half-up to five decimals. 4f and 12.5f stay
        // exact.
        val bigDecimal2 = BigDecimal(1.0)

        //1+0-1 => 1-2 * 界面字体大小
        val multiply = bigDecimal1.add(bigDecimal2)
            .multiply(
                BigDecimal(lineSpacingExtra.toDouble()).setScale(
                    5, BigDecimal.ROUND_HALF_UP
                )
            )

        // DecimalFormat rounds half-even, so (25, 12.5f) gives 1.25 × 12.5 = 15.625, formatted
        // "15.62" and returned as 15.62; (50, 4f) gives 6.0. The pattern has no grouping, so
        // 1234.5 becomes "1234.50". Pinning '.' as the separator lets toFloat parse the result in
        // locales that use a comma.
        val pattern = "0.00" // 定义要显示的格式
        val decimalFormat = DecimalFormat(pattern, DecimalFormatSymbols().apply { decimalSeparator = '.' }) // 创建DecimalFormat对象
        spacePro = decimalFormat.format(multiply).toFloat() // 格式化
        return spacePro
    }

    /**
     * 换行间距增加规则
     *
     */
    fun addLineSpacingExtraMul(valueFromNet: Int, baseLineSpacingExtra: Float): Float {
        var spacePro = 1F

        //获取服务器值（0-100）将其转为0-1
        val bigDecimal1 = BigDecimal(valueFromNet)
            .setScale(5)  // 保留五位小数
            .divide(
                BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY
            )

        // Adds valueFromNet / 100 to the base instead of multiplying. The base goes in with its
        // exact binary value, unrounded, so (20, 1.1f) gives 1.30000002… and is returned as 1.3.
        val multiply = bigDecimal1.add(BigDecimal(baseLineSpacingExtra.toDouble()))

        // Uses the same half-even two-decimal format. A negative valueFromNet lowers the result,
        // so (-50, 1f) gives 0.5.
        val pattern = "0.00" // 定义要显示的格式
        val decimalFormat = DecimalFormat(pattern, DecimalFormatSymbols().apply { decimalSeparator = '.' }) // 创建DecimalFormat对象
        spacePro = decimalFormat.format(multiply).toFloat() // 格式化
        return spacePro
    }


    /**
     * 字号缩放规则
     */
    fun addSize(valueFromNet: Int, textSize: Float): Float {
        // The factor is 1 + valueFromNet / 100, so (100, 16f) gives 32.0. textSize is rounded
        // half-up to five decimals by setScale(5).
        var sizeF = 1F

        //获取服务器值（0-100）将其转为0-1
        val bigDecimal1 = BigDecimal(valueFromNet)
            .setScale(5)  // 保留五位小数
            .divide(
                BigDecimal(100).setScale(5), BigDecimal.ROUND_UNNECESSARY
            )

        // A negative valueFromNet shrinks the size, so (-50, 16f) gives 8.0.
        val bigDecimal2 = BigDecimal(1.0)

        //1+0-1 => 1-2 * 界面字体大小
        val multiply = bigDecimal1.add(bigDecimal2)
            .multiply(BigDecimal(textSize.toDouble()).setScale(5, BigDecimal.ROUND_HALF_UP))

        // Rounds half-even at two decimals: (1, 10.5f) gives 1.01 × 10.5 = 10.605, formatted
        // "10.60" and returned as 10.6.
        val pattern = "0.00" // 定义要显示的格式
        val decimalFormat = DecimalFormat(pattern, DecimalFormatSymbols().apply { decimalSeparator = '.' }) // 创建DecimalFormat对象
        sizeF = decimalFormat.format(multiply).toFloat() // 格式化
        return sizeF
    }

    /**
     * 字间距缩放规则
     *
     */
    fun newValue(baseValue: Double, valueFromNet: Double, progress: Int): Float {
        var sizeF = 0F

        // BigDecimal(Double) keeps the double's exact binary value, so 0.1 sits slightly above one
        // tenth; the two-decimal format hides the difference.
        val bigDecimal1 = BigDecimal(valueFromNet)

        // Computes valueFromNet × progress + baseValue, so (1.0, 0.05, 10) gives 1.5.
        val multiply = bigDecimal1.multiply(BigDecimal(progress)).add(BigDecimal(baseValue))

        val pattern: String = "0.00"
        val decimalFormat = DecimalFormat(pattern)

        // 使用DecimalFormatSymbols来指示小数点字符为点"."
        val symbols = DecimalFormatSymbols()
        // Setting the symbols after construction still makes the output always use '.', which
        // toFloat needs.
        symbols.setDecimalSeparator('.')
        decimalFormat.setDecimalFormatSymbols(symbols)

        sizeF = decimalFormat.format(multiply).toFloat()
        return sizeF
    }

    /**
     * Only the first occurrence of select is styled. If select is absent, the view, its text and
     * its paint are all left unchanged.
     */
    fun changeTextStyle(textView: TextView, textParams: TextParams, select: String) {
        val originText = textView.text.toString()
        var start = originText.indexOf(select)
        val result = SpannableString(originText)
        // Every span covers [start, start + select.length) and is exclusive at both ends, so text
        // inserted later at either edge does not inherit it.
        if (start != -1) {
            // 设置字号
            if (textParams.newTextSize != 0F) {
                // The size is truncated to Int and read as dp (second argument true), so 15.62
                // becomes 15dp; a size of 0 leaves the size alone.
                result.setSpan(
                    AbsoluteSizeSpan(textParams.newTextSize.toInt(), true),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 设置字体
            if (textParams.bold && textParams.italic) {
                // Exactly one StyleSpan is always added; when neither flag is set it is NORMAL.
                result.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (textParams.bold) {
                result.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else if (textParams.italic) {
                result.setSpan(
                    StyleSpan(Typeface.ITALIC),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                result.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // 设置下划线
            if (textParams.underline) {
                // When underline or strike-through is off, the else branch clears that flag on
                // the view's own paint. This affects the whole view, not just this range.
                result.setSpan(
                    UnderlineSpan(),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                // 清除下划线
                textView.paint.isUnderlineText = false
            }
            //  设置删除线
            if (textParams.deleteLine) {
                result.setSpan(
                    StrikethroughSpan(),
                    start,
                    start + select.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                //清除中划线
                textView.paint.isStrikeThruText = false
            }
            // 设置文字
            textView.text = result
        }
    }

    /**
     * Follows the same rules as the select variant, but every span covers the whole text, from 0
     * to originText.length.
     */
    fun changeTextStyleAll(textView: TextView, textParams: TextParams) {
        val originText = textView.text.toString()
        val startIndex = 0
        val result = SpannableString(originText)
        // 设置字号
        if (textParams.newTextSize != 0F) {
            // A non-zero size becomes a single dp span over all the text, so 18.9f gives 18dp.
            result.setSpan(
                AbsoluteSizeSpan(textParams.newTextSize.toInt(), true),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 设置字体
        if (textParams.bold && textParams.italic) {
            result.setSpan(
                StyleSpan(Typeface.BOLD_ITALIC),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (textParams.bold) {
            result.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (textParams.italic) {
            result.setSpan(
                StyleSpan(Typeface.ITALIC),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            result.setSpan(
                StyleSpan(Typeface.NORMAL),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 设置下划线
        if (textParams.underline) {
            // An underline span draws whatever the paint flag is; the else branch only turns off
            // underlining that comes from the view's paint itself.
            result.setSpan(
                UnderlineSpan(),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // 清除下划线
            textView.paint.isUnderlineText = false
        }
        //  设置删除线
        if (textParams.deleteLine) {
            result.setSpan(
                StrikethroughSpan(),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            //清除中划线
            textView.paint.isStrikeThruText = false
        }

        // 设置文字
        textView.text = result
    }


    /**
     * Applies the whole-text styles first, then overlays per-entry styles from specialTextMap on
     * their own ranges.
     */
    fun changeTextStyle(textView: TextView, textParams: TextParams) {
        val originText = textView.text.toString()
        val startIndex = 0
        val result = SpannableString(originText)
        // Records whether a whole-text size was applied; if it was, every entry's size is ignored
        // so the global size wins.
        var setTextSize = false
        // 设置字号
        if (textParams.newTextSize != 0F) {
            result.setSpan(
                AbsoluteSizeSpan(textParams.newTextSize.toInt(), true),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setTextSize = true

        }
        // 设置字体
        if (textParams.bold && textParams.italic) {
            result.setSpan(
                StyleSpan(Typeface.BOLD_ITALIC),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (textParams.bold) {
            result.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else if (textParams.italic) {
            result.setSpan(
                StyleSpan(Typeface.ITALIC),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            result.setSpan(
                StyleSpan(Typeface.NORMAL),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // 设置下划线
        if (textParams.underline) {
            result.setSpan(
                UnderlineSpan(),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            // 清除下划线
            textView.paint.isUnderlineText = false
        }
        //  设置删除线
        if (textParams.deleteLine) {
            result.setSpan(
                StrikethroughSpan(),
                startIndex,
                originText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            //清除中划线
            textView.paint.isStrikeThruText = false
        }

        // 处理特殊文字的局部样式
        if (textParams.specialTextMap?.isNotEmpty() == true) {
            // Reached only for a non-empty map. Each entry's range starts at the first occurrence
            // of its key and runs for value.select.length characters; keys not found in the text
            // are skipped.
            for (mutableEntry in textParams.specialTextMap.entries) {
                // Only the first match of each key is styled: for text "ab ab" with key and select
                // both "ab", only 0..2 gets the entry's spans.
                val select = originText.indexOf(mutableEntry.key)
                if (select >= 0) {
                    // 设置字号
                    if (mutableEntry.value.textSize != 0F && !setTextSize) {
                        // Entry sizes apply only when the whole-text size was 0; for example,
                        // global 0 and entry 20f give a 20dp span on that range.
                        result.setSpan(
                            AbsoluteSizeSpan(mutableEntry.value.textSize.toInt(), true),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // 设置字体
                    if (mutableEntry.value.bold && mutableEntry.value.italic) {
                        // StyleSpans combine with the whole-text StyleSpan. An entry set to NORMAL
                        // still shows whole-text bold, and italic over whole-text bold shows bold
                        // italic.
                        result.setSpan(
                            StyleSpan(Typeface.BOLD_ITALIC),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else if (mutableEntry.value.bold) {
                        result.setSpan(
                            StyleSpan(Typeface.BOLD),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else if (mutableEntry.value.italic) {
                        result.setSpan(
                            StyleSpan(Typeface.ITALIC),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        result.setSpan(
                            StyleSpan(Typeface.NORMAL),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // 设置下划线
                    if (mutableEntry.value.underline) {
                        // An entry without underline or strike-through clears that paint flag of
                        // the whole view, not only this range.
                        result.setSpan(
                            UnderlineSpan(),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // 清除下划线
                        textView.paint.isUnderlineText = false
                    }
                    //  设置删除线
                    if (mutableEntry.value.deleteLine) {
                        // Entry spans are added after the whole-text ones, so a whole-text
                        // underline or strike-through still shows across the entry range even when
                        // the entry has it off.
                        result.setSpan(
                            StrikethroughSpan(),
                            select,
                            select + mutableEntry.value.select.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        //清除中划线
                        textView.paint.isStrikeThruText = false
                    }
                }
            }
        }
        // 设置文字
        textView.text = result
    }
}
