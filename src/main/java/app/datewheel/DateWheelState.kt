/*
 * Keeps three swipeable wheels for year, month and day, whose values are indexes into int arrays
 * built from the start and end bounds. DrawWheels watches each wheel's current index. When the
 * year or month changes, it rebuilds the lower lists, snaps those wheels back to index 0 and
 * writes the picked numbers into currentDate, which toLocalDate reads. The label arrays are
 * Compose state, so the wheels recompose when the lists change.
 */
package app.datewheel

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import java.time.Month
import java.time.chrono.IsoChronology

@OptIn(ExperimentalMaterialApi::class)
class DateWheelState(
    private val start: LocalDate,
    private val end: LocalDate,
    val dayEnabled: Boolean
) {
    var coroutineScope: CoroutineScope? = null

    /**
     * Holds year, month and day in that order; index 0 of each initial list is the start date, so
     * this matches the wheels' initial value of 0.
     */
    private val currentDate = arrayOf(start.year, start.monthValue, start.dayOfMonth)
    val currentYear: Int get() {
        return currentDate[0]
    }
    val currentMonth: Int get() {
        return currentDate[1]
    }
    val currentDay: Int get() {
        return currentDate[2]
    }

    val yearState = SwipeableState(0)
    /**
     * Every year from start to end inclusive; for example, 2020 to 2022 gives three entries.
     */
    private val years = IntArray(end.year - start.year + 1) {
        start.year + it
    }
    val yearLabels = Array(years.size) {
        "${years[it]}年"
    }

    val monthState = SwipeableState(0)
    var monthLabels by mutableStateOf(arrayOf<String>())
    private var months = intArrayOf()

    val dayState = SwipeableState(0)
    var dayLabels by mutableStateOf(arrayOf<String>())
    private var days = intArrayOf()

    init {
        setMonths(computeMonths(start.year))
        setDays(computeDays(start.year, start.month))
    }

    /**
     * Trims months only in the bound years; for example, with start 2020-03 and end 2022-10, 2020
     * gives 3..12, 2021 gives 1..12 and 2022 gives 1..10. When both bounds share a year, the range
     * is start month to end month whatever year is passed.
     */
    private fun computeMonths(year: Int): IntArray {
        if (start.year == end.year) {
            return IntArray(end.monthValue - start.monthValue + 1) {
                start.monthValue + it
            }
        }
        // These locals shadow the bound properties from here on, but each initializer still reads
        // the properties.
        val start = if (year == start.year) start.monthValue else 1
        val end = if (year == end.year) end.monthValue else 12
        return IntArray(end - start + 1) {
            start + it
        }
    }

    private fun computeDays(
        year: Int,
        month: Month
    ): IntArray {
        val maxDays = when {
            end.year == year && end.month == month -> end.dayOfMonth
            else -> {
                val isLeapYear = IsoChronology.INSTANCE.isLeapYear(year.toLong())
                month.length(isLeapYear)
            }
        }
        val start = when {
            start.year == year && start.month == month -> start.dayOfMonth
            else -> 1
        }
        // Subtracting start - 1 leaves start..maxDays; for example, start day 15 in a 31-day month
        // gives 17 days, 15..31.
        return IntArray(maxDays - (if (start == 1) 0 else start - 1)) {
            start + it
        }
    }

    fun toLocalDate(): LocalDate {
        return LocalDate.of(currentYear, currentMonth, currentDay)
    }

    @Composable
    fun DrawWheels() {
        val year = yearState.currentValue
        val month = monthState.currentValue
        val day = dayState.currentValue

        // A new year rebuilds the month and day lists and resets the month wheel
        LaunchedEffect(year) {
            setMonths(computeMonths(years[year]))
            val newMonth = months[0].run(Month::of)
            setDays(computeDays(years[year], newMonth))
            monthState.snapTo(0)
            // The day wheel is only composed when dayEnabled; snapTo waits for its anchors.
            if (dayEnabled) dayState.snapTo(0)
            currentDate[0] = years[year]
            currentDate[1] = months[0]
            currentDate[2] = days[0]
        }

        // A new month rebuilds the day list and resets the day wheel
        LaunchedEffect(month) {
            if (dayEnabled) {
                setDays(computeDays(years[year], months[month].run(Month::of)))
                dayState.snapTo(0)
                currentDate[2] = days[0]
            } else {
                // Without a day wheel, the previous day is kept but clamped; for example, 31
                // becomes 28 on moving to February of a common year.
                currentDate[2] = minOf(currentDate[2], computeDays(years[year], months[month].run(Month::of)).last())
            }
            currentDate[1] = months[month]
        }

        if (dayEnabled) {
            LaunchedEffect(day) {
                currentDate[2] = days[day]
            }
        }
    }

    fun setDays(dayValues: IntArray) {
        dayLabels = Array(dayValues.size) {
            "${dayValues[it]}日"
        }
        days = dayValues
    }

    fun setMonths(monthValues: IntArray) {
        monthLabels = Array(monthValues.size) {
            "${monthValues[it]}月"
        }
        months = monthValues
    }
}
