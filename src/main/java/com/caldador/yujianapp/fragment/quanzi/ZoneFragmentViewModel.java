/*
 * Holds two shared signals: the page index to refresh, and whether a refresh should keep spinning.
 */
package com.caldador.yujianapp.fragment.quanzi;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ZoneFragmentViewModel extends ViewModel {
    MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
    MutableLiveData<Boolean> sfFinishLiveData = new MutableLiveData<>();
}
