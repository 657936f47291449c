// Stand-in for eventpool2 (com.wghcwc.eventpool2): a MutableLiveData that can also be observed without its earlier value.
package com.wghcwc.eventpool2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class EventLiveData<T> extends MutableLiveData<T> {

    private int version;

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /** Observes only the values set after this call. */
    public void unSticky(LifecycleOwner owner, Observer<? super T> observer) {
        final int start = version;
        observe(owner, value -> {
            if (version > start) {
                observer.onChanged(value);
            }
        });
    }
}
