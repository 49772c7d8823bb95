/*
 * Backs the country picker: it opens the country database on first use, builds a grouped list for
 * display, runs keyword and region-code searches, and publishes results through two
 * NoStickyLiveData fields. Results are sent with postValue, so loads and searches may run off the
 * main thread, while clearData sets the list directly. The later one-line methods only map other
 * names onto initData, searchCountry2 and findCountry; the no-argument loadCountries seeds the
 * database and does not build the list.
 */
package com.ixriza.sdk.user.viewmodels

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.country.db.CountryDBManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.util.NoStickyLiveData

class CountryViewModel : ViewModel() {
    // The shared database of the country list, opened for this view-model and closed with it.
    private val countryManagerLazy = lazy { CountryDBManager.getInstance().also { it.openDatabase() } }
    val countryManager: CountryDBManager get() = countryManagerLazy.value

    override fun onCleared() {
        super.onCleared()
        // Closing only when the lazy was initialized avoids opening the database just to close it
        // when no query ever ran.
        if (countryManagerLazy.isInitialized()) countryManager.closeDatabase()
    }

    val countriesLiveData: NoStickyLiveData<List<Any?>> by lazy {
        NoStickyLiveData<List<Any?>>()
    }

    val searchSingleCountryLiveData: NoStickyLiveData<CountryMobileAreaCodeInfo?> by lazy {
        NoStickyLiveData<CountryMobileAreaCodeInfo?>()
    }

    /**
     * Produces one flat list mixing header strings and country rows: hot countries under hotTitle,
     * then one header per initial in sorted order, then countries whose initial is unknown under
     * otherTitle. For example, initials A for Albania, B for Brazil and none for X, with no hot
     * countries, give [A, Albania, B, Brazil, otherTitle, X].
     */
    fun loadCountries(hotTitle: String, otherTitle: String) {
        val countries = countryManager.allCountries()
        val hotCountries = countryManager.hotCountries()
        val data = mutableListOf<Any?>()
        if (hotCountries.isNotEmpty()) {
            data.add(hotTitle)
            data.addAll(hotCountries)
        }
        val groupData = sortedMapOf<String, MutableList<CountryMobileAreaCodeInfo>>()
        countries.forEach {
            val initials = CountryManager.getInstance().convertInitials(it.getCountryName())?:""
            groupData.getOrPut(initials){
                mutableListOf()
            }.add(it)
        }
        // A null initial was stored under the empty key, which sorts first; removing it here moves
        // those countries to the end of the list.
        val otherData = groupData.remove("")
        groupData.forEach {
            data.add(it.key)
            data.addAll(it.value)
        }
        otherData?.takeIf {
            it.isNotEmpty()
        }?.let {
            data.add(otherTitle)
            data.addAll(it)
        }
        countriesLiveData.postValue(data)
    }

    fun findCountry(countryCode: String?): CountryMobileAreaCodeInfo? {
        // Both null and empty codes fall back to the default country.
        return if (TextUtils.isEmpty(countryCode)) {
            CountryManager.getInstance().getDefaultCountry()
        } else {
            CountryManager.getInstance().getCountryByRegionCode(countryCode)
        }
    }

    fun searchCountries2(keyword: String){
        val countries = countryManager.searchCountries(keyword)
        countriesLiveData.postValue(countries)
    }

    fun searchCountry2(countryCode: String){
        val country = countryManager.searchCountry(countryCode)
        searchSingleCountryLiveData.postValue(country)
    }

    fun closeDatabase2(){
        countryManager.closeDatabase()
    }

    fun openDatabase2(){
        countryManager.openDatabase()
    }

    // The names the screens use.

    /** The country last looked up by region code. */
    val countryInfoLiveData get() = searchSingleCountryLiveData

    fun getCountryLiveData() = searchSingleCountryLiveData

    /** Seeds the country database from the bundled list when it is empty (on the country manager's thread). */
    fun initData() = CountryManager.getInstance().initData(IxriZaCore.getApplicationContext())

    fun loadCountries() = initData()

    /** Forgets the list last loaded or searched. */
    fun clearData() {
        // setValue must run on the main thread, unlike the postValue calls above.
        countriesLiveData.value = emptyList()
    }

    /**
     * A null code is searched as an empty string.
     */
    fun queryCountry(regionCode: String?) = searchCountry2(regionCode.orEmpty())

    fun queryRegion(regionCode: String?) = searchCountry2(regionCode.orEmpty())

    fun findCountryByCode(regionCode: String?) = findCountry(regionCode)

    fun findCountryByRegionCode(regionCode: String?) = findCountry(regionCode)

    fun getCountryByRegionCode(regionCode: String?) = findCountry(regionCode)
}
