package standin.backend

/** The stand-in's other side, for tests: the SMS a phone receives, the staff's review of an identity and their change of a data file. */
object StaffSide {
    fun smsCode(mobile: String): String = AccountEndpoints.smsCode(mobile)

    fun review(accountId: String, adopt: Boolean, remark: String) = IdentityEndpoints.review(accountId, adopt, remark)

    /** The running stand-in reads the data file [name] as [content] until it stops. */
    fun changeData(name: String, content: String) = ConfigurationEndpoints.change(name, content)
}
