package standin.backend

/** The stand-in's other side, for tests: the SMS a phone receives, and the staff's review of an identity. */
object StaffSide {
    fun smsCode(mobile: String): String = AccountEndpoints.smsCode(mobile)

    fun review(accountId: String, adopt: Boolean, remark: String) = IdentityEndpoints.review(accountId, adopt, remark)
}
