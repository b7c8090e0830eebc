/*
 * A date picker dialog with year, month and day wheels backed by RangeWheelAdapter ranges
 * 1900–2100, 1–12 and 1–31. The theme constructor inflates the layout and wires the wheels, and
 * the listeners added to each wheel receive this dialog. setDate turns a date into wheel indices.
 * On confirm, onClick reads the item at each wheel's current index; formatDate parses those
 * strings into the selected fields and builds a yyyy-MM-dd string, and both listener callbacks
 * fire before the dialog closes.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldemex.iov.R;

public class DataWheelDialog extends Dialog implements View.OnClickListener {
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    private View targetView;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    /**
     * Wheel start positions. The year index counts from 1900 as setDate maps it, so 30 stands for
     * 1930; months and days count from 1.
     */
    private int yearIndex = 30;
    private int monthIndex = 0;
    int dayIndex = 0;
    RangeWheelAdapter yearAdapter;
    RangeWheelAdapter monthAdapter;
    RangeWheelAdapter dayAdapter;

   
    private DateSelectedListener dateListener;

    public DataWheelDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.datapick);

        initViews();
    }

    /**
     * This constructor and the next set no content view and find no wheels, so the wheel fields
     * stay null and setDate only stores indices.
     */
    public DataWheelDialog(Context context) {
        super(context);
    }
    
    public DataWheelDialog(Context context, boolean r, DialogInterface.OnCancelListener l) {
        super(context, r, l);
    }

    public static interface DateSelectedListener {
        public void onDateSet(int year, int month, int day);

        /**
         * 選中日期返回接口
         * @selectDate 日期
         * @view 點中的view
         */
        public void onDateConfirmed(String selectDate, View view);
    }

    public void setOnDateSelectedListener(DateSelectedListener l) {
       
        dateListener = l;
    }

    /**
     * Bounds are strict: years 1901 to 2099 pass, so 2024 gives index 124 while 1900 and 2100 are
     * ignored. Day 31 is accepted for any month, and a wheel is moved only once it exists.
     */
    public void setDate(int year, int month, int day) {
        
        if (year > 1900 && year < 2100) {
            yearIndex = year - 1900;
            if (yearWheel != null) {
                yearWheel.setCurrentItem(yearIndex);
            }
        }
        if (month > 0 && month < 13) {
            monthIndex = month - 1;
            if (monthWheel != null) {
                monthWheel.setCurrentItem(monthIndex);
            }
        }
        if (day > 0 && day < 32) {
            dayIndex = day - 1;
            if (dayWheel != null) {
                dayWheel.setCurrentItem(dayIndex);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {

        cancelButton = (TextView) findViewById(R.id.citywheel_cance);
        confirmButton = (TextView) findViewById(R.id.citywheel_OK);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        yearWheel = (WheelView) findViewById(R.id.year);

        monthWheel = (WheelView) findViewById(R.id.month);

        dayWheel = (WheelView) findViewById(R.id.day);

        yearAdapter = new RangeWheelAdapter(MIN_YEAR, MAX_YEAR);
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex);
        yearWheel.setVisibleItems(5);

        monthAdapter = new RangeWheelAdapter(1, 12);
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.setVisibleItems(5);

        dayAdapter = new RangeWheelAdapter(1, 31);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayIndex);
        dayWheel.setVisibleItems(5);
        yearWheel.setVisibleItems(5);
        yearWheel.addChangingListener(new DataWheelDialogListener(this));
        monthWheel.addChangingListener(new DataWheelDialogClampListener(this));
        dayWheel.addChangingListener(new DataWheelDialogIndexListener(this));

    }

    public void setTargetView(View view) {
        targetView = view;
    }

    /**
     * 根据年份和月份更新日的范围
     */
    final RangeWheelAdapter updateDayAdapter(final int year, final int month) {

        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            dayAdapter = new RangeWheelAdapter(1, 31);
            break;
        case 2:
            if (isLeapYear(year)) {
                dayAdapter = new RangeWheelAdapter(1, 29);
            } else {
                dayAdapter = new RangeWheelAdapter(1, 28);
            }
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            dayAdapter = new RangeWheelAdapter(1, 30);
            break;
        default:
            break;
        }
        return dayAdapter;
    }

    private boolean isLeapYear(final int year) {
        // Gregorian rule: 2000 and 2024 are leap years, 1900 is not.
        return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
    }

    public void setCancelText(String text) {
        if (text != null && cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * Without a listener, every click only dismisses. On confirm, formatDate must run before
     * onDateSet because it fills selectedYear, selectedMonth and selectedDay; both callbacks also
     * need a target view.
     */
    @Override
    public void onClick(View view) {
        if (dateListener != null) {
            switch (view.getId()) {

            case R.id.citywheel_OK:
              String dateStr = formatDate(yearAdapter.getItem(yearWheel.getCurrentItem()),
                    monthAdapter.getItem(monthWheel.getCurrentItem()), dayAdapter.getItem(dayWheel.getCurrentItem()));

              if (targetView != null) {
                  dateListener.onDateConfirmed(dateStr, targetView);
                  dateListener.onDateSet(selectedYear, selectedMonth, selectedDay);
              }
                
                break;
            default:
                break;
            }
        }
        this.dismiss();
    }

    /**
     * 解析选中的年月日并返回日期字符串
     */
    private String formatDate(String yearStr, String monthStr, String dayStr) {
        String dateStr = null;

        selectedYear = Integer.parseInt(yearStr);
        selectedMonth = Integer.parseInt(monthStr);
        selectedDay = Integer.parseInt(dayStr);
        dateStr = yearStr + "-" + twoDigits(selectedMonth) + "-" + twoDigits(selectedDay);

        return dateStr;
    }

    private String twoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

}
