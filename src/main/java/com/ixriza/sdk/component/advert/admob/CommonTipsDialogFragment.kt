package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.user.ui.UCCommonTipDialog

/** The routed common tips dialog is the user centre's tip dialog (its twin). */
typealias CommonTipsDialogFragment = UCCommonTipDialog
