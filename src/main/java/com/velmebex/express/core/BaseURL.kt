/*
 * Resolves base addresses for the app's back-end APIs and web pages from
 * ExpressApplication.serverMode, which each call reads afresh, so a mode switch affects every
 * later result. Release and training hosts are fixed values, while develop hosts are var
 * properties or small private functions built on debugApiHost, so they can be repointed at
 * runtime. nativeHostUrl and webHostUrl map a service key plus a mode to a base address. The other
 * functions build full page links, many adding the current LanguageStore language as a path
 * segment that is dropped when it equals "ph".
 */
package com.velmebex.express.core

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.ServerMode
import language.LanguageStore

object BaseURL {
    /**
     * Each service keeps a release and a training host as constants; its develop host is either a
     * var or a private function, and the mode switch in each public function picks one of the
     * three.
     */
    private val app_release_url = "https://app.courier.example/"
    private val app_training_url = "https://report-tra.courier.example/"

    private val user_ui_release_url = "https://user-ui.courier.example/#/"
    /**
     * Public var so the develop user UI host can be changed while running; user_ui_debug_url()
     * returns the value held at call time, so radarUrl, kaCustomerUrl and webHostUrl pick up any
     * change.
     */
    var user_ui_debug_url = "https://dev-01-ph-user-ui.devhost.example/#/"
    private val user_ui_training_url = "https://user-ui-tra.courier.example/#/"

    private val web_shop_release_url = "https://shop.warehouse.example/"
    private val web_shop_training_url = "https://shop-tra.warehouse.example/"

    private val php_api_release_url = "https://user-api.courier.example/api/user_p/"
    private val php_api_training_url = "https://user-api-tra.courier.example/api/user_p/"

    private val ka_api_release_url = "https://user-api.courier.example/api/ka/v1/"
    private val ka_api_training_url = "https://user-api-tra.courier.example/api/ka/v1/"

    private val open_api_release_url = "https://user-api.courier.example/api/pub/v1/"
    private val open_api_training_url = "https://user-api-tra.courier.example/api/pub/v1/"

    private val user_api_release_url = "https://user-api.courier.example/api/user/v1/"
    private val user_api_training_url = "https://user-api-tra.courier.example/api/user/v1/"
    /**
     * Holds no trailing slash because ka_api_debug_url, open_api_debug_url, user_api_debug_url and
     * web_debug_url append paths that begin with "/"; a value ending in "/" would yield a double
     * slash.
     */
    var debugApiHost = "https://dev01-ph-api.devhost.example"
    private val web_release_url = "https://user-api.courier.example/"
    private val web_training_url = "https://user-api-tra.courier.example/"

    //credit & pay
    var credit_pay_debug_url = "https://sit-fcpapp-api.lending.example/"
    /**
     * Returned by nativeHostUrl for the "credit" key; the groups below follow the same layout of
     * one reassignable develop value plus fixed training and release values.
     */
    val credit_pay_training_url = "https://test-fcpapp-api.lending.example/"
    val credit_pay_release_url = "https://fcpapp-api.lending.example/"
    
    var credit_pay_img_debug_url = "https://sit-ffs-api.lending.example/"
    val credit_pay_img_training_url = "https://test-ffs-api.lending.example/"
    val credit_pay_img_release_url = "https://ffs-api.lending.example/"

    //wallet
    var flp_debug_url = "https://test-wallet-api.wallet.example/"
    /**
     * Starts out identical to flp_debug_url, so training and develop reach the same wallet host
     * until the debug var is reassigned; the flp_web pair below behaves the same way.
     */
    val flp_training_url = "https://test-wallet-api.wallet.example/"
    val flp_release_url = "https://wallet-api.wallet.example/"
    
    var flp_web_debug_url = "https://test-wallet.wallet.example/"
    val flp_web_training_url = "https://test-wallet.wallet.example/"
    val flp_web_release_url = "https://wallet.wallet.example/"

    //积分商城

    var integral_debug_url = "http://10.251.80.8091/"

    /**
     * nativeHostUrl reaches the release value here through an else branch, so ONLINE gets it
     * without being named.
     */
    val integral_training_url = "https://user-api-tra.parcel.example/"
    val integral_release_url = "https://user-api.parcel.example/"

    //help desk
    var flash_desk_debug_url = "https://helpdesk5.devhost.example/"
    val flash_desk_training_url = "https://helpdesk13.devhost.example/"
    val flash_desk_release_url = "https://tenant.helpdesk.example/"

	//sme
	var flash_sme_debug_url = "https://sit-smeapp.lending.example"
	private val flash_sme_training_url = "https://test-smeapp.lending.example"
	private val flash_sme_release_url = "https://smeapp.lending.example"
	
	//gateway
	var flash_get_way_debug_url = "https://dev-04-ph-gateway-app-customer.devhost.example/gw/"
	private val flash_get_way_training_url = "https://user-api-tra.courier.example/gw/"
	private val flash_get_way_release_url = "https://user-api.courier.example/gw/"
	
	//官网
    var official_website_debug_url = "http://192.168.5.95:8092"
    private val official_website_release_url = "https://www.courier.example"
    private val official_website_training_url = "https://www-tra.courier.example"
	
	/**
	 * Starts from the release site and overrides it only for TRAINING and DEVELOP, so ONLINE falls
	 * through the empty else; optFruitUrl, optCodUrl and optReceiveCodUrl are built on it.
	 */
	private val officialUrl: String
		get() {
			var url = official_website_release_url
			when (ExpressApplication.serverMode) {
				ServerMode.TRAINING -> url = official_website_training_url
				ServerMode.DEVELOP -> url = official_website_debug_url
				else -> {}
			}
			return url
		}
	
	/**
	 * Unlike most develop hosts, the shop one is a fixed string and cannot be changed at runtime.
	 */
	private fun web_shop_debug_url(): String = "https://dev-01-ph-smart-shop.devhost.example/#/"
	
	var app_debug_url = "http://192.168.5.95:8284/"

	/**
	 * The function and the var share a name; nativeHostUrl and webHostUrl call the function, so
	 * they always see the var's current value.
	 */
	private fun app_debug_url(): String = app_debug_url
	
	var php_api_debug_url = "http://192.168.7.70:8384/"

	private fun php_api_debug_url(): String = php_api_debug_url
	
	/**
	 * With the default debugApiHost this yields that host followed by "/api/ka/v1/"; the open,
	 * user and web functions below differ only in the appended path.
	 */
	private fun ka_api_debug_url(): String = "$debugApiHost/api/ka/v1/"
	
	private fun open_api_debug_url(): String = "$debugApiHost/api/pub/v1/"
	
	private fun user_api_debug_url(): String = "$debugApiHost/api/user/v1/"
	
	private fun user_ui_debug_url(): String = user_ui_debug_url
	
	private fun web_debug_url(): String = "$debugApiHost/"
	
	var contraband_debug_url = "http://192.168.0.222:9302/#/"
	
	var credit_web_debug_url = "http://192.168.0.222:8994/"
	
	fun contraband(): String {
		// The when names all three modes and has no else, so these three cover every ServerMode
		// value; DEVELOP appends the page path to contraband_debug_url, whose value ends in "#/".
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> "https://kit-ui2.courier.example/#/contraband-detail"
			
			ServerMode.TRAINING -> "https://kit-ui2-tra.courier.example/#/contraband-detail"
			
			ServerMode.DEVELOP -> contraband_debug_url + "contraband-detail"
		}
	}
	
	//联系我们
	fun fComm(): String {
		// TRAINING and DEVELOP share one chat link, so only ONLINE differs.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> "https://online.livechat.example/c/#/chat-web?v=1&t=TENANT_ID&c=CHANNEL_ID"
			
			ServerMode.TRAINING, ServerMode.DEVELOP -> "https://test.livechat.example/c/#/chat-web?v=1&t=TEST_TENANT_ID&c=TEST_CHANNEL_ID"
		}
	}
	
	/**
	 * Always built on the release site whatever the server mode, and gives the same result as
	 * fruitsUrl.
	 */
	val fruitLink: String
		get() = "$official_website_release_url/term/"
	
	//协议类
	/**
	 * 速配服务协议
	 */
	fun speedAgreementUrl(): String {
		// Always uses the release site; for "ph" no language segment is added, and a null language
		// becomes an empty segment.
		return if (LanguageStore.getLocal().language == "ph") {
			"${official_website_release_url}/outer/speed/"
		} else {
			"${official_website_release_url}/${LanguageStore.getLocal().language ?: ""}/outer/speed/"
		}
	}
	
	/**
	 * 水果订单服务条款
	 */
	fun optFruitUrl(): String {
		// Follows the server mode through officialUrl and never adds a language segment.
		return "$officialUrl/fle/agreement/fruit-delivery/"
	}
	
	/**
	 * COD 寄件条款
	 */
	fun optCodUrl(): String {
		return "$officialUrl/fle/agreement/terms-conditions-of-cod/"
	}
	
	/**
	 * COD 收件条款
	 */
	fun optReceiveCodUrl(): String {
		return "$officialUrl/fle/agreement/terms-cod-for-recipients/"
	}
	
	/**
	 * 外包装保险协议
	 */
	fun optInsureUrl(): String {
		// Every branch inserts the language unconditionally; for example ONLINE with "en" gives
		// the release site, then "/en/outerpackagingdamage-insurance-agreement".
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				official_website_release_url + "/" + LanguageStore.getLocal().language + "/outerpackagingdamage-insurance-agreement"
			}
			ServerMode.TRAINING -> {
				official_website_training_url + "/" + LanguageStore.getLocal().language + "/outerpackagingdamage-insurance-agreement"
			}
			else -> {
				official_website_debug_url + "/" + LanguageStore.getLocal().language + "/outerpackagingdamage-insurance-agreement"
			}
		}
	}
	
	/**
	 * 外地区加收服务协议
	 */
	fun specialAreUrl(): String {
			// The language check comes first and the mode second; in develop mode both branches
			// return the same "/zh/" path, so the language has no effect there.
			if (LanguageStore.getLocal().language == "ph") {
				return when (ExpressApplication.serverMode) {
					ServerMode.ONLINE -> {
						official_website_release_url + "/outer/area/"
					}
					
					ServerMode.TRAINING -> {
						official_website_training_url + "/outer/area/"
					}
					
					else -> {
						official_website_debug_url + "/zh/outer/area/"
					}
				}
			} else {
				return when (ExpressApplication.serverMode) {
					ServerMode.ONLINE -> {
						official_website_release_url + "/" + LanguageStore.getLocal().language + "/outer/area/"
					}
					
					ServerMode.TRAINING -> {
						official_website_training_url + "/" + LanguageStore.getLocal().language + "/outer/area/"
					}
					
					else -> {
						official_website_debug_url + "/zh/outer/area/"
					}
				}
			}
		}
	
	/**
	 *隐私政策
	 */
	val privacyUrl: String
		get() = "$official_website_release_url/pact/privacy-policy/"
	
	/**
	 * 寄件服务条款
	 */
	fun serviceAgreementUrl(): String {
		// No language segment is added; ONLINE reaches the release site through the else branch.
		return when (ExpressApplication.serverMode) {
			ServerMode.TRAINING -> {
				official_website_training_url+ "/pact/company-agreement-app/"
			}
			
			ServerMode.DEVELOP -> {
				official_website_debug_url + "/pact/company-agreement-app/"
			}
			
			else -> {
				official_website_release_url + "/pact/company-agreement-app/"
			}
		}
	}
	
	/**
	 * 运费保险协议
	 */
	fun freightAgreementUrl(): String {
		// A null language falls back to "ph", and unlike the other links the "ph" segment is kept
		// in the path.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				official_website_release_url + "/" + (LanguageStore.getLocal().language
					?: "ph") + "/freight-insurance-agreement/"
			}
			
			ServerMode.TRAINING -> {
				official_website_training_url + "/" + (LanguageStore.getLocal().language
					?: "ph") + "/freight-insurance-agreement/"
			}
			
			else -> {
				official_website_debug_url + "/" + (LanguageStore.getLocal().language
					?: "ph") + "/freight-insurance-agreement/"
			}
		}
	}
	
	/**
	 * 保险协议
	 */
	fun insuranceAgreementUrl(): String {
		// Reads the language once and always targets the release site; null falls back to "ph",
		// which only occurs in the non-"ph" branch.
		val local = LanguageStore.getLocal().language
		return if (local == "ph") {
			"${official_website_release_url}/outer/insurance-risk/"
		} else {
			"${official_website_release_url}/${local ?: "ph"}/outer/insurance-risk/"
		}
	}
	
	/**
	 * 保险证书
	 */
	fun insuranceCertificateUrl(): String {
		// A fixed external address, independent of both mode and language.
		return "https://service.insurer.example/certificate/"
	}
	
	fun fruitsUrl(): String {
		return "$official_website_release_url/term/"
	}
	
	/**
	 * 射频预览链接
	 */
	fun radarPreviewUrl(): String {
		// Built on the official site host, while radarUrl below uses the user UI host.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				official_website_release_url + "/outer/radar/"
			}
			
			ServerMode.TRAINING -> {
				official_website_training_url + "/outer/radar/"
			}
			
			else -> {
				official_website_debug_url + "/outer/radar/"
			}
		}
	}
	
	/**
	 * 射频
	 */
	fun radarUrl(): String {
		// The user UI bases end in "#/", so "radar" is appended without a slash.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				user_ui_release_url + "radar"
			}
			
			ServerMode.TRAINING -> {
				user_ui_training_url + "radar"
			}
			
			else -> {
				user_ui_debug_url() + "radar"
			}
		}
	}
	
	fun kaCustomerUrl(): String {
		// Every mode is named, so this when needs no else branch.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				user_ui_release_url + "account"
			}
			
			ServerMode.TRAINING -> {
				user_ui_training_url + "account"
			}
			
			ServerMode.DEVELOP -> {
				user_ui_debug_url() + "account"
			}
		}
	}
	
	/**
	 * 更多服务 之 特殊区域服务
	 */
	fun remoteAreaUrl(tag: Int = 0): String {
		// Returns the same "/outer/remote" path on each host; the tag argument has no effect on
		// the result.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				official_website_release_url + "/outer/remote"
			}
			
			ServerMode.TRAINING -> {
				official_website_training_url + "/outer/remote"
			}
			
			else -> {
				official_website_debug_url + "/outer/remote"
			}
		}
	}
	
	/**
	 * 注册
	 */
	fun registerUrl(): String {
		// In ONLINE and TRAINING "ph" gets no language segment and, for example, "en" gives
		// "/en/register/main/"; DEVELOP always inserts the language, even for "ph".
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				if (LanguageStore.getLocal().language == "ph")
					"$official_website_release_url/register/main/"
				else {
					"$official_website_release_url/" + LanguageStore.getLocal().language + "/register/main/"
				}
			}
			
			ServerMode.TRAINING -> {
				if (LanguageStore.getLocal().language == "ph"){
					official_website_training_url + "/register/main/"
				}
				else {
					official_website_training_url + "/" + LanguageStore.getLocal().language + "/register/main/"
				}
			}
			
			else -> {
				official_website_debug_url + "/" + LanguageStore.getLocal().language + "/register/main/"
			}
		}
	}
	
	/**
	 * 忘记密码
	 */
	fun forgetPwdUrl(): String {
		// Same pattern as registerUrl, except DEVELOP always uses the "/zh/" path whatever the
		// language.
		return when (ExpressApplication.serverMode) {
			ServerMode.ONLINE -> {
				if (LanguageStore.getLocal().language == "ph")
					"$official_website_release_url/fle/register/forget/"
				else {
					"$official_website_release_url/" + LanguageStore.getLocal().language + "/fle/register/forget/"
				}
			}
			
			ServerMode.TRAINING -> {
				if (LanguageStore.getLocal().language == "ph"){
					official_website_training_url + "/fle/register/forget/"
				}
				else {
					official_website_training_url + "/" + LanguageStore.getLocal().language + "/fle/register/forget/"
				}
			}
			
			else -> {
				official_website_debug_url + "/zh/fle/register/forget/"
			}
		}
	}
	
	//协议类 end
	fun nativeHostUrl(serverMode: ServerMode, urlType: String): String {
		// Matches urlType by exact, case-sensitive string; for example nativeHostUrl(DEVELOP,
		// "ka") gives debugApiHost followed by "/api/ka/v1/".
		return when (urlType) {
			"ka" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						ka_api_release_url
					}

					ServerMode.TRAINING -> {
						ka_api_training_url
					}

					ServerMode.DEVELOP -> {
						ka_api_debug_url()
					}
				}
			}

			"pub" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						open_api_release_url
					}

					ServerMode.TRAINING -> {
						open_api_training_url
					}

					ServerMode.DEVELOP -> {
						open_api_debug_url()
					}
				}
			}

			"user" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						user_api_release_url
					}

					ServerMode.TRAINING -> {
						user_api_training_url
					}

					ServerMode.DEVELOP -> {
						user_api_debug_url()
					}
				}
			}
			
			"php" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						php_api_release_url
					}

					ServerMode.TRAINING -> {
						php_api_training_url
					}

					ServerMode.DEVELOP -> {
						php_api_debug_url()
					}
				}
			}

			"app" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						app_release_url
					}

					ServerMode.TRAINING -> {
						app_training_url
					}

					ServerMode.DEVELOP -> {
						app_debug_url()
					}
				}
			}
			
			//credit
			"credit" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						credit_pay_release_url
					}
					ServerMode.TRAINING -> {
						credit_pay_training_url
					}
					ServerMode.DEVELOP -> {
						credit_pay_debug_url
					}
				}
			}
			"credit_image" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						credit_pay_img_release_url
					}
					ServerMode.TRAINING -> {
						credit_pay_img_training_url
					}
					ServerMode.DEVELOP -> {
						credit_pay_img_debug_url
					}
				}
			}
			"flp" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						flp_release_url
					}
					ServerMode.TRAINING -> {
						flp_training_url
					}
					ServerMode.DEVELOP -> {
						flp_debug_url
					}
				}
			}
			"integral" -> {
				// Here and in "flashdesk" the release value comes from else, so only TRAINING and
				// DEVELOP are named explicitly.
				when (serverMode) {
					ServerMode.TRAINING -> {
						integral_training_url
					}
					ServerMode.DEVELOP -> {
						integral_debug_url
					}
					else -> {
						integral_release_url
					}
				}
			}
			"flashdesk" -> {
				when (serverMode) {
					ServerMode.TRAINING -> {
						flash_desk_training_url
					}
					ServerMode.DEVELOP -> {
						flash_desk_debug_url
					}
					else -> {
						flash_desk_release_url
					}
				}
			}
			"getway" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						flash_get_way_release_url
					}
					ServerMode.TRAINING -> {
						flash_get_way_training_url
					}
					ServerMode.DEVELOP -> {
						flash_get_way_debug_url
					}
				}
			}
			else -> {
				// Any key not matched above, including a misspelled one, resolves to the user API
				// base for the given mode.
				when (serverMode) {
					ServerMode.ONLINE -> {
						user_api_release_url
					}
					
					ServerMode.TRAINING -> {
						user_api_training_url
					}
					
					else -> {
						user_api_debug_url()
					}
				}
			}
		}
	}
	
	fun webHostUrl(serverMode: ServerMode, urlType: String): String {
		// Keys are matched exactly; each branch returns a web base or a full page address for the
		// mode passed in, not the mode stored in ExpressApplication.
		return when (urlType) {
			"findBranch" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						"$user_ui_release_url" + "nearby-outlets"
					}
					
					ServerMode.TRAINING -> {
						"$user_ui_training_url" + "nearby-outlets"
					}
					
					ServerMode.DEVELOP -> {
						"${user_ui_debug_url()}" + "nearby-outlets"
					}
				}
			}
			
			"QA" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						"$user_ui_release_url" + "FAQ-customer-list"
					}
					
					ServerMode.TRAINING -> {
						"$user_ui_training_url" + "FAQ-customer-list"
					}
					
					ServerMode.DEVELOP -> {
						"${user_ui_debug_url()}" + "FAQ-customer-list"
					}
				}
			}
			
			//userUi
			"user_ui" -> {
				// This return exits the function directly, giving the same value the outer when
				// would have returned.
				return when (serverMode) {
					ServerMode.ONLINE -> {
						user_ui_release_url
					}
					ServerMode.TRAINING -> {
						user_ui_training_url
					}
					ServerMode.DEVELOP -> {
						user_ui_debug_url()
					}
				}
			}
			
			"userAgent" -> {
				// Returns the same app hosts as the "app" key of nativeHostUrl.
				when (serverMode) {
					ServerMode.ONLINE -> {
						app_release_url
					}
					ServerMode.TRAINING -> {
						app_training_url
					}
					ServerMode.DEVELOP -> {
						app_debug_url()
					}
				}
			}
			
			"shop" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						web_shop_release_url
					}
					
					ServerMode.TRAINING -> {
						web_shop_training_url
					}
					
					ServerMode.DEVELOP -> {
						web_shop_debug_url()
					}
				}
			}
			
			//wallet webView
			"flp_web" -> {
				when (serverMode) {
					ServerMode.ONLINE -> {
						flp_web_release_url
					}
					ServerMode.TRAINING -> {
						flp_web_training_url
					}
					ServerMode.DEVELOP -> {
						flp_web_debug_url
					}
				}
			}
			//credit web
			"credit_web" -> {
				// The release and training hosts are written inline; the develop host is credit_web_debug_url.
				when (serverMode) {
					ServerMode.ONLINE -> {
						"https://fcpapp.lending.example/"
					}
					ServerMode.TRAINING -> {
						"https://test-fcpapp.lending.example/"
					}
					ServerMode.DEVELOP -> {
						credit_web_debug_url
					}
				}
			}
			else -> {
				// Unmatched keys fall back to the web host; in develop mode this is debugApiHost
				// plus a trailing "/".
				when (serverMode) {
					ServerMode.ONLINE -> {
						web_release_url
					}
					ServerMode.TRAINING -> {
						web_training_url
					}
					else -> {
						web_debug_url()
					}
				}
			}
		}
	}
	
	/**
	 * 分享链接
	 */
	 fun shareUrl(): String {
		// Always built on the release site, whatever the server mode.
		return "$official_website_release_url/tracking"
	}

	
}
