package com.ixriza.sdk.component.advert.admob

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [ViewModel]'s Coroutine scope, kept as a tag of the ViewModel so that it is created only once.
 *
 *
 * [Dispatchers.Main.immediate] is used as default dispatcher.
 */
public val ViewModel.viewModelScope: CoroutineScope
    get() {
        val scope: CoroutineScope? = this.getTag(JOB_KEY)
        if (scope != null) {
            return scope
        }
        return setTagIfAbsent(
            JOB_KEY,
            CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        )
    }

const val JOB_KEY: String = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
