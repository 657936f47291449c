// Stand-in for eventpool2 (com.wghcwc.eventpool2): app-wide events as LiveData kept by tag.
package com.wghcwc.eventpool2;

import java.util.HashMap;
import java.util.Map;

public class EventPool {

    private static final Map<String, EventLiveData<?>> pool = new HashMap<>();

    /** The event of one type and tag; it keeps its last value for new observers. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> EventLiveData<T> of(Class<T> type, String tag) {
        EventLiveData<?> data = pool.get(tag);
        if (data == null) {
            data = new EventLiveData<T>();
            pool.put(tag, data);
        }
        return (EventLiveData<T>) data;
    }

    /** The event of a type, tagged by the type's name. */
    public static <T> EventLiveData<T> of(Class<T> type) {
        return of(type, type.getName());
    }

    public static EventLiveData<Integer> getInt(String tag) {
        return of(Integer.class, tag);
    }

    public static EventLiveData<Object> getTag(String tag) {
        return of(Object.class, tag);
    }

    /** Fires a tag on the main thread. */
    public static void callTag(String tag) {
        getTag(tag).setValue(tag);
    }

    /** Fires a tag from any thread. */
    public static void postTag(String tag) {
        getTag(tag).postValue(tag);
    }

    public static void callInt(String tag, int value) {
        getInt(tag).setValue(value);
    }

    /** Forgets every event and its last value. */
    public static synchronized void clearAll() {
        pool.clear();
    }
}
