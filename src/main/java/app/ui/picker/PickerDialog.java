/*
 * Builds a bottom-sheet picker dialog whose scrolling columns offer either one list of choices
 * (school type, gender, entrance or graduation year) or a cascading date and time. Each column
 * reports scrolls to onSelect. It stores the chosen text and, for date columns, writes the parsed
 * number into selectedCalendar and starts a refresh. The refresh runs months, then days, hours and
 * minutes, each step rebuilding its column within the min/max bounds and posting the next step
 * after a delay; it ends by locking columns with one item. Confirm dismisses the dialog and hands
 * the stored text to a single callback.
 */
package app.ui.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.datepicker.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as both the click handler for the cancel and confirm buttons and the select handler for
 * every column that initViews registers, so all user input arrives through onClick and onSelect.
 */
public class PickerDialog implements View.OnClickListener, PickerView.OnSelectListener {

    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_ENTRANCE = 2;
    public static final int TYPE_GENDER = 4;
    public static final int TYPE_GRADUATION = 5;

    /**
     * Compared against pickerType in onClick; the constructor matches no setup branch for this
     * value, so such a dialog gets no title or option list.
     */
    private static final int TIME = 0;
    
    /**
     * The constructor assigns this, possibly null; onClick checks the other three callbacks only
     * when this one is null.
     */
    public DateListener listener;
    public ValueListener valueCallback;
    public TextPairListener textPairCallback;
    public MultiValueListener multiCallback;
    
    public Context context;
    public Dialog dialog;
    
    public TextView tvTitle;
    public TextView tvHourLabel;
    public TextView tvMinuteLabel;
    public TextView tvDayLabel;
    public LinearLayout pickerContainer;
    public RelativeLayout timeLayout;
    
    public PickerView pickerPrefix;
    public PickerView pickerSuffix;
    public PickerView pickerYear;
    public PickerView pickerMonth;
    public PickerView pickerDay;
    public PickerView pickerHour;
    public PickerView pickerMinute;
    public PickerView pickerOption;
    
    public List<String> yearItems = new ArrayList<>();
    public List<String> monthItems = new ArrayList<>();
    public List<String> dayItems = new ArrayList<>();
    public List<String> hourItems = new ArrayList<>();
    public List<String> minuteItems = new ArrayList<>();
    /**
     * Pads numbers to two digits, so 3 becomes "03" and 12 stays "12"; every date and time item is
     * built with it.
     */
    public DecimalFormat twoDigitFormat = new DecimalFormat("00");
    
    /**
     * The working date that each date column edits and that the refresh methods clamp; it must be
     * set before any refresh or date-column selection, since both dereference it.
     */
    public Calendar selectedCalendar;
    public Calendar nowCalendar;
    
    /**
     * The month, day, hour and minute bounds only narrow a column when every larger unit sits on
     * the boundary; for example, minMonth limits months only in minYear.
     */
    public int minYear;
    public int maxYear;
    public int minMonth;
    public int maxMonth;
    public int minDay;
    public int maxDay;
    public int minHour;
    public int maxHour;
    public int minMinute;
    public int maxMinute;
    /**
     * A second lower bound for months: in startYear (when it is not minYear) months start at
     * startMonth instead of 1.
     */
    public int startYear;
    public int startMonth;
    /**
     * When true, onSelect stores the first two columns' text in startText and endText, months are
     * listed newest first, and confirm returns startText + endText.
     */
    public boolean presentMode;
    public String startText;
    public String endText;
    // Bit 1: hour column active, bit 2: minute column active
    public int visibleFlags = 3;
    public int selectedIndex;
    public String selectedValue;
    public int selectedSecondIndex;
    public int presentOption;
    public List<String> yearList;
    public String yearText;
    public String monthText;
    public String dayText;
    public int pickedIndex;
    public String pickedText;
    public List<Object> extras;
    public String suffixValue;
    public boolean timeMode;
    public boolean initialized;
    public int pickerType;

    // itemType is the tag the picker was registered with in initViews()
    @Override
    public void onSelect(View view, String text, int itemType, int position) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }

        // The text is stored in the fields before parsing, so a text that fails to parse is still
        // recorded for confirm even though the calendar is left unchanged.
        int parsedValue;
        try {
            if (presentMode) {
                if (itemType == 1) {
                    startText = text;
                } else if (itemType == 2) {
                    endText = text;
                }
            } else if (itemType == 1) {
                yearText = text;
            } else if (itemType == 2) {
                monthText = text;
            } else if (itemType == 3) {
                dayText = text;
            } else if (itemType == 9) {
                suffixValue = text;
            } else if (itemType != 8) {
                selectedValue = text;
                selectedSecondIndex = position;
                selectedIndex = position;
                pickedIndex = position;
                pickedText = text;
            }
            // The "up to now" entry maps to minYear, other entries drop their one-character unit suffix
            if (TextUtils.equals("\u81f3\u4eca", text)) {
                parsedValue = minYear;
            } else {
                // Example: a month item "03" plus its unit character loses the last character and
                // parses to 3. Any parse failure, and any exception thrown above, is caught and
                // ends the call.
                parsedValue = Integer.parseInt(text.substring(0, text.length() - 1));
            }
        } catch (Throwable throwable) {
            return;
        }

        switch (view.getId()) {
            case R.id.picker_year:
                selectedCalendar.set(Calendar.YEAR, parsedValue);
                refreshMonths(true, 100L);
                return;
            case R.id.picker_month:
                int currentMonth = selectedCalendar.get(Calendar.MONTH) + 1;
                // Moving by the difference with add instead of set keeps the day valid:
                // Calendar.add pins the day to the target month's length, so moving from the 31st
                // to a 30-day month lands on the 30th rather than rolling over.
                selectedCalendar.add(Calendar.MONTH, parsedValue - currentMonth);
                refreshDays(true, 100L);
                return;
            case R.id.picker_day:
                selectedCalendar.set(Calendar.DAY_OF_MONTH, parsedValue);
                refreshHours(true, 100L);
                return;
            case R.id.picker_hour:
                selectedCalendar.set(Calendar.HOUR_OF_DAY, parsedValue);
                refreshMinutes(true);
                return;
            case R.id.picker_minute:
                selectedCalendar.set(Calendar.MINUTE, parsedValue);
                return;
            default:
        }
    }

    public void setCancelable(boolean cancelable) {
        if (!isReady()) {
            return;
        }
        dialog.setCancelable(cancelable);
    }
    
    public void setScrollLoop(boolean scroll) {
        if (!isReady()) {
            return;
        }
        pickerYear.setCanScrollLoop(scroll);
        pickerMonth.setCanScrollLoop(scroll);
        pickerDay.setCanScrollLoop(scroll);
        pickerHour.setCanScrollLoop(scroll);
        pickerMinute.setCanScrollLoop(scroll);
        pickerOption.setCanScrollLoop(scroll);
        pickerSuffix.setCanScrollLoop(scroll);
        pickerPrefix.setCanScrollLoop(scroll);
    }
    
    /**
     * Rebuilds the month column for the selected year and chains into refreshDays after delay
     * milliseconds. Example: with minYear 2015, minMonth 3 and maxYear 2020, choosing 2015 lists
     * months 3 to 12, and a selected January is clamped to March at index 0. The branches are
     * checked in order, so a year equal to both startYear and maxYear takes the startYear range
     * ending at 12.
     */
    public final void refreshMonths(boolean animate, long delay) {
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        int startMonth = 1;
        int endMonth = 12;
        if (minYear == maxYear) {
            startMonth = minMonth;
            endMonth = maxMonth;
        } else if (selectedYear == minYear) {
            startMonth = minMonth;
            endMonth = 12;
        } else if (selectedYear == startYear) {
            startMonth = this.startMonth;
            endMonth = 12;
        } else if (selectedYear == maxYear) {
            startMonth = 1;
            endMonth = maxMonth;
        }
        monthItems.clear();
        
        if (presentMode) {
            // Months are listed newest first
            for (int i = endMonth; i >= startMonth; i--) {
                monthItems.add(twoDigitFormat.format(i) + "\u6708");
            }
            // For presentOption 2, when the start column holds the entry the existing onSelect
            // comment calls "up to now", a blank item is put first, so endText below becomes that
            // blank.
            if (presentOption == 2 && TextUtils.equals("\u81f3\u4eca", startText)) {
                monthItems.add(0, " ");
            }
            endText = monthItems.get(0);
            pickerMonth.setDataList(monthItems);
        } else {
            for (int j = startMonth; j <= endMonth; j++) {
                monthItems.add(twoDigitFormat.format(j) + "\u6708");
            }
            pickerMonth.setDataList(monthItems);
        }
        
        // The stored month is clamped into the new range before the column is selected, so the
        // calendar never holds a month the column does not show.
        int selectedMonth = clamp(selectedCalendar.get(Calendar.MONTH) + 1, startMonth, endMonth);
        selectedCalendar.set(Calendar.MONTH, selectedMonth - 1);
        
        // In present mode the first item (the latest month or the blank) is always selected,
        // matching endText; otherwise the index is the month's offset from startMonth.
        if (presentMode) {
            pickerMonth.setSelected(0);
        } else {
            pickerMonth.setSelected(selectedMonth - startMonth);
        }
        
        if (animate) {
            pickerMonth.startAnim();
        }
        // The Runnable reads animate and delay from the enclosing call, so the next column
        // refreshes only after this column has been given time to redraw.
        pickerMonth.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDays(animate, delay);
            }
        }, delay);
    }
    
    /**
     * Lists days for the selected month and chains into refreshHours. Outside the boundary months
     * the range ends at the month's real length from getActualMaximum, for example 29 for February
     * of a leap year; in minYear's minMonth it starts at minDay, and in maxYear's maxMonth it ends
     * at maxDay.
     */
    public final void refreshDays(boolean animate, long delay) {
        int startDay = 1;
        int endDay;
        
        int selectedYear = selectedCalendar.get(Calendar.YEAR);
        int selectedMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        
        if (minYear == maxYear && minMonth == maxMonth) {
            startDay = minDay;
            endDay = maxDay;
        } else if (selectedYear == minYear && selectedMonth == minMonth) {
            startDay = minDay;
            endDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else if (selectedYear == maxYear && selectedMonth == maxMonth) {
            startDay = 1;
            endDay = maxDay;
        } else {
            endDay = selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        dayItems.clear();
        
        for (int day = startDay; day <= endDay; day++) {
            dayItems.add(twoDigitFormat.format(day) + "\u65e5");
        }
        pickerDay.setDataList(dayItems);
        
        // Clamping keeps the calendar's day inside the listed range; the picker index is the day's
        // offset from startDay, so with startDay 10 and day 12 index 2 is selected.
        int clampedDay = clamp(selectedCalendar.get(Calendar.DAY_OF_MONTH), startDay, endDay);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, clampedDay);
        pickerDay.setSelected(clampedDay - startDay);
        
        if (animate) {
            pickerDay.startAnim();
        }
        pickerDay.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshHours(animate, delay);
            }
        }, delay);
    }
    
    /**
     * Rebuilds hours only when bit 1 of visibleFlags is set, narrowing to minHour or maxHour only
     * on the boundary day, but always posts refreshMinutes so the chain reaches updateScrollable
     * even with the hour column hidden.
     */
    public final void refreshHours(boolean animate, long delay) {
        if ((visibleFlags & 1) == 1) {
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int startHour = 0;
            int endHour = 23;
            if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay) {
                startHour = minHour;
                endHour = maxHour;
            } else if (year == minYear && month == minMonth && day == minDay) {
                startHour = minHour;
                endHour = 23;
            } else if (year == maxYear && month == maxMonth && day == maxDay) {
                startHour = 0;
                endHour = maxHour;
            }
            
            hourItems.clear();
            for (int hour = startHour; hour <= endHour; hour++) {
                hourItems.add(twoDigitFormat.format(hour));
            }
            pickerHour.setDataList(hourItems);

            int clampedHour = clamp(selectedCalendar.get(Calendar.HOUR_OF_DAY), startHour, endHour);
            selectedCalendar.set(Calendar.HOUR_OF_DAY, clampedHour);
            pickerHour.setSelected(clampedHour - startHour);

            if (animate) {
                pickerHour.startAnim();
            }
        }
        pickerHour.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMinutes(animate);
            }
        }, delay);
    }
    
    /**
     * Last step of the refresh chain; rebuilds minutes only when bit 2 is set, narrowed to
     * minMinute or maxMinute only in the boundary hour, and always finishes with updateScrollable.
     */
    public final void refreshMinutes(boolean animate) {
        if ((visibleFlags & 2) == 2) {
            int year = selectedCalendar.get(Calendar.YEAR);
            int month = selectedCalendar.get(Calendar.MONTH) + 1;
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            int startMinute = 0;
            int endMinute = 59;

            if (minYear == maxYear && minMonth == maxMonth && minDay == maxDay && minHour == maxHour) {
                startMinute = minMinute;
                endMinute = maxMinute;
            } else if (year == minYear && month == minMonth && day == minDay && hour == minHour) {
                startMinute = minMinute;
                endMinute = 59;
            } else if (year == maxYear && month == maxMonth && day == maxDay && hour == maxHour) {
                startMinute = 0;
                endMinute = maxMinute;
            }

            minuteItems.clear();
            for (int minute = startMinute; minute <= endMinute; minute++) {
                minuteItems.add(twoDigitFormat.format(minute));
            }
            pickerMinute.setDataList(minuteItems);

            int clampedMinute = clamp(selectedCalendar.get(Calendar.MINUTE), startMinute, endMinute);
            selectedCalendar.set(Calendar.MINUTE, clampedMinute);
            pickerMinute.setSelected(clampedMinute - startMinute);

            if (animate) {
                pickerMinute.startAnim();
            }
        }
        updateScrollable();
    }

    /**
     * A column with zero or one item cannot scroll; hour and minute columns are also locked when
     * their visibleFlags bit is cleared, whatever their item count.
     */
    public final void updateScrollable() {
        pickerYear.setCanScroll(yearItems.size() > 1);
        pickerMonth.setCanScroll(monthItems.size() > 1);
        pickerDay.setCanScroll(dayItems.size() > 1);
        pickerHour.setCanScroll(hourItems.size() > 1 && (visibleFlags & 1) == 1);
        pickerMinute.setCanScroll(minuteItems.size() > 1 && (visibleFlags & 2) == 2);
    }

    /**
     * Returns min when value is below it, otherwise the smaller of value and max: clamp(0, 3, 12)
     * gives 3 and clamp(15, 3, 12) gives 12.
     */
    public final int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }
    
    public PickerDialog(Context context, int type, DateListener listener) {
        this.context = context;
        this.listener = listener;
        this.pickerType = type;

        // Views must exist first, since each setup method writes the title and the option column's
        // list.
        initViews();

        if (type == TYPE_SCHOOL) {
            showSchoolType();
        } else if (type == TYPE_ENTRANCE) {
            setupEntranceYear();
        } else if (type == TYPE_GENDER) {
            setupGender();
        } else if (type == TYPE_GRADUATION) {
            setupGraduationYear();
        }

        pickerOption.setVisibility(View.VISIBLE);
        // Set last, so methods guarded by isReady do nothing until construction has finished.
        initialized = true;
    }

    public interface DateListener {
        void onDate(String dateText, int index);
    }

    public interface ValueListener {
        void onValue(String value, int position);
    }

    public interface TextPairListener {
        void onPair(String first, String second);
    }

    public interface MultiValueListener {
        void onMultiValue(List<Object> extras, String value, int position, int position2, int position3);
    }

    /**
     * When a year list exists, selectedValue is reset to its first entry, and the option column is
     * put back at index 0, so confirming without scrolling returns the first entry.
     */
    public void show() {
        dialog.show();

        if (yearList != null) {
            selectedValue = yearList.get(0);
        }
        pickerOption.setSelected(0);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else if (viewId == R.id.tv_confirm) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener != null) {
                String result;
                // timeMode wins over pickerType; presentMode is checked afterwards and replaces
                // whichever result was built.
                if (timeMode) {
                    result = yearText + monthText + dayText;
                } else if (pickerType == TIME) {
                    result = yearText + monthText;
                } else {
                    result = selectedValue;
                }
                if (presentMode) {
                    result = startText + endText;
                }
                listener.onDate(result, pickedIndex);
            } else if (multiCallback != null) {
                multiCallback.onMultiValue(extras, selectedValue, selectedIndex, selectedSecondIndex, selectedSecondIndex);
            } else if (valueCallback != null) {
                valueCallback.onValue(pickedText, selectedIndex);
            } else if (textPairCallback != null) {
                textPairCallback.onPair(pickedText, suffixValue);
            }
        }
    }
    
    /**
     * The dialog is a full-width bottom sheet. The numbers
     * passed with each listener are the tags onSelect branches on. The prefix column gets no
     * listener.
     */
    public final void initViews() {
        // findViewById below only finds views after setContentView has inflated the layout.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_picker);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog keeps its default placement and
        // size.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }        
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(this);        
        tvHourLabel = dialog.findViewById(R.id.tv_hour);
        tvMinuteLabel = dialog.findViewById(R.id.tv_minute);
        tvTitle = dialog.findViewById(R.id.tv_title);
        pickerContainer = dialog.findViewById(R.id.ll_pickers);
        timeLayout = dialog.findViewById(R.id.full_window_view);        
        pickerYear = dialog.findViewById(R.id.picker_year);
        pickerYear.setOnSelectListener(this, 1);        
        pickerMonth = dialog.findViewById(R.id.picker_month);
        pickerMonth.setOnSelectListener(this, 2);        
        pickerDay = dialog.findViewById(R.id.picker_day);
        tvDayLabel = dialog.findViewById(R.id.tv_day);
        pickerDay.setOnSelectListener(this, 3);        
        pickerHour = dialog.findViewById(R.id.picker_hour);
        pickerHour.setOnSelectListener(this, 4);        
        pickerMinute = dialog.findViewById(R.id.picker_minute);
        pickerMinute.setOnSelectListener(this, 5);        
        pickerOption = dialog.findViewById(R.id.picker_option);
        pickerOption.setOnSelectListener(this, 6);        
        pickerPrefix = dialog.findViewById(R.id.picker_prefix);
        pickerSuffix = dialog.findViewById(R.id.picker_suffix);
        pickerSuffix.setOnSelectListener(this, 9);
    }
    
    /**
     * Uses the current clock only to set maxYear; the list holds bare numbers from 100 down to 1,
     * with no unit character appended.
     */
    public final void setupEntranceYear() {
        tvTitle.setText("\u5165\u5b66\u5e74\u4efd");
        yearList = new ArrayList<>();
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        maxYear = nowCalendar.get(Calendar.YEAR);

        for (int year = 100; year >= 1; year--) {
            yearList.add(String.valueOf(year));
        }
        pickerOption.setDataList(yearList);
    }
    
    /**
     * Lists years from 1970 up to the current year, ascending, each with a unit character
     * appended; if the current year is Y the list has Y - 1969 entries.
     */
    public final void setupGraduationYear() {
        tvTitle.setText("\u6bd5\u4e1a\u5e74\u4efd");
        yearList = new ArrayList<>();
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        maxYear = nowCalendar.get(Calendar.YEAR);

        for (int year = 1970; year <= maxYear; year++) {
            yearList.add(String.valueOf(year) + "\u5e74");
        }
        pickerOption.setDataList(yearList);
    }
    
    public final void setupGender() {
        tvTitle.setText("\u6027\u522b");
        List<String> options = new ArrayList<>();
        options.add("\u7537");
        options.add("\u5973");
        // Preset so that confirming without scrolling returns the first option.
        selectedValue = options.get(0);
        pickerOption.setSelected(0);
        pickerOption.setDataList(options);
    }
    
    public final void showSchoolType() {
        tvTitle.setText("\u5b66\u6821\u7c7b\u578b");
        List<String> options = new ArrayList<>();
        options.add("\u5927\u5b66");
        options.add("\u9ad8\u4e2d");
        options.add("\u4e2d\u4e13");
        options.add("\u521d\u4e2d");
        options.add("\u5c0f\u5b66");
        selectedValue = options.get(0);
        pickerOption.setSelected(0);
        pickerOption.setDataList(options);
    }

    /**
     * True only once the constructor has completed and a dialog exists.
     */
    public final boolean isReady() {
        return initialized && dialog != null;
    }

    // No flags resets to both columns; each given flag toggles its bit
    public final void setVisibleColumns(Integer... flags) {
        if (flags == null || flags.length == 0) {
            visibleFlags = 3;
            return;
        }
        // Example: starting from 3, passing 1 and 2 gives 3 ^ 1 = 2 and then 2 ^ 2 = 0, clearing
        // both bits; passing 1 alone leaves 2, so only minutes stay active.
        for (Integer flag : flags) {
            visibleFlags ^= flag;
        }
    }
    /**
     * Applies to all eight columns, including the prefix column that has no select listener.
     */
    public void setShowAnim(boolean canShow) {
        if (!isReady()) {
            return;
        }
        pickerYear.setCanShowAnim(canShow);
        pickerMonth.setCanShowAnim(canShow);
        pickerDay.setCanShowAnim(canShow);
        pickerHour.setCanShowAnim(canShow);
        pickerMinute.setCanShowAnim(canShow);
        pickerOption.setCanShowAnim(canShow);
        pickerPrefix.setCanShowAnim(canShow);
        pickerSuffix.setCanShowAnim(canShow);
    }
    /**
     * Enabling resets both bits and shows the day column. Disabling toggles bits 1 and 2, which
     * clears both from the default 3, and hides the day, hour and minute columns, their labels and
     * the time layout.
     */
    public void setTimeMode(boolean enabled) {
        if (!isReady()) {
            return;
        }
        timeMode = enabled;
        if (enabled) {
            setVisibleColumns();
            pickerDay.setVisibility(View.VISIBLE);
        } else {
            setVisibleColumns(1, 2);
            pickerHour.setVisibility(View.GONE);
            tvHourLabel.setVisibility(View.GONE);
            pickerMinute.setVisibility(View.GONE);
            tvMinuteLabel.setVisibility(View.GONE);
            tvDayLabel.setVisibility(View.GONE);
            pickerDay.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }
    }
}
