/*
 * Gathers stateless helpers that attach behaviour to an EditText. They cover a clear button that
 * hides itself when the field is empty, autofill setup and requests, focus on empty fields, and a
 * checkbox that shows or masks a password. Each helper tolerates null views and does nothing for
 * the missing part. The autofill helpers return early below Android O and log any exception
 * instead of throwing.
 */
package com.ixriza.sdk.user.base.util

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.CheckBox
import android.widget.EditText
import com.ixriza.sdk.component.util.LogUtil

object EditTextUtil {

    /**
     * Clicking view clears the text. That fires afterTextChanged with an empty value, which hides
     * the view. Visibility is only updated on text changes, so the view's starting visibility is
     * whatever the layout set.
     */
    fun registerDeleteListener(text: EditText?, view: View?) {
        view?.setOnClickListener {
            text?.setText("")
        }
        text?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    view?.visibility = View.GONE
                } else {
                    view?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Only requests autofill when the field is marked important for autofill and currently holds
     * no text. A missing AutofillManager is skipped by the safe call.
     */
    fun requestAutoFillView(context: Context, text: EditText?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || text == null) {
            return
        }
        try {
            if (text.isImportantForAutofill && TextUtils.isEmpty(text.text?.toString())) {
                context.getSystemService(AutofillManager::class.java)?.requestAutofill(text)
            }
        } catch (e: java.lang.Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }

    }

    /**
     * Requests focus only when the field exists and its text is null or empty; a filled field
     * keeps its current focus state.
     */
    fun requestFocusNotEmpty(text: EditText?) {
        val content = text?.text?.toString()
        if (content.isNullOrEmpty() && text != null) {
            text.requestFocus()
        }
    }

    /**
     * A null hints value is passed straight to setAutofillHints, a non-empty one is applied, and
     * an empty string skips the hints step. The importance value is applied in all three cases.
     */
    fun setAutoFill(text: EditText?, important: Int, hints: String? = null) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        try {
            if ((hints == null || hints.isNotEmpty()) && text != null) {
                text.setAutofillHints(hints)
            }
            text?.setImportantForAutofill(important)
        } catch (e: java.lang.Exception) {
            LogUtil.e(Log.getStackTraceString(e))
        }
    }

    /**
     * Only registers the listener; the field's current masking is not changed until the box is
     * toggled. Checked shows plain text and unchecked masks it. The selection is then moved to the
     * end so the cursor sits after the last character.
     */
    fun togglePwd(text: EditText?, box: CheckBox?) {
        box?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                text?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                text?.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            if (text?.text != null) {
                text.setSelection(text.text.toString().length)
            }
        }
    }
}
