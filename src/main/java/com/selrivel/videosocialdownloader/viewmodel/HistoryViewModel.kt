/*
 * Holds the history list for observers. setData sets the LiveData value directly, so it must be
 * called on the main thread.
 */
package com.selrivel.videosocialdownloader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priderix.mutils.History

class HistoryViewModel : ViewModel() {
    val linkList = MutableLiveData<List<History>>()

    fun setData(list: List<History>?) {
        linkList.value = list
    }
}
