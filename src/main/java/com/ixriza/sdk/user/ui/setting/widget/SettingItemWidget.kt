/*
 * Builds one row of a settings screen by inflating its layout into itself and reading the
 * ucAccountStyle attributes once, in init. Those attributes set the icon, label, hint and divider,
 * and choose whether a switch or a navigation icon is shown. Child views are found lazily through
 * FindViewLazy, so every field is nullable and each access uses a safe call. After setup, callers
 * can show or hide the divider, read or set the switch, attach a click handler to it, and read or
 * write the hint text as the row's content.
 */
package com.ixriza.sdk.user.ui.setting.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.component.util.tryCatch
import com.ixriza.sdk.user.base.R

@SuppressLint("CustomViewStyleable")
class SettingItemWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ucAccountInfoIconIv: ImageView? by FindViewLazy(this, R.id.ucAccountInfoIconIv)
    private val ucAccountInfoLabelTx: TextView? by FindViewLazy(this, R.id.ucAccountInfoLabelTx)
    private val ucAccountInfoHintTx: TextView? by FindViewLazy(this, R.id.ucAccountInfoHintTx)
    private val ucAccountInfoLineV: View? by FindViewLazy(this, R.id.ucAccountInfoLineV)

    private val switchSecurityPwdSc: SwitchCompat? by FindViewLazy(this, R.id.switchSecurityPwdSc)
    private val ucAccountInfoNavIv: ImageView? by FindViewLazy(this, R.id.ucAccountInfoNavIv)

    private var styleAttributes: TypedArray? = null

    init {
        // Inflation must come before the attributes are applied, so that the lazy lookups can find
        // the child views.
        LayoutInflater.from(context).inflate(R.layout.uc_setting_item_view, this)
        // When attrs is null, the returned array yields the default values passed to each getter
        // below.
        styleAttributes = context.obtainStyledAttributes(attrs, R.styleable.ucAccountStyle)
        applyAttributesSafely()
    }

    fun applyAttributesSafely() {
        tryCatch({
            ucAccountInfoIconIv?.run {
                // A resource id of 0 means no icon was given. takeIf turns it into null, which
                // falls through to the GONE branch, so a row with no ucIcon hides its icon.
                styleAttributes?.getResourceId(R.styleable.ucAccountStyle_ucIcon, 0)
                    ?.takeIf { it > 0 }?.let {
                        setImageResource(it)
                        visibility = VISIBLE
                    } ?: kotlin.run { visibility = GONE }
            }
            ucAccountInfoLabelTx?.text = styleAttributes?.getString(R.styleable.ucAccountStyle_ucLabel)
            ucAccountInfoHintTx?.text = styleAttributes?.getString(R.styleable.ucAccountStyle_ucHint)
            ucAccountInfoLineV?.visibility =
                styleAttributes?.getBoolean(R.styleable.ucAccountStyle_ucShowDivider, false).let {
                    if (it == true) VISIBLE else GONE
                }
            // In switch mode the navigation icon is hidden, and the switch is made non-clickable
            // so that taps are not handled by the switch itself.
            if (styleAttributes?.getBoolean(
                    R.styleable.ucAccountStyle_ucShowSwitch,
                    false
                ) == true
            ) {
                ucAccountInfoNavIv?.visibility = GONE
                switchSecurityPwdSc?.run {
                    visibility = VISIBLE
                    isClickable = false
                }
            } else {
                ucAccountInfoNavIv?.visibility = VISIBLE
                switchSecurityPwdSc?.visibility =
                    GONE
            }
            // Releases the TypedArray after every attribute has been read; the array must not be
            // read after this.
            styleAttributes?.recycle()
        })
    }

    fun hideDivider() {
        ucAccountInfoLineV?.visibility = GONE
    }

    fun showDivider() {
        ucAccountInfoLineV?.visibility = VISIBLE
    }

    fun isSwitchChecked(): Boolean {
        return switchSecurityPwdSc?.isChecked ?: false
    }

    fun setCheckClickListener(click: (() -> Unit)? = null) {
        // setOnClickListener makes the view clickable again, which overrides the isClickable =
        // false set during attribute setup.
        switchSecurityPwdSc?.setOnClickListener {
            click?.invoke()
        }
    }

    fun setChecked(checked: Boolean) {
        switchSecurityPwdSc?.setChecked(checked)
    }

    /**
     * Setting content also makes the hint visible, even if it had no text at first.
     */
    fun setContent(text: String) {
        ucAccountInfoHintTx?.run {
            this.text = text
            this.visibility = VISIBLE
        }
    }

    // The screens set it both as a property and through the call.
    var content: String
        /**
         * The JvmName renames the accessors so they do not clash with the explicit getContent and
         * setContent methods on the JVM.
         */
        @JvmName("contentValue") get() = getContent()
        @JvmName("contentValue") set(value) = setContent(value)

    fun getContent(): String {
        return ucAccountInfoHintTx?.text.toString()
    }

}
