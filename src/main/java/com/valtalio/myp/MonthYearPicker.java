/*
 * Shows a dialog with two number wheels for choosing a month and a year, then reads back the
 * choice. The constructor inflates the layout once. build then reads today's date, checks the
 * requested month and year, configures both pickers and creates the dialog with the given OK and
 * Cancel listeners. show throws until build has run, and the getters and listener setters use
 * pickers that exist only after build, so build must be called first.
 */
package com.valtalio.myp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import it.gardalio.arcadia.R;

import java.util.Calendar;

public class MonthYearPicker {

    /**
     * Bounds for accepting a requested year; the year wheel itself spans only the current year to
     * ten years ahead.
     */
    private static final int MAX_YEAR = 2099;
    private static final int MIN_YEAR = 1970;
    /**
     * Short labels shown on the month wheel, indexed 0 to 11 like Calendar.MONTH.
     */
    private static final String[] PICKER_DISPLAY_MONTHS_NAMES = {
        "Gen", "Feb", "Mar", "Apr", "Mag", "Giu", "Lug", "Ago", "Set", "Ott", "Nov", "Dec"
    };

    private static final String[] MONTHS = {
            "Gennaio", "Febbraio", "Marzo", "Aprile",
            "Maggio", "Giugno", "Luglio", "Agosto",
            "Settembre", "Ottobre", "Novembre", "Dicembre"
    };

    private Activity activity;
    private NumberPicker monthNumberPicker;
    private int currentMonth;
    private int currentYear;

    private AlertDialog.Builder builder;
    private View view;
    private NumberPicker yearNumberPicker;
    private AlertDialog pickerDialog;
    /**
     * Set by build and checked by show.
     */
    private boolean build = false;

    public MonthYearPicker(Activity activity) {
        this.activity = activity;
        view = activity.getLayoutInflater().inflate(R.layout.month_year_picker_view, null);
    }

    public void build(DialogInterface.OnClickListener onYesClick,
                      DialogInterface.OnClickListener onNoClick
    ) {
        build(-1, -1, onYesClick, onNoClick);
    }

    /**
     * selectedMonth is 0-based like Calendar.MONTH, and -1 means the current month; for example,
     * 12 or -5 falls back to the current month. A year outside 1970 to 2099, including -1, falls
     * back to the current year.
     */
    public void build(int selectedMonth, int selectedYear,
                      DialogInterface.OnClickListener onYesClick,
                      DialogInterface.OnClickListener onNoClick
    ) {

        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        currentYear = calendar.get(Calendar.YEAR);

        //check selected month and year
        if (selectedMonth > 11 || selectedMonth < -1) {
            selectedMonth = currentMonth;
        }
        if (selectedYear < MIN_YEAR || selectedYear > MAX_YEAR) {
            selectedYear = currentYear;
        }

        //set selected month and year if not passed as parameter
        if (selectedMonth == -1) {
            selectedMonth = currentMonth;
        }
        if (selectedYear == -1) {
            selectedYear = currentYear;
        }

        builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        monthNumberPicker = view.findViewById(R.id.monthNumberPicker);
        monthNumberPicker.setDisplayedValues(PICKER_DISPLAY_MONTHS_NAMES);
        // The wheel's values are indices into the name arrays, so 0 is the first month.
        monthNumberPicker.setMinValue(0);
        monthNumberPicker.setMaxValue(MONTHS.length - 1);

        yearNumberPicker = view.findViewById(R.id.yearNumberPicker);
        yearNumberPicker.setMinValue(currentYear);
        yearNumberPicker.setMaxValue(currentYear + 10);

        //set values
        monthNumberPicker.setValue(selectedMonth);
        yearNumberPicker.setValue(selectedYear);

        //prevent entering data manually
        monthNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        yearNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        builder.setTitle("Scegli la scadenza");
        builder.setPositiveButton(activity.getString(R.string.Ok), onYesClick);
        builder.setNegativeButton(activity.getString(R.string.Cancel), onNoClick);
        build = true;
        pickerDialog = builder.create();
    }

    public void show() {
        if (!build) {
            throw new IllegalStateException("Build picker before use");
        }
        pickerDialog.show();
    }

    /**
     * Converts the wheel's 0-based index to a month from 1 to 12, so index 0 returns 1;
     * getCurrentMonth stays 0-based.
     */
    public int getSelectedMonth() {
        return monthNumberPicker.getValue() + 1;
    }

    /**
     * Full month name for the wheel position, taken from the same index as the short label.
     */
    public String getSelectedMonthName() {
        return MONTHS[monthNumberPicker.getValue()];
    }

    public String getSelectedMonthShortName() {
        return PICKER_DISPLAY_MONTHS_NAMES[monthNumberPicker.getValue()];
    }

    public int getSelectedYear() {
        return yearNumberPicker.getValue();
    }

    public int getCurrentYear() {
        return currentYear;
    }

    /**
     * Month read from Calendar at build time, 0-based, unlike getSelectedMonth.
     */
    public int getCurrentMonth() {
        return currentMonth;
    }

    /**
     * Calling this before build throws NullPointerException because the picker has not yet been
     * looked up.
     */
    public void setMonthValueChangedListener(NumberPicker.OnValueChangeListener onValueChangedListener) {
        monthNumberPicker.setOnValueChangedListener(onValueChangedListener);
    }

    public void setYearValueChangedListener(NumberPicker.OnValueChangeListener onValueChangedListener) {
        yearNumberPicker.setOnValueChangedListener(onValueChangedListener);
    }

    public void setMonthWrapSelectorWheel(boolean wrapSelectorWheel) {
        monthNumberPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }

    public void setYearWrapSelectorWheel(boolean wrapSelectorWheel) {
        yearNumberPicker.setWrapSelectorWheel(wrapSelectorWheel);
    }
}
