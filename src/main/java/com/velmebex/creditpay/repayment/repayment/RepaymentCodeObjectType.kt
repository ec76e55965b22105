package com.velmebex.creditpay.repayment.repayment

import com.google.gson.reflect.TypeToken

/** 这里需要定义成 class 才能使用 TypeToken 获取准确的范型类型等信息。 */
class RepaymentCodeObjectType : TypeToken<Any?>()
