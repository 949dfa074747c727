/*
 * Bottom-sheet dialog with three wheel pickers for year, month and day that holds the chosen birth
 * date in selectedYear, selectedMonth and selectedDay and shows the derived age and constellation
 * in the title's subtitle. The constructor fills the year wheel from minYear to the current year
 * and the month wheel with 1 to 12, then selects January 1 of the current year. setBirthday then
 * either preselects a parsed value or falls back to resetToToday. The year and month listeners
 * rebuild the day list through dayValues, which refreshes maxDay, clamp the day to it and redraw
 * the subtitle. Most methods first offer the call to SwordProxy and return its result instead when
 * it reports support.
 */
package com.zaltatro.common.useraccount.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.PickerView;
import com.zaltatro.common.R;
import com.zaltatro.common.dialog8.BottomDialog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.AgeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class BirthdayPickerDialog extends BottomDialog {
    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private View titleTipsView;
    private TextView titleTipsText;
    /**
     * Lowest year on the year wheel; it is assigned before bindPickers runs in the constructor
     * because bindPickers builds the year list from it.
     */
    public final int minYear;
    private TextView titleView2;
    private TextView subtitleView;
    private int pickerIndex;
    private String dateFormat;
    /** The server's time as the registration page got it; empty when it has none. */
    private String serverTime;

    public BirthdayPickerDialog(Context context) {
        // Without an explicit bound the year wheel starts at 1895.
        this(context,1895);
    }

    public BirthdayPickerDialog(Context context, int minYear) {
        super(context);
        this.minYear = minYear;
        bindPickers(getFirstBodyView());
        // A touch outside the sheet does not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Length of the month last passed to daysInMonth. The year and month listeners read it right
     * after calling dayValues, so that call must come first or the clamp uses the previous month's
     * length.
     */
    int maxDay;

    private int daysInMonth(int year, int month) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(year, month, this, 89992451094024L);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
        }
        // Gregorian rule: divisible by 4, except centuries not divisible by 400, so 2000 is leap
        // and 1900 is not, giving February 29 and 28 days.
        boolean isLeap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
        // Months not listed below (4, 6, 9, 11) keep 30, as does any out-of-range value such as 0
        // or 13.
        int maxDay = 30;
        switch (month) {
            case 2: // Feb
                if (isLeap) {
                    maxDay = 29;
                } else {
                    maxDay = 28;
                }
                break;
            case 3: //Mar
            case 5: //May
            case 10: //Oct
            case 12: //Dec
                maxDay = 31;
                break;
            case 7: // July
            case 8: // Aug
                maxDay = 31;
                break;
            case 1: // Jan
                maxDay = 31;
                break;
        }
        this.maxDay = maxDay;
        return maxDay;
    }

    /**
     * Produces the labels "1" up to the month's length, e.g. 30 strings for month 4, and updates
     * maxDay as a side effect.
     */
    private ArrayList<String> dayValues(int year, int month) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy2Arg(year, month, this, 89975271224332L);
            if (proxy.isSupported) {
                return (ArrayList) proxy.result;
            }
        }
        ArrayList<String> days = new ArrayList<>();
        int dayInMonths = this.daysInMonth(year, month);
        for (int day = 1; day <= dayInMonths; day++) {
            days.add(day + "");
        }

        return days;
    }

    /**
     * Set in bindPickers; it is the year wheel's upper end and the fallback year in setBirthday.
     */
    int currentYear;

    private void resetToToday() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 89970976257035L).isSupported) {
            return;
        }
        // Calendar field 1 is YEAR, 2 is the zero-based MONTH (hence the +1) and 5 is
        // DAY_OF_MONTH.
        Calendar now = Calendar.getInstance();
        int y = now.get(1);
        int m = now.get(2) + 1;
        int d = now.get(5);
        // The default is the same month and day 25 years back, raised to minYear if that falls
        // below it.
        y = y - 25;
        if (y < minYear) {
            y = minYear;
        }
        // The day list is replaced before selecting so the chosen day exists in the wheel.
        dayPicker.setData(dayValues(y, m));

        // Clamps today's day to the target month, e.g. a 29th of February becomes the 28th when
        // year minus 25 is not a leap year.
        setSelectedDate(y, m, d > this.daysInMonth(y, m) ? this.daysInMonth(y, m) : d);
        updateAgeText(getDateString());
    }

    private void bindPickers(View window) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(window, this, 89983861158926L).isSupported) {
            return;
        }
        currentYear = Calendar.getInstance().get(1);

        pickerIndex = 0;
        ArrayList<String> yearValues = new ArrayList<>();
        // Inclusive range: with minYear 1895 the list runs from 1895 through currentYear.
        for (int year = minYear; year <= currentYear; year++) {
            yearValues.add(year + "");
        }
        ArrayList<String> monthValues = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            monthValues.add(month + "");
        }


        yearPicker = window.findViewById(R.id.year);
        monthPicker = window.findViewById(R.id.month);
        dayPicker = window.findViewById(R.id.day);
        yearPicker.setData(yearValues);
        monthPicker.setData(monthValues);
        // January has 31 days, matching the starting selection made next.
        dayPicker.setData(dayValues(currentYear, 1));

        setSelectedDate(currentYear, 1, 1);

        yearPicker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelected(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 89833537301515L).isSupported) {
                    return;
                }
                selectedYear = Integer.parseInt(text);
                // Rebuild days before clamping: a selected 31 becomes 30 when the new month has 30
                // days, keeping the day wheel's selection valid.
                dayPicker.setData(dayValues(selectedYear, selectedMonth));
                selectedDay = (selectedDay >= maxDay ? maxDay : selectedDay);
                dayPicker.setSelected(selectedDay + "");

                String dateString = getDateString();
                updateAgeText(dateString);
            }
        });
        monthPicker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelected(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 89614493966344L).isSupported) {
                    return;
                }
                selectedMonth = Integer.parseInt(text);
                dayPicker.setData(dayValues(selectedYear, selectedMonth));
                selectedDay = (selectedDay >= maxDay ? maxDay : selectedDay);
                dayPicker.setSelected(selectedDay + "");

                String dateString = getDateString();
                updateAgeText(dateString);
            }
        });

        dayPicker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelected(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 90001041028618L).isSupported) {
                    return;
                }
                // The value comes from the current day list, so it is already within the month and
                // needs no clamp.
                selectedDay = Integer.parseInt(text);

                String dateString = getDateString();
                updateAgeText(dateString);
            }
        });
    }


    int selectedYear;
    int selectedMonth;
    int selectedDay;

    /**
     * Stores the date and moves all three wheels; callers load the day list first so d is one of
     * its entries.
     */
    private void setSelectedDate(int y, int m, int d) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(y, m, d, this, 89979566191629L).isSupported) {
            return;
        }
        selectedYear = y;
        selectedMonth = m;
        selectedDay = d;

        yearPicker.setSelected(y + "");
        monthPicker.setSelected(m + "");
        dayPicker.setSelected(d + "");
    }

    @Override
    public View[] getDefaultBodyViews() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 89953796387343L);
            if (proxy.isSupported) {
                return (View[]) proxy.result;
            }
        }
        // The date wheel layout is inflated without a parent.
        return new View[]{getLayoutInflater().inflate(R.layout.wheel_date_picker, null)};
    }

    View contentView;

    @Override
    public View getDefaultTitleView() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 89958091355144L);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
        }
        contentView = getLayoutInflater().inflate(R.layout.common_bottom_dialog_title_layout, null);
        TextView titleView1 = contentView.findViewById(R.id.common_bottom_dialog_title1);
        titleView1.setText("生日");
        // titleView2 refers to the same view as the main title.
        titleView2 = titleView1;
        subtitleView = contentView.findViewById(R.id.common_bottom_dialog_title2);
        // This prompt stays until updateAgeText replaces it with age and constellation.
        subtitleView.setText("选择出生日期，系统将自动转换为年龄及星座");

        if (contentView != null) {
            titleTipsView = contentView.findViewById(R.id.common_bottom_dialog_title_tips_main);
            titleTipsText = contentView.findViewById(R.id.common_bottom_dialog_title_tips_txt);
        }
        return contentView;
    }

    public String getDateString() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 89988156126223L);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }


        // Month and day are zero-padded to two digits, so month 3 and day 7 give "-03-07" after
        // the unpadded year.
        return new StringBuilder().append(selectedYear).append("-")
                .append(selectedMonth < 10 ? "0" + selectedMonth : selectedMonth)
                .append("-")
                .append(selectedDay < 10 ? "0" + selectedDay : selectedDay)
                .toString();
    }

    public void updateAgeText(String dateString) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dateString, this, 89962386322441L).isSupported) {
            return;
        }
        // Does nothing before getDefaultTitleView has created the subtitle or when no date string
        // is given.
        if (subtitleView != null) {
            if (dateString != null) {

                // Age computed with dateFormat, followed by a year suffix and two spaces, then the
                // formatted constellation of the same date.
                String result = AgeUtil.calculateAge(dateFormat, dateString) + "岁  "
                        + AgeUtil.formatConstellation(AgeUtil.getConstellation(dateString), "");

                subtitleView.setText(result);
            }
        }
    }

    public void setBirthday(String birthday) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(birthday, this, 89966681289738L).isSupported) {
            return;
        }

        // An empty value and the sentinel compared below both count as no birthday and fall back
        // to the 25-years-back default.
        if (TextUtils.isEmpty(birthday)) {
            resetToToday();

        } else {
            if (birthday.equals("1900-01-01")) {
                resetToToday();
                return;
            }

            // Only exactly three parts are parsed; any other shape keeps January 1 of currentYear,
            // and a non-numeric part makes Integer.valueOf throw NumberFormatException.
            String[] values = birthday.split("-");
            int y = currentYear;
            int m = 1;
            int d = 1;
            if (values.length == 3) {
                y = Integer.valueOf(values[0]);
                m = Integer.valueOf(values[1]);
                d = Integer.valueOf(values[2]);
            }
            // Unlike resetToToday, this path does not clamp the day.
            dayPicker.setData(dayValues(y, m));
            setSelectedDate(y, m, d);
            updateAgeText(getDateString());

        }

    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The format is read only by later updateAgeText calls, so it must be set before setBirthday
     * for the first subtitle to use it.
     */
    public void setDateFormat(String dateFormat) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(dateFormat, this, 89996746061321L).isSupported) {
            return;
        }
        this.dateFormat = dateFormat;
    }


}
