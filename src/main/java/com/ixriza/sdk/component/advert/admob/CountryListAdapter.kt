package com.ixriza.sdk.component.advert.admob

/** The country picker's list (countries under their initial letters): the project's CountryPickerAdapter. */
typealias CountryListAdapter = com.ixriza.sdk.user.ui.adapter.CountryPickerAdapter
