/*
 * Shows a searchable country calling-code list and hands the chosen entry back through
 * mobileViewModel.countryCodeLiveData. Text typed in the search view goes into a BehaviorSubject,
 * is debounced, and becomes either a search or a reload of the full list in countryViewModel,
 * whose LiveData fills the adapter. Tapping an item stores it in selectedCountry and calls
 * dismiss. dismiss closes the database opened in setup, may slide the root view off screen, and
 * only then commits the selection and finishes. setup must run before dismiss, and the dismissed
 * flag makes the close-and-commit path run once per view.
 */
package com.ixriza.sdk.component.advert.admob

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixriza.sdk.component.util.FindViewLazy
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.ScrollerViewHelper
import com.ixriza.sdk.user.base.StringFog
import com.ixriza.sdk.user.base.country.CountryManager
import com.ixriza.sdk.user.base.model.CountryMobileAreaCodeInfo
import com.ixriza.sdk.user.base.util.closeInput
import com.ixriza.sdk.user.base.util.finish
import com.ixriza.sdk.user.base.util.getStringById
import com.ixriza.sdk.user.base.util.isLandscape
import com.ixriza.sdk.user.base.util.screenHeight
import com.ixriza.sdk.user.base.util.screenWidth
import com.ixriza.sdk.user.base.util.showPreviousFromBackStack
import com.ixriza.sdk.user.base.widget.BaseInputView
import com.ixriza.sdk.user.base.widget.SearchInputView
import com.ixriza.sdk.user.ui.BaseUCFragment
import com.ixriza.sdk.user.ui.ItemClickListener
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class CountryCodePickerFragment : BaseUCFragment() {
    /**
     * Guards dismiss so a back press and an item tap, or two quick taps, close the database and
     * commit the selection only once.
     */
    private var dismissed = false
    /**
     * Holds the previous scroll state, so scrollListener can compare the old state with the new
     * one.
     */
    private var scrollState: Int = 0
    private val disposables = CompositeDisposable()
    private val searchSubject = BehaviorSubject.create<String>()
    private var adapter: CountryListAdapter? = null
    private var selectedCountry: CountryMobileAreaCodeInfo? = null
    private val searchFlowable: Flowable<String> =
        searchSubject.toFlowable(BackpressureStrategy.LATEST)

    private val llContentLazy: Lazy<View?> =
        if (view == null) FindViewLazy<View>(this, R.id.llContent) else FindViewLazy<View>(
            view!!, R.id.llContent
        )
    val llContent: View? by llContentLazy

    private val searchViewLazy: Lazy<SearchInputView?> =
        if (view == null) FindViewLazy<SearchInputView>(this, R.id.searchView) else FindViewLazy<SearchInputView>(
            view!!, R.id.searchView
        )
    val searchView: SearchInputView? by searchViewLazy

    private val recyclerViewLazy: Lazy<RecyclerView?> =
        if (view == null) FindViewLazy<RecyclerView>(this, R.id.rvCountry) else FindViewLazy<RecyclerView>(view!!, R.id.rvCountry)
    val recyclerView: RecyclerView? by recyclerViewLazy

    private val emptyHintLazy: Lazy<TextView?> =
        if (view == null) FindViewLazy<TextView>(this, R.id.tvEmptyHint) else FindViewLazy<TextView>(
            view!!, R.id.tvEmptyHint
        )
    val emptyHintView: TextView? by emptyHintLazy

    private val argumentLazy: Lazy<String> = lazy {
        arguments?.getString(StringFog.decrypt("", "")) ?: ""
    }

    private val argument: String by argumentLazy

    // Hides the keyboard once the list starts scrolling from rest
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            super.onScrollStateChanged(view, newState)
            // This reads scrollState before it is overwritten, so only the move out of
            // SCROLL_STATE_IDLE hides the keyboard, not each later state change in the same
            // gesture.
            if (keyboardVisible && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                hideKeyboardAndClearFocus()
            }
            scrollState = newState
        }
    }

    override fun layoutId(): Int = R.layout.uc_coutry_mobile_area_code_picker

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets a recreated view dismiss again. clear, unlike dispose, leaves the
        // container usable, so a later setup can add new subscriptions.
        dismissed = false
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        if (StringFog.decrypt("", "") == tag) {
            val rootView = mRootView ?: return
            // In landscape, setup leaves the root scrolled up by a full screen height with alpha
            // 0. This scrolls it back to 0 and fades it to 1.
            if (rootView.scrollY != 0) {
                (arrayOf(ObjectAnimator.ofFloat(rootView, StringFog.decrypt("", ""), 1F))).run {
                    ScrollerViewHelper.startScrollByY(rootView, 0, animators = *this)
                }
            }
        }
    }

    override fun setup() {
        // It is paired with closeDatabase2 in dismiss.
        countryViewModel.openDatabase2()
        if (isLandscape) {
            hideTitle()
            if (StringFog.decrypt("", "") == tag) {
                mRootView?.run {
                    // This parks the content one screen height above view for the slide-in in
                    // onResume.
                    scrollY = -requireActivity().screenHeight
                }
                mRootView?.run {
                    alpha = 0F
                }
            }
            // Consuming touches on the content keeps taps inside the panel from reaching the root
            // listener below.
            llContent?.setOnTouchListener { v, _ ->
                v.performClick()
                true
            }

            (mRootView as ViewGroup?)?.run {
                setOnTouchListener { v, event ->
                    if (keyboardVisible && MotionEvent.ACTION_DOWN == event.action) {
                        hideKeyboardAndClearFocus()
                    }
                    true
                }
            }
        }

        llBack?.setOnClickListener {
            dismiss()
        }

        searchView?.run {
            editText?.hint =
                getStringById(R.string.sdk_choose_country_search_placeholder_title)
        }

        searchView?.run {
            setEditTextAfterTextChanged(object : BaseInputView.EditTextAfterTextChanged {
                override fun onAfterTextChanged(s: String?) {
                    searchSubject.onNext(s ?: "")
                }
            })
        }

        searchView?.run {
            setImeActionSearch(object : BaseInputView.EditTextImeActionListener {
                override fun onEditorAction() {
                    closeInput()
                    // The IME search key queries right away, without waiting for the debounce. An
                    // empty query is ignored there.
                    searchCountry(searchView?.text)
                }
            })
        }

        recyclerView?.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = CountryListAdapter(
                requireContext(),
                object : ItemClickListener<CountryMobileAreaCodeInfo> {
                    override fun onItemClicked(position: Int, info: CountryMobileAreaCodeInfo) {
                        // This must be set before dismiss, because commitSelectionAndFinish reads
                        // it, possibly after the slide-out animation ends.
                        selectedCountry = info
                        dismiss()
                        CountryManager.getInstance().saveLastSelectCountry(info)
                    }
                }).also {
                this@CountryCodePickerFragment.adapter = it
            }
            // Removing first keeps the listener from being registered twice if setup runs again on
            // the same RecyclerView.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }

        countryViewModel.countriesLiveData.observe(this) {
            adapter?.setItems(it.filterNotNull())
            emptyHintView?.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        // Debounced search: an empty query reloads the full list
        disposables.add(
            searchFlowable.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An empty query restores the grouped full list instead of searching. This is
                    // why searchCountry can ignore empty input.
                    if (TextUtils.isEmpty(it)) {
                        loadCountryTitles()
                    } else {
                        searchCountry(it)
                    }
                })

        loadCountryTitles()
    }

    private fun hideKeyboardAndClearFocus() {
        closeInput()
        searchView?.editText?.clearFocus()
    }

    private fun dismiss() {
        if (dismissed) return
        dismissed = true
        // The database is closed before the animation runs, so later queries must not depend on
        // it.
        countryViewModel.closeDatabase2()
        hideKeyboardAndClearFocus()
        if (StringFog.decrypt("", "") == argument) {
            showPreviousFromBackStack()
        }
        val rootView = mRootView
        if (StringFog.decrypt("", "") == tag && rootView != null) {
            // Slide the root view out before delivering the selection
            (arrayOf(ObjectAnimator.ofFloat(rootView, StringFog.decrypt("", ""), 0F))).run {
                // With a screen height of 2000 px, this scrolls the root to -2000, fully off the
                // top, before the result is delivered.
                ScrollerViewHelper.startScrollByY(rootView, -requireActivity().screenHeight, listener = object :
                    ScrollerViewHelper.ScrollerAnimatorListener {
                    override fun onAnimationStart() {}

                    override fun onAnimationEnd() {
                        commitSelectionAndFinish()
                    }
                }, animators = *this)
            }
        } else {
            commitSelectionAndFinish()
        }
    }

    fun commitSelectionAndFinish() {
        // This is null when the picker was closed with the back button, so observers must handle a
        // missing selection.
        mobileViewModel.countryCodeLiveData.value = selectedCountry
        finish()
    }

    override fun resetDimension() {
        if (StringFog.decrypt("", "") == argument || isLandscape) {
            // The panel is a square. In landscape, a 1080 px screen height gives (1080 ×
            // 0.95).toInt() = 1026. In portrait, a 1080 px width gives (1080 × 0.91).toInt() =
            // 982.
            val height = if (isLandscape) (requireActivity().screenHeight * 0.95).toInt() else (requireActivity().screenWidth * 0.91).toInt()
            val width = height
            llContent?.layoutParams?.height = height
            llContent?.layoutParams?.width = width
            setContentBackground(R.drawable.uc_login_dialog_bg)
            setRootBackgroundColor(R.color.uc_dialog_mask)
        }
    }

    fun searchCountry(search: String?) {
        // A null or empty query returns without touching the view model, so the current list stays
        // shown.
        if (search.isNullOrEmpty()) return
        countryViewModel.searchCountries2(search)
    }

    fun loadCountryTitles() {
        val hotTitle = getStringById(R.string.sdk_choose_country_hot_title)
        val allTitle = getStringById(R.string.sdk_choose_country_all_title)
        // The localized hot and all titles are passed in as section headers for the grouped list
        // that the view model builds.
        countryViewModel.loadCountries(hotTitle, allTitle)
    }
}
