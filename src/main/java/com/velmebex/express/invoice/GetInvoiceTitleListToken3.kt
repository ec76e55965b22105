/*
 * Gson type token for bare Any, with no ResponseData wrapper.
 */
package com.velmebex.express.invoice

import com.google.gson.reflect.TypeToken

class GetInvoiceTitleListToken3 : TypeToken<Any>()
