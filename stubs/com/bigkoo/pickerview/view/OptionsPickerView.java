// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Arrays;
import java.util.List;

/** Up to three independent wheels of options; OK reports the position on each. */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1) {
        setNPicker(options1, null, null);
    }

    /** A null or empty list leaves that wheel out. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wheelRow.removeAllViews();
        List<List<T>> lists = Arrays.asList(options1, options2, options3);
        for (int i = 0; i < 3; i++) {
            List<T> list = lists.get(i);
            wheels[i] = null;
            if (list == null || list.isEmpty()) {
                continue;
            }
            String[] values = new String[list.size()];
            for (int j = 0; j < values.length; j++) {
                values[j] = String.valueOf(list.get(j));
            }
            wheels[i] = addWheel(i, values, options.cyclic[i]);
            wheels[i].setValue(Math.max(0, Math.min(options.selectOptions[i], values.length - 1)));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(position(0), position(1), position(2), v);
        }
    }

    private int position(int i) {
        return wheels[i] == null ? 0 : wheels[i].getValue();
    }
}
