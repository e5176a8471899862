/*
 * Pages withdrawal records for the selected month, starting with the first day of the current
 * month. Each new selectedDate builds a fresh Pager from the repository factory, which reports the
 * total through summaryUpdater to set the summary text.
 */
package com.solvirio.and_user.module.distribution.view_model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.solvirio.and_user.bean.MemberWithdrawBean
import dagger.hilt.android.lifecycle.HiltViewModel
import app.distribution.DistributionRepository
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

@HiltViewModel
class WithdrawRecordViewModel @Inject constructor(
    private val distributionRepository: DistributionRepository
) : ViewModel() {
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    private val startOfMonth = LocalDate.now().withDayOfMonth(1)
    private val selectedDate: MutableStateFlow<LocalDate> = MutableStateFlow(startOfMonth)
    var summary by mutableStateOf("0")
    /**
     * Shows "本月" only when the selected date equals this month's first day; otherwise the month
     * number is not zero-padded, so month 7 prints as "7".
     */
    private val summaryUpdater = { total: Float ->
        selectedDate.value.let {
            summary = if (startOfMonth.compareTo(it) == 0) "本月提现：¥$total" else "${it.year}-${it.month.value}提现：¥$total"
        }
    }
    val records: Flow<PagingData<MemberWithdrawBean>> = selectedDate
        .flatMapLatest { date ->
            val startTime = date.format(formatter)
            Pager(
                config = PagingConfig(
                    pageSize = 10,
                    enablePlaceholders = false,
                    initialLoadSize = 20
                ),
                pagingSourceFactory = distributionRepository.withdrawPageFactory(startTime, summaryUpdater)
            ).flow
        }
        .cachedIn(viewModelScope)

    fun setSelectedDate(date: LocalDate) {
        // Setting a date equal to the current one emits nothing, because StateFlow skips equal
        // values, so no reload happens.
        selectedDate.value = date
    }
}
