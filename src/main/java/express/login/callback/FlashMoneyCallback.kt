/*
 * Login callback: re-login with two flags that default to false, login with name and password, and
 * logout.
 */
package express.login.callback

interface FlashMoneyCallback {

    //重新登录
    fun reLogin(clearBiz: Boolean = false, againAuth: Boolean = false)

    fun flashMoneyLogin(name: String?, pwd: String?)

    //退出登录状态
    fun flashMoneyLogOut()
}
