package com.ixriza.sdk.component.advert.admob

// The account screens import these view-models from this package; they are the ones of
// com.ixriza.sdk.user.viewmodels.

typealias AccountViewModel = com.ixriza.sdk.user.viewmodels.AccountViewModel
typealias CountryViewModel = com.ixriza.sdk.user.viewmodels.CountryViewModel
typealias PrivacyAgreementViewModel = com.ixriza.sdk.user.viewmodels.PrivacyAgreementViewModel
