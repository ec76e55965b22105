package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.google.gson.reflect.TypeToken

/** 这里需要定义成 class 才能使用 TypeToken 获取准确的范型类型等信息。 */
class EarlyRepaymentCallback1Type1 : TypeToken<ResponseData<Any>>()
