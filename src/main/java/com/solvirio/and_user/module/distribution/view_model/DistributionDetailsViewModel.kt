/*
 * Shows a paged list of members filtered by a month and a type, together with a profit label.
 * Calling applyDate or changing pageNumber increments refreshCounter, and flatMapLatest then
 * builds a new Pager from the current searchDate and pageNumber. The paging source reports the
 * month's total through profitLabelUpdater, which rewrites profitText.
 */
package com.solvirio.and_user.module.distribution.view_model

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.solvirio.and_user.bean.MemberDetailedBean

import dagger.hilt.android.lifecycle.HiltViewModel

import app.distribution.DistributionRepository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

@HiltViewModel
class DistributionDetailsViewModel @Inject constructor(
    private val distributionRepository: DistributionRepository
) : ViewModel() {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Fixed when the ViewModel is created, so after midnight at month end it still names the
     * earlier month.
     */
    private val monthStart: LocalDate = LocalDate.now().withDayOfMonth(1)
    private var searchDate: LocalDate = monthStart
    private val refreshCounter = MutableStateFlow(0)
    var profitText by mutableStateOf("0")
    /**
     * If searchDate equals monthStart the label reads as this month's income; otherwise it shows
     * year and month without zero padding, for example month 3 gives "-3".
     */
    private val profitLabelUpdater: (Float) -> Unit = { total ->
        profitText = if (monthStart.compareTo(searchDate) == 0) {
            "本月收益：¥$total"
        } else {
            "${searchDate.year}-${searchDate.month.value}收益：¥$total"
        }
    }

    /**
     * Each increment of refreshCounter builds a new Pager that reads searchDate and pageNumber at that
     * moment. flatMapLatest drops the previous pager.
     */
    val members: Flow<PagingData<MemberDetailedBean>> = refreshCounter.flatMapLatest {
        // The first load fetches 20 items and later loads fetch 10 each.
        Pager(
            config = PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 20),
            pagingSourceFactory = distributionRepository.memberPageFactory(
                searchDate = searchDate.format(formatter),
                type = pageNumber,
                onMonthMoney = profitLabelUpdater
            )
        ).flow
    }.cachedIn(viewModelScope)

    // A changed type reloads the list after a short delay
    var pageNumber by mutableStateOf(-1, object : SnapshotMutationPolicy<Int> {
        // A differing value schedules a reload after 100 ms, by which time the new pageNumber has been
        // stored for the pager to read.
        override fun equivalent(a: Int, b: Int): Boolean {
            val same = a == b
            if (!same) {
                viewModelScope.launch {
                    delay(100)
                    refreshCounter.value = refreshCounter.value + 1
                }
            }
            return same
        }
    })

    /**
     * searchDate is a plain field, not observable state, so the increment that follows is what
     * actually triggers the reload.
     */
    fun applyDate(date: LocalDate) {
        searchDate = date
        refreshCounter.value = refreshCounter.value + 1
    }
}
