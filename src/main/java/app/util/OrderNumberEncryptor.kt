/*
 * Rewrites TH-prefixed order numbers by setting the case of the first, second and last characters
 * from three bits derived from the code sum of the middle characters. getEncryptionPno first sets
 * aside a dash suffix and one trailing digit, then reattaches them after the casing.
 * getEncryptionPno2 applies the same casing to the whole string.
 */
package app.util

object OrderNumberEncryptor {
    /**
     * 对订单单号进行加密
     * @orderNum 订单单号
     */
    fun getEncryptionPno(orderNum: String): String {
        // The prefix test ignores case, so "th..." is processed too; any other input comes back
        // unchanged.
        if (!orderNum.startsWith("TH", true)) {
            return orderNum
        }
        var pno = orderNum
        var word = ""
        if (pno.contains("-")) {
            // The part before the first dash is cased, and the second segment is kept in word to
            // be appended at the end.
            val list = pno.split("-")
            word = "-" + list[1]
            pno = list[0]
        }
        //获取最后一位判断是否是数字，是的话拼接上word
        if (pno.last() in '0'..'9') {
            // Only one trailing digit moves, and it goes ahead of the dash suffix: TH123A4-1
            // leaves pno TH123A and word 4-1. pno must keep at least three characters, or the
            // substring below throws.
            word = pno.last() + word
            pno = pno.substring(0, pno.length - 1)
        }
        //1.取出中间部分mid，计算ascCode的和
        val midNumb = pno.substring(2, pno.length - 1).sumBy { it.toInt() }
        //2.计算中间部分的和余8得到值保留3位占位
        //3.将值转换为3位二进制字符串 例：010     得到对应位置 1表示转换为大写，0表示转换为小写
        var binaryNumb = (midNumb % 8).toString(2)
        // midNumb % 8 lies in 0..7, so its binary form has one to three digits and is left-padded
        // to three.
        binaryNumb = when (binaryNumb.length) {
            2 -> {
                "0$binaryNumb"
            }
            1 -> {
                "00$binaryNumb"
            }
            else -> {
                binaryNumb
            }
        }
        /*现在处理真正的订单号
       * 4.转换为数组后按对应位设置角标0、角标1和最后一位的大小写*/
        val charArray = pno.toCharArray()
        // For TH123A the middle is 123, whose codes sum to 49+50+51 = 150; 150 % 8 = 6 gives bits
        // 110, so T and H become upper case and A lower case, giving TH123a, and the full input
        // TH123A4-1 returns TH123a4-1.
        binaryNumb.forEachIndexed { index, char ->
            when (index) {
                0 -> {
                    charArray[0] = if (char == '1') charArray[0].toUpperCase() else charArray[0].toLowerCase()
                }
                1 -> {
                    charArray[1] = if (char == '1') charArray[1].toUpperCase() else charArray[1].toLowerCase()
                }
                2 -> {
                    charArray[charArray.size - 1] =
                        if (char == '1') charArray[charArray.size - 1].toUpperCase() else charArray[charArray.size - 1].toLowerCase()
                }
            }
        }
        return String(charArray) + word
    }

    /**
     * A trailing digit or dash suffix stays in place here, and a last character without case is
     * left as it is. For example, TH1 has an empty middle, giving bits 000 and the result th1.
     */
    fun getEncryptionPno2(recent_pno: String): String {
        if (!recent_pno.startsWith("TH", true)) {
            return recent_pno
        }
        //1.取出中间部分mid，计算ascCode的和
        val midNumb = recent_pno.substring(2, recent_pno.length - 1).sumBy { it.toInt() }
        //2.计算中间部分的和余8得到值保留3位占位
        //3.将值转换为3位二进制字符串 例：010     得到对应位置 1表示转换为大写，0表示转换为小写
        var binaryNumb = (midNumb % 8).toString(2)
        binaryNumb = when (binaryNumb.length) {
            2 -> {
                "0$binaryNumb"
            }
            1 -> {
                "00$binaryNumb"
            }
            else -> {
                binaryNumb
            }
        }
        /*现在处理真正的订单号
       * 4.转换为数组后按对应位设置角标0、角标1和最后一位的大小写*/
        val charArray = recent_pno.toCharArray()
        binaryNumb.forEachIndexed { index, char ->
            when (index) {
                0 -> {
                    charArray[0] = if (char == '1') charArray[0].toUpperCase() else charArray[0].toLowerCase()
                }
                1 -> {
                    charArray[1] = if (char == '1') charArray[1].toUpperCase() else charArray[1].toLowerCase()
                }
                2 -> {
                    charArray[charArray.size - 1] =
                        if (char == '1') charArray[charArray.size - 1].toUpperCase() else charArray[charArray.size - 1].toLowerCase()
                }
            }
        }
        return String(charArray)
    }
}
