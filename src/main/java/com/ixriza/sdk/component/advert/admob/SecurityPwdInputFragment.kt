package com.ixriza.sdk.component.advert.admob

/** The routed security-password input screen (close the password by typing it) is CloseSecurityPwdFragment (its twin). */
typealias SecurityPwdInputFragment = CloseSecurityPwdFragment
