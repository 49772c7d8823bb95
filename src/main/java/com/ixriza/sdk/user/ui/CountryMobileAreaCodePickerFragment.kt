/*
 * Shows a searchable list of country mobile area codes and passes the chosen entry back through a
 * shared view model when the picker closes. setup opens the country database and sends each
 * search-box change into a subject. Each change that stays unchanged for 300 ms becomes either a
 * full reload or a search, and results from countriesLiveData feed the adapter. Tapping an item
 * stores it and calls dismiss, which runs once, closes the database and then finishes either at
 * once or after a slide animation. onDestroyView resets the guard flag and subscriptions so a
 * re-created view can repeat the cycle.
 */
package com.ixriza.sdk.user.ui

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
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
import com.ixriza.sdk.user.ui.adapter.CountryPickerAdapter

import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class CountryMobileAreaCodePickerFragment : BaseUCFragment() {

    /**
     * The delegate is picked once, when the fragment object is built, by whether a view exists at
     * that moment.
     */
    private val llContent by if (view == null) FindViewLazy<View>(this, R.id.llContent)
    else FindViewLazy<View>(view!!, R.id.llContent)

    private val searchView by if (view == null) FindViewLazy<SearchInputView>(this, R.id.searchView)
    else FindViewLazy<SearchInputView>(view!!, R.id.searchView)

    private val rvCountry by if (view == null) FindViewLazy<RecyclerView>(this, R.id.rvCountry)
    else FindViewLazy<RecyclerView>(view!!, R.id.rvCountry)

    private val tvEmptyHint by if (view == null) FindViewLazy<TextView>(this, R.id.tvEmptyHint)
    else FindViewLazy<TextView>(view!!, R.id.tvEmptyHint)

    /**
     * The subject keeps only the newest query, and LATEST backpressure below drops queries that
     * arrive faster than they are handled.
     */
    private val searchSubject = BehaviorSubject.create<String>()

    private val fragmentSource by lazy {
        // A missing argument becomes an empty string, so the comparisons against fragmentSource
        // never see null.
        arguments?.getString(StringFog.decrypt("")) ?: ""
    }

    private val searchFlowable = searchSubject.toFlowable(BackpressureStrategy.LATEST)

    private var adapter: CountryPickerAdapter? = null

    private var selectedInfo: CountryMobileAreaCodeInfo? = null

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the previous scroll state, so the keyboard is hidden only when a scroll starts from
     * rest.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Stops dismiss from running twice, for example after a back tap and an item tap, which would
     * close the database twice and start a second exit animation.
     */
    private var dismissed = false

    override fun layoutId(): Int {
        return R.layout.uc_coutry_mobile_area_code_picker
    }

    override fun setup() {
        countryViewModel.openDatabase2()
        if (isLandscape) {
            hideTitle()
            // For this tag the root starts one screen height off and fully transparent, so that
            // onResume can animate it back to scrollY 0.
            if (StringFog.decrypt("") == tag) {
                mRootView?.scrollY = -requireActivity().screenHeight
                mRootView?.alpha = 0f
            }
            llContent?.apply {
                // Consuming touches on the content keeps them from reaching the root's listener
                // below.
                setOnTouchListener { v, event ->
                    v.performClick()
                    true
                }
            }
            (mRootView as ViewGroup?)?.apply {
                // Touches on the surrounding root are always consumed, and a press there only
                // hides the keyboard when it is showing.
                setOnTouchListener { v: View?, event: MotionEvent? ->
                    when {
                        keyboardVisible -> {
                            when (event?.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    hideKeyboard()
                                }
                            }
                        }
                    }
                    true
                }
            }
        }
        ivBack?.setOnClickListener {
            dismiss()
        }
        searchView?.editText?.hint =
            getStringById(R.string.sdk_choose_country_search_placeholder_title)
        searchView?.setEditTextAfterTextChanged(object :
            BaseInputView.EditTextAfterTextChanged {
            override fun onAfterTextChanged(str: String?) {
                searchSubject.onNext(str ?: "")
            }
        })
        searchView?.setImeActionSearch(object : BaseInputView.EditTextImeActionListener {
            override fun onEditorAction() {
                closeInput()
                val text = searchView?.getText()
                search(text)
            }

        })
        rvCountry?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Inside apply, adapter is the RecyclerView's own property; the next assignment copies
            // it into the fragment field that the observer uses.
            adapter =
                CountryPickerAdapter(requireContext(), object : ItemClickListener<CountryMobileAreaCodeInfo> {
                    override fun onItemClicked(itemId: Int, model: CountryMobileAreaCodeInfo) {
                        selectedInfo = model
                        dismiss()
                        CountryManager.getInstance().saveLastSelectCountry(model)
                    }
                })
            this@CountryMobileAreaCodePickerFragment.adapter = this.adapter as CountryPickerAdapter?
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }
        countryViewModel.countriesLiveData.observe(this, Observer {
            run {
                adapter?.setItems(it as List<CountryMobileAreaCodeInfo>)
                tvEmptyHint?.visibility = when (it.isEmpty()) {
                    true -> View.VISIBLE
                    false -> View.GONE
                }
            }
        })
        // Example: typing "a" then "ab" within 300 ms emits only "ab". Clearing the box reloads
        // the full list instead of searching.
        disposables.add(searchFlowable.debounce(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                if (TextUtils.isEmpty(it)) {
                    loadCountries()
                } else {
                    search(it)
                }
            })
        loadCountries()
    }

    override fun resetDimension() {
        if (StringFog.decrypt("") == fragmentSource || isLandscape) {
            // Gives a square panel. With a 1080 px landscape height, 1080 × 0.95 gives 1026. With
            // a 1080 px portrait width, 1080 × 0.91 = 982.8, truncated to 982.
            val width = if (isLandscape) (requireActivity().screenHeight * 0.95).toInt()
            else (requireActivity().screenWidth * 0.91).toInt()
            llContent?.layoutParams?.height = width
            llContent?.layoutParams?.width = width
            setContentBackground(R.drawable.uc_login_dialog_bg)
            setRootBackgroundColor(R.color.uc_dialog_mask)
        }
    }

    private fun loadCountries() {
        // The localized headings are passed to loadCountries as its two arguments.
        val hotTitle = getStringById(R.string.sdk_choose_country_hot_title)
        val title = getStringById(R.string.sdk_choose_country_all_title)
        countryViewModel.loadCountries(hotTitle, title)
    }


    private fun search(search: String?) {
        // Empty queries are dropped here; the debounced path handles empty text by reloading
        // instead.
        if (search.isNullOrEmpty())
            return
        countryViewModel.searchCountries2(search)
    }

    private fun dismiss() {
        if (dismissed)
            return
        dismissed = true
        // Closing here pairs with openDatabase2 in setup and happens before any animation starts.
        countryViewModel.closeDatabase2()
        hideKeyboard()
        if (StringFog.decrypt("") == fragmentSource) {
            showPreviousFromBackStack()
        }

        // Returning early makes finishFragment run only from onAnimationEnd once the slide
        // completes; other tags finish at once.
        if (StringFog.decrypt("") == tag && mRootView != null) {
            // slide animator
            ScrollerViewHelper.startScrollByY(
                mRootView!!,
                -requireActivity().screenHeight,
                listener = object : ScrollerViewHelper.ScrollerAnimatorListener {
                    override fun onAnimationStart() {
                    }

                    override fun onAnimationEnd() {
                        finishFragment()
                    }
                },
                animators = *arrayOf(ObjectAnimator.ofFloat(mRootView, StringFog.decrypt(""), 0f))
            )
            return
        }
        finishFragment()
    }

    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when {
                // Compares against the old state before it is overwritten, so the keyboard hides
                // when a scroll begins from rest.
                keyboardVisible && scrollState == RecyclerView.SCROLL_STATE_IDLE -> {
                    hideKeyboard()
                }
            }
            scrollState = newState
        }
    }


    private fun finishFragment() {
        // selectedInfo is still null when the picker closes through the back button, so observers
        // then get null.
        mobileViewModel.countryCodeLiveData.value = selectedInfo
        finish()
    }


    private fun hideKeyboard() {
        closeInput()
        searchView?.editText?.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        when {
            // Undoes the offset that setup applies for this tag, animating the root back to
            // scrollY 0.
            StringFog.decrypt("") == tag && null != mRootView && mRootView!!.scrollY != 0 -> {
                ScrollerViewHelper.startScrollByY(
                    mRootView!!,
                    scrollY = 0,
                    animators = *arrayOf(ObjectAnimator.ofFloat(mRootView, StringFog.decrypt(""), 1f))
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flag lets a re-created view dismiss again; clear, unlike dispose, leaves
        // the container usable for new subscriptions.
        dismissed = false
        disposables.clear()
    }
}
