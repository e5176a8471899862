/*
 * Exposes one paged stream of invitation records, built once from the repository's source factory.
 */
package com.solvirio.and_user.module.distribution.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.solvirio.and_user.bean.InvitationRecordBean

import dagger.hilt.android.lifecycle.HiltViewModel

import app.distribution.DistributionRepository

import kotlinx.coroutines.flow.Flow

import javax.inject.Inject

@HiltViewModel
class InviteRecordViewModel @Inject constructor(
    private val distributionRepository: DistributionRepository
) : ViewModel() {
    /**
     * The first load fetches 20 records and later loads fetch 10 each, with no placeholders;
     * cachedIn keeps loaded pages while viewModelScope lives, so collecting again does not reload
     * them.
     */
    val records: Flow<PagingData<InvitationRecordBean>> = Pager(
        config = PagingConfig(pageSize = 10, enablePlaceholders = false, initialLoadSize = 20),
        pagingSourceFactory = distributionRepository.invitationRecordFactory()
    ).flow.cachedIn(viewModelScope)
}
