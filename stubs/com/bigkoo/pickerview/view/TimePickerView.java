// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for the date/time fields the type array turns on (year, month, day, hour, minute,
 * second). Years run over the range date's years. Minutes go in quarter hours: the wheel shows
 * 00/15/30/45 and the MINUTE field of the dates passed in and handed out carries the wheel's index
 * (0-3), which is how the app sets and reads it.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        date.set(Calendar.MINUTE, 0);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) {
                continue;
            }
            String[] values;
            switch (i) {
                case 0: values = numbers(startYear, endYear, 1); break;
                case 1: values = numbers(1, 12, 1); break;
                case 2: values = numbers(1, 31, 1); break;
                case 3: values = numbers(0, 23, 1); break;
                case 4: values = numbers(0, 45, 15); break;
                default: values = numbers(0, 59, 1); break;
            }
            wheels[i] = addWheel(i, values, false);
            if (i < 2) {
                wheels[i].setOnValueChangedListener((picker, oldValue, newValue) -> {
                    read();
                    fitDays();
                });
            }
        }
        showDate();
    }

    private static String[] numbers(int from, int to, int step) {
        String[] values = new String[(to - from) / step + 1];
        for (int i = 0; i < values.length; i++) {
            int n = from + i * step;
            values[i] = n < 10 && from == 0 ? "0" + n : String.valueOf(n);
        }
        return values;
    }

    public void setDate(Calendar calendar) {
        date.setTimeInMillis(calendar.getTimeInMillis());
        showDate();
    }

    /** Wheel index for a field value. */
    private int index(int i, int value) {
        return i == 0 ? value - startYear : i == 2 ? value - 1 : value;
    }

    private void showDate() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setValue(Math.max(0, Math.min(index(i, date.get(FIELDS[i])), wheels[i].getMaxValue())));
            }
        }
        fitDays();
    }

    /** Copies the shown wheels into date; a day past the month's end becomes its last day. */
    private void read() {
        int day = wheels[2] != null ? wheels[2].getValue() + 1 : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                int v = wheels[i].getValue();
                date.set(FIELDS[i], i == 0 ? v + startYear : v);
            }
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Gives the day wheel as many days as the shown month has. */
    private void fitDays() {
        if (wheels[2] != null) {
            setValues(2, wheels[2], numbers(1, date.getActualMaximum(Calendar.DAY_OF_MONTH), 1));
        }
    }

    @Override
    protected void onSubmit(View v) {
        read();
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
