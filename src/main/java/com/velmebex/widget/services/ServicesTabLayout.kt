/*
 * A row view that inflates a title, agreement text, amount, checkbox and info icon into itself,
 * styles them from XML attributes, and forwards taps to caller-supplied lambdas. The constructor
 * runs initView once to bind the lateinit views, so every setter depends on that having finished.
 * The agreement sentence and link text read at construction become a clickable span only when
 * setClickAndCheck is called, and that span takes its color from agreementProtocolColor. Values
 * stored by setParams are exposed through non-null getters that fall back to zero.
 */
package com.velmebex.widget.services

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import ui.dimension.getSp
import com.velmebex.express.ph.R

class ServicesTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    lateinit var mServicesTitle: TextView
    lateinit var mServicesAgreement: TextView
    lateinit var mServicesAmount: TextView

    lateinit var mServicesCheck: AppCompatCheckBox
    lateinit var mServicesInfo: ImageView

    /**
     * The full agreement sentence and the part of it to make clickable. Each stays empty when its
     * attribute is absent, and then setClickAndCheck skips building the span.
     */
    private var agreementAllText = ""
    private var agreementLinkText = ""

    /**
     * Internal so AgreementClickSpan can read it. It holds a resolved color int that defaults to
     * color_06f.
     */
    internal var agreementProtocolColor = 0
    /**
     * Null until setParams runs; the declaredValue and insuranceValue getters turn null into zero.
     */
    private var mDeclaredValue: Long? = null
    private var mInsuranceValue: Int? = null

    init {
        initView(context, attrs, defStyleAttr)
    }


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_services_tab_layout, this, true)
        mServicesTitle = findViewById(R.id.service_title)
        mServicesAgreement = findViewById(R.id.service_agreement)
        mServicesAmount = findViewById(R.id.service_amount)
        mServicesCheck = findViewById(R.id.service_check)
        mServicesInfo = findViewById(R.id.service_info)

        // The TypedArray is read only up to the recycle call at the end of this method.
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.ServicesTabLayoutStyle)
        val title = attribute.getString(R.styleable.ServicesTabLayoutStyle_servicesTabTitle)
        mServicesTitle.text = title
        val titleIsBold =
            attribute.getBoolean(R.styleable.ServicesTabLayoutStyle_servicesTabTitleIsBold, false)
        if (titleIsBold) {
            mServicesTitle.typeface = Typeface.DEFAULT_BOLD
        }

        agreementAllText =
            attribute.getString(R.styleable.ServicesTabLayoutStyle_servicesTabAgreementAll) ?: ""
        agreementLinkText =
            attribute.getString(R.styleable.ServicesTabLayoutStyle_servicesTabAgreement) ?: ""

        agreementProtocolColor =
            attribute.getColor(
                R.styleable.ServicesTabLayoutStyle_servicesTabAgreementProtocolColor,
                ContextCompat.getColor(context, R.color.color_06f)
            )

        val titleTextColorId =
            attribute.getColor(
                R.styleable.ServicesTabLayoutStyle_servicesTabTitleTextColor,
                ContextCompat.getColor(context, R.color.color_333)
            )
        val agreementTextColorId =
            attribute.getColor(
                R.styleable.ServicesTabLayoutStyle_servicesTabAgreementTextColor,
                ContextCompat.getColor(context, R.color.color_909599)
            )
        // getDimensionPixelSize returns pixels, which is why both sizes are applied with
        // COMPLEX_UNIT_PX below.
        val titleTextSizeId =
            attribute.getDimensionPixelSize(
                R.styleable.ServicesTabLayoutStyle_servicesTabTitleTextSize,
                getSp(14)
            )
                .toFloat()
        val agreementTextSizeId =
            attribute.getDimensionPixelSize(R.styleable.ServicesTabLayoutStyle_servicesTabAgreementTextSize,
                getSp(12)).toFloat()
        mServicesTitle.setTextColor(titleTextColorId)
        mServicesTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizeId)
        mServicesAgreement.setTextColor(agreementTextColorId)
        mServicesAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, agreementTextSizeId)

        // The icon is GONE unless servicesTabInfo is true; when shown, its background is
        // servicesTabInfoSrc, falling back to icon_info.
        val showInfo = attribute.getBoolean(R.styleable.ServicesTabLayoutStyle_servicesTabInfo, false)
        if (showInfo) {
            mServicesInfo.visibility = View.VISIBLE
            mServicesInfo.setBackgroundResource(
                attribute.getResourceId(
                    R.styleable.ServicesTabLayoutStyle_servicesTabInfoSrc,
                    R.drawable.icon_info
                )
            )
        } else {
            mServicesInfo.visibility = View.GONE
        }
        attribute.recycle()
    }

    /**
     * For example, after setParams(declaredValue = null) this returns 0.
     */
    val declaredValue: Long
        get() = mDeclaredValue ?: 0L

    val insuranceValue: Int
        get() = mInsuranceValue ?: 0

    val isChecked: Boolean
        get() {
            return mServicesCheck.isChecked
        }


    /**
     * Unchecks the box, clears the amount and hides the whole row with GONE so it takes no layout
     * space.
     */
    fun hideView() {
        setCheck(false)
        setAmount("")
        visibility = View.GONE
    }

    fun setAmount(amount: String) {
        mServicesAmount.text = amount

    }

    fun setCheck(isCheck: Boolean) {
        // The agreement text is shown only while the box is checked, and unchecking also clears
        // the amount. Changing isChecked fires whatever checked-change listener is currently set.
        mServicesAgreement.visibility = if (isCheck) View.VISIBLE else View.GONE
        mServicesCheck.isChecked = isCheck
        if (!isCheck) {
            setAmount("")
        }
    }


    private fun invokeCheckCallback(
        callBack: (Boolean) -> Unit,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        callBack(isChecked)
    }

    /**
     * A CompoundButton holds one checked-change listener, so this replaces any listener set
     * before, including the one from setClickAndCheck, and the reverse is also true.
     */
    fun setCheckListener(callBack: (Boolean) -> Unit) {
        mServicesCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            invokeCheckCallback(
                callBack,
                buttonView,
                isChecked
            )
        }
    }

    fun setClickAndCheck(
        callback: () -> Unit,
        listener: (Boolean) -> Unit,
        infoCallBack: () -> Unit
    ) {
        if (!TextUtils.isEmpty(agreementAllText) && !TextUtils.isEmpty(agreementLinkText)) {
            //spannableString 构造span
            val spannableString = SpannableString(agreementAllText)
            //新建一个可点击的span
            val clickableSpan = AgreementClickSpan(callback, this)
            spannableString.setSpan(
                clickableSpan,
                agreementAllText.indexOf(agreementLinkText),
                agreementAllText.indexOf(agreementLinkText) + agreementLinkText.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            mServicesAgreement.text = spannableString
            // The white highlight sets the background shown behind the link while it is pressed.
            mServicesAgreement.highlightColor = Color.WHITE
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            mServicesAgreement.movementMethod = LinkMovementMethod.getInstance()
        }


        // This overwrites any listener that setCheckListener set on the checkbox.
        mServicesCheck.setOnCheckedChangeListener { buttonView, isChecked ->
            invokeCheckListener(
                listener,
                buttonView,
                isChecked
            )
        }

        mServicesInfo.setOnClickListener { view -> invokeInfoCallback(infoCallBack, view) }

    }

    private fun invokeCheckListener(
        onCheckedChangeListener: (Boolean) -> Unit,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        onCheckedChangeListener(isChecked)
    }

    private fun invokeInfoCallback(infoCallback: () -> Unit, view: View) {
        infoCallback()
    }

    /**
     * A nested, not inner, class, so it is handed the layout explicitly in order to read its
     * current link color on each draw.
     */
    class AgreementClickSpan(
        private val callback: () -> Unit,
        private val layout: ServicesTabLayout
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // A color of zero is treated as unset, which keeps the link color applied by super.
            if (layout.agreementProtocolColor != 0) {
                ds.color = layout.agreementProtocolColor
            }
            //去掉下划线
            ds.isUnderlineText = false
        }
    }

    //声明的价值、保险值
    fun setParams(insuranceValue: Int? = 0, declaredValue: Long?) {
        // The zero default for insuranceValue applies only when the argument is omitted; an
        // explicit null is stored as null and read back as 0.
        this.mDeclaredValue = declaredValue
        this.mInsuranceValue = insuranceValue
    }

    fun setAmount(amount: String, declaredValue: String) {
        // Shows the amount followed by a slash and the declared value, with that part in gray
        // #909599. For example, "5" and "100" render as "5/100". Both strings are inserted
        // unescaped, so any HTML markup in them is interpreted.
        mServicesAmount.text = Html.fromHtml("$amount<font color='#909599'>/${declaredValue}</font>")
    }
}
