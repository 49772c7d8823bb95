package com.ixriza.sdk.user.ui

import androidx.fragment.app.DialogFragment

/** Base of the account module's dialogs (warning, hint): a plain DialogFragment the subclasses style and fill. */
abstract class BaseDialogFragment : DialogFragment()
