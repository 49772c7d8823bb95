/*
 * Shows a three-wheel year, month and day picker whose choices run from a fixed start year up to
 * today's date. A lazily built tree of SparseArrays keyed by year, then month, then day feeds the
 * wheels. The year wheel takes the whole tree, and the month and day wheels take the branch under
 * the current selection. Scrolling any wheel goes through one shared listener, which updates the
 * selected field and reloads the wheels below it. birthDay joins the three selected numbers into a
 * string.
 */
package com.ixriza.sdk.user.base.widget.datepicker

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixriza.sdk.core.IxriZaCore
import com.ixriza.sdk.user.base.R
import com.ixriza.sdk.user.base.StringFog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class DateWheelPicker : ConstraintLayout {
    companion object {
        private const val YEAR_PV = 0
        private const val MONTH_PV = 1
        private const val DAY_PV = 2
    }

    /**
     * Formatter that turns the current date into endDate.
     */
    private val sdf = SimpleDateFormat(StringFog.decrypt("", ""), Locale.getDefault())
    private val mRootView: View by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.uc_date_picker_view, this)
    }
    private val datePickerYearPv: RecyclerWheelPicker by lazy { mRootView.findViewById<RecyclerWheelPicker>(R.id.datePickerYearPv)!! }
    private val datePickerMonthPv: RecyclerWheelPicker by lazy { mRootView.findViewById<RecyclerWheelPicker>(R.id.datePickerMonthPv)!! }
    private val datePickerDayPv: RecyclerWheelPicker by lazy { mRootView.findViewById<RecyclerWheelPicker>(R.id.datePickerDayPv)!! }
    /**
     * Keyed by the year value itself, not by position; first built when initView reads it.
     */
    private val date: SparseArray<Data> by lazy { parseData() }

    private val listener = object : RecyclerWheelPicker.OnWheelScrollListener {
        override fun onWheelScrollChanged(
            picker: RecyclerWheelPicker?,
            normalState: Boolean,
            selectIndex: Int,
            item: Data?
        ) {
            // Acts only when normalState is false. The wheel's tag, set in initView, picks which
            // field changes. A year change reloads both the month and day wheels, using the
            // current selectMonth as the month key, while a month change reloads only the day
            // wheel. A null item keeps the previous value.
            if (!normalState) {
                val data = item?.getData()
                when (picker?.tag) {
                    YEAR_PV -> {
                        selectYear = data?.toInt() ?: selectYear
                        datePickerMonthPv.setData(date.get(selectYear).getItems())
                        datePickerDayPv.setData(date.get(selectYear).getItems()?.get(selectMonth)?.getItems())
                    }
                    MONTH_PV -> {
                        selectMonth = data?.toInt() ?: selectMonth
                        datePickerDayPv.setData(date.get(selectYear).getItems()?.get(selectMonth)?.getItems())
                    }
                    DAY_PV -> selectDay = data?.toInt() ?: selectDay
                }
            }
        }
    }

    /**
     * Split into numbers; only the first, read as startYear, is used.
     */
    private val startDate = StringFog.decrypt("", "").split(*charArrayOf()).map { it.toInt() }
    /**
     * Today's date, formatted and split so that indices 0, 1 and 2 hold year, month and day; it
     * caps the last year, month and day offered.
     */
    private val endDate =
        Date().let { sdf.format(it).split(*charArrayOf()).map { date -> date.toInt() } }

    /**
     * The selection starts at today's date.
     */
    private var selectYear = endDate[0]

    private var selectMonth = endDate[1]

    private var selectDay = endDate[2]

    private val startYear = startDate[0]

    /**
     * Kotlin runs property initializers and init blocks in textual order, so startYear and endDate
     * are already set when initView forces the lazy date tree. Placed higher, this block would
     * read them before they are assigned.
     */
    init {
        initView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    private fun appendZero(value: Int): String {
        return if (value < 10) "$value" else "$value"
    }

    /**
     * Returns today's day for the current year and month, otherwise the calendar length. For
     * example, February 2024 gives 29 because 2024 divides by 4 but not by 100; February 1900
     * gives 28 and February 2000 gives 29.
     */
    private fun calcEndDay(year: Int, month: Int): Int {
        return when {
            year == endDate[0] && month == endDate[1] -> endDate[2]
            month in arrayOf(1, 3, 5, 7, 8, 10, 12) -> 31
            month in arrayOf(4, 6, 9, 11) -> 30
            else -> if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
        }
    }

    /**
     * Months of the current year stop at today's month.
     */
    private fun calcEndMonth(year: Int): Int {
        return if (year == endDate[0]) endDate[1] else 12
    }

    /**
     * Joins year, month and day with empty separators.
     */
    val birthDay: String
        get() = "$selectYear" + "" + appendZero(
            selectMonth
        ) + "" + appendZero(selectDay)

    private fun initView() {
        datePickerYearPv.setStartIndex(startYear)
        datePickerYearPv.tag = YEAR_PV
        // The sign flips under right-to-left layout, and the day wheel below uses the opposite
        // sign to the year wheel.
        datePickerYearPv.setTranslationXCoefficient(if (IxriZaCore.isRTL()) -0.3f else 0.3f)
        datePickerYearPv.setOnWheelScrollListener(listener)
        datePickerYearPv.setData(date)
        datePickerYearPv.scrollTargetPositionToCenter()

        datePickerMonthPv.tag = MONTH_PV
        datePickerMonthPv.setOnWheelScrollListener(listener)
        datePickerMonthPv.setData(date.get(selectYear).getItems())
        datePickerMonthPv.scrollTargetPositionToCenter()

        datePickerDayPv.setTranslationXCoefficient(if (IxriZaCore.isRTL()) 0.2f else -0.2f)
        datePickerDayPv.tag = DAY_PV
        datePickerDayPv.setOnWheelScrollListener(listener)
        datePickerDayPv.setData(date.get(selectYear).getItems()?.get(selectMonth)?.getItems())
        datePickerDayPv.scrollTargetPositionToCenter()
    }


    /**
     * Builds years from startYear through today's year, each holding months 1..calcEndMonth and
     * each month holding days 1..calcEndDay, so no date after today appears. Keys equal the
     * numbers themselves, which lets callers look up get(selectYear) and get(selectMonth)
     * directly.
     */
    private fun parseData(): SparseArray<Data> {
        val sparseArray = SparseArray<Data>()
        val endYear = endDate[0]
        for (year in startYear..endYear) {
            sparseArray.put(year, Data().apply {
                setData("$year")
                setItems(SparseArray<Data>().apply {
                    val yearEndMonth = calcEndMonth(year)
                    for (month in 1..yearEndMonth) {
                        put(month, Data().apply {
                            // Month formatting:
                            // Month < 10: single digit
                            // Month >= 10: double digit
                            setData(if (month < 10) "$month" else "$month")
                            setItems(SparseArray<Data>().apply {
                                val monthEndDay = calcEndDay(year, month)
                                for (day in 1..monthEndDay) {
                                    val formatDay = if (day < 10) "$day" else "$day"
                                    put(day, Data().apply {
                                        setData(formatDay)
                                    })
                                }
                            })
                        })
                    }
                })
            })
        }

        return sparseArray
    }

}
