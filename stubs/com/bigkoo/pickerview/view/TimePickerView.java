// Stand-in for Android-PickerView (com.bigkoo.pickerview): the date picker a TimePickerBuilder builds; the app builds one but never shows it, so it only keeps its settings.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

public class TimePickerView {
    private final PickerOptions options;

    public TimePickerView(PickerOptions options) {
        this.options = options;
    }
}
