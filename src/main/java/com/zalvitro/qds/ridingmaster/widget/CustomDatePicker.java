/*
 * Builds a dialog of NumberPicker wheels for year, month, day, hour and minute and keeps the
 * chosen time within the start..end range parsed once by the constructor. All five wheels share
 * one change listener that calls updateRanges, which recomputes each wheel's bounds from the
 * wheels above it, month down to minute, then reapplies the wrap setting. select positions the
 * wheels top to bottom, refreshing the ranges between steps. On OK, selectedTime reads the wheels
 * back into a formatted string for the ResultHandler.
 */
package com.zalvitro.qds.ridingmaster.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalvitro.qds.ridingmaster.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-time picker dialog: wheels for year, month and day, and for hour and minute when
 * showSpecificTime(true). Every wheel is bounded so the chosen time stays between the start and
 * end given to the constructor (both "yyyy-MM-dd HH:mm"). OK hands the chosen time to the
 * ResultHandler as "yyyy-MM-dd HH:mm"; cancel just closes.
 */
public class CustomDatePicker {

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private final AlertDialog dialog;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final View timeViews;
    /**
     * Shared by every wheel; applied again after each range change.
     */
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        // Either string may be date-only; a string in neither format throws
        // IllegalArgumentException here.
        this.startCalendar = parse(startDate);
        this.endCalendar = parse(endDate);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addWheel(context, wheels, context.getString(R.string.date_picker_year));
        monthPicker = addWheel(context, wheels, context.getString(R.string.date_picker_month));
        dayPicker = addWheel(context, wheels, context.getString(R.string.date_picker_day));
        LinearLayout time = new LinearLayout(context);
        time.setOrientation(LinearLayout.HORIZONTAL);
        time.setGravity(Gravity.CENTER_VERTICAL);
        hourPicker = addWheel(context, time, context.getString(R.string.date_picker_hour));
        minutePicker = addWheel(context, time, context.getString(R.string.date_picker_minute));
        wheels.addView(time);
        timeViews = time;

        // The year wheel's bounds are set once here; the other wheels get theirs from
        // updateRanges.
        yearPicker.setMinValue(startCalendar.get(Calendar.YEAR));
        yearPicker.setMaxValue(endCalendar.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setOnValueChangedListener(onChange);
        }

        dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton(R.string.date_picker_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        handler.handle(selectedTime());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // Positions the wheels at the end time, which also gives every lower wheel its first
        // bounds.
        select(endCalendar);
    }

    /**
     * Opens the dialog at the given time ("yyyy-MM-dd HH:mm", or just "yyyy-MM-dd" for midnight),
     * moved into start..end when it lies outside.
     */
    public void show(String time) {
        // A time outside the range is moved to the nearer bound; a time before start opens at
        // start exactly, minutes included.
        Calendar calendar = parse(time);
        if (calendar.before(startCalendar)) {
            calendar = startCalendar;
        } else if (calendar.after(endCalendar)) {
            calendar = endCalendar;
        }
        select(calendar);
        dialog.show();
    }

    /**
     * Shows (true) or hides (false) the hour and minute wheels. Hidden, they keep the time of the
     * value passed to show().
     */
    public void showSpecificTime(boolean show) {
        timeViews.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Whether the wheels wrap around from their last value to their first.
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        applyLoop();
    }

    /**
     * Each wheel's range is narrowed before its value is set: with start 2023-11-20 and end
     * 2024-02-10, selecting 2024-01-05 first sets year 2024, so the month wheel becomes 1..2
     * before month 1 is written. updateRanges is called by hand because setValue does not fire the
     * change listener.
     */
    private void select(Calendar calendar) {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        updateRanges();
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        updateRanges();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        updateRanges();
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        updateRanges();
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * Narrows each wheel below the year to what start..end allows for the wheels above it, e.g. in
     * the start year the months begin at the start month.
     */
    private void updateRanges() {
        // A wheel is bounded by start (or end) only while every wheel above it holds start's
        // (end's) value. With start 2023-11-20 08:30: year 2023 gives months 11..12, month 11
        // gives days 20..30, day 20 gives hours 8..23, and hour 8 gives minutes 30..59.
        int year = yearPicker.getValue();
        boolean atStart = year == startCalendar.get(Calendar.YEAR);
        boolean atEnd = year == endCalendar.get(Calendar.YEAR);
        setRange(monthPicker, atStart ? startCalendar.get(Calendar.MONTH) + 1 : 1,
                atEnd ? endCalendar.get(Calendar.MONTH) + 1 : 12);

        int month = monthPicker.getValue();
        atStart = atStart && month == startCalendar.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == endCalendar.get(Calendar.MONTH) + 1;
        // Cleared and set to the 1st so getActualMaximum reads the length of the chosen month,
        // e.g. 29 for February 2024.
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.clear();
        monthCalendar.set(year, month - 1, 1);
        setRange(dayPicker, atStart ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endCalendar.get(Calendar.DAY_OF_MONTH) : monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        int day = dayPicker.getValue();
        atStart = atStart && day == startCalendar.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == endCalendar.get(Calendar.DAY_OF_MONTH);
        setRange(hourPicker, atStart ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23);

        int hour = hourPicker.getValue();
        atStart = atStart && hour == startCalendar.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == endCalendar.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker, atStart ? startCalendar.get(Calendar.MINUTE) : 0,
                atEnd ? endCalendar.get(Calendar.MINUTE) : 59);
        applyLoop();
    }

    /**
     * NumberPicker decides wrapping again on every range change, so it is set after each one.
     */
    private void applyLoop() {
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * The value is read before the bounds move and then clamped, e.g. day 31 becomes 30 when
     * April's range 1..30 is set; these calls do not fire the listener, so updateRanges does not
     * re-enter itself.
     */
    private static void setRange(NumberPicker picker, int min, int max) {
        int value = picker.getValue();
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private String selectedTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes seconds and milliseconds; the month wheel counts from 1 and Calendar
        // from 0, hence the -1.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                hourPicker.getValue(), minutePicker.getValue());
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    private static NumberPicker addWheel(Context context, LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so the wheel is not edited by
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The unit label sits to the right of its wheel.
        TextView label = new TextView(context);
        label.setText(unit);
        label.setPadding(4, 0, 12, 0);
        parent.addView(label);
        return picker;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" as midnight of that day.
     */
    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat full = new SimpleDateFormat(FORMAT, Locale.CHINA);
        // Non-lenient parsing rejects dates such as 2024-02-30 instead of rolling them into March.
        full.setLenient(false);
        try {
            calendar.setTime(full.parse(time));
        } catch (ParseException e) {
            // A date-only string fails the full pattern and lands here; its time is midnight.
            SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dateOnly.setLenient(false);
            try {
                calendar.setTime(dateOnly.parse(time));
            } catch (ParseException e2) {
                throw new IllegalArgumentException("not a time in " + FORMAT + ": " + time, e2);
            }
        }
        return calendar;
    }

    /**
     * Receives the chosen time once per OK tap.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
