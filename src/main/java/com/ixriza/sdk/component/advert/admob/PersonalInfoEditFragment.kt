package com.ixriza.sdk.component.advert.admob

import com.ixriza.sdk.user.ui.setting.accountinfo.PersonalInfoModifyLineFragment

/** The routed personal-info edit screen is the one-line edit screen of the setting pages (its twin). */
typealias PersonalInfoEditFragment = PersonalInfoModifyLineFragment
