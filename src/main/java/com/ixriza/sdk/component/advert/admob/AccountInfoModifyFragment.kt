package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.user.ui.setting.accountinfo.phone.PersonalInfoModifyPhoneBoundBaseFragment

/** The routed account-info (bound mobile) modify screen is the setting pages' bound-phone screen (its twin). */
typealias AccountInfoModifyFragment = PersonalInfoModifyPhoneBoundBaseFragment
