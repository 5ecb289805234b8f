/*
 * Writes daily reminder events into the system calendar through the CalendarContract content
 * provider. Each add method first deletes events with the same title, then inserts one event per
 * time slot for seven days starting today. addCalendarEvent finds a calendar id, creating a local
 * calendar under this class's account only when the provider lists none, and attaches an alert
 * reminder to each new event. getTriggerTime turns a day offset and an hour into epoch
 * milliseconds in the default time zone.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import com.platform.dai.user.model.SignModel;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarReminder {

    // 日历账户地址
    public static String calendarsUri = "content://com.android.calendar/calendars";
    // 日历事件地址
    public static String eventsUri = "content://com.android.calendar/events";
    // 日历提醒地址
    public static String remindersUri = "content://com.android.calendar/reminders";
    // 日历名称
    public static String calendarName = "reminder";
    // 日历账户名称
    public static String accountName = "reminder@mail.example";
    // 账户类型
    public static String accountType = "com.android.reminder";
    // 日历显示名称
    public static String displayName = "reminder账户";

    /**
     * morning and night must both be non-null, since the loop reads their fields. Earlier events
     * with each title are deleted first, so repeated calls replace events rather than stack them.
     * getTime is used as an hour of day.
     */
    public static void addSignEvents(Context context, SignModel morning, SignModel night) {

        //先删除
        deleteCalendarEvents(context.getApplicationContext(), morning != null ? morning.getTitle() : "年糕爱走路领福利啦");
        deleteCalendarEvents(context.getApplicationContext(), night != null ? night.getTitle() : "年糕爱走路领福利啦");

        // Day 0 is today, so fourteen events are added, two per day. A slot whose hour has already
        // passed today still gets an event dated today.
        for (int i = 0; i < 7; i++) {

            // The hour comes from getTime; with i = 2 and an hour of 8, the event starts at 08:00
            // two days from today.
            addCalendarEvent(context.getApplicationContext(), morning.getTitle(), morning.getDesc(), getTriggerTime(i, morning.getTime()), 1);
            addCalendarEvent(context.getApplicationContext(), night.getTitle(), night.getDesc(), getTriggerTime(i, night.getTime()), 1);

        }

    }

    public static int getOrCreateCalendarId(Context context) {
        // Any existing calendar is used, whichever account owns it; a new calendar is created only
        // when the query finds none.
        int calID = queryCalendarId(context);
        if (calID >= 0) {
            return calID;
        } else {
            long result = createCalendar(context);
            if (result >= 0) {
                // Queries again instead of using createCalendar's row id. The first calendar
                // listed is the new one, because none existed before.
                return queryCalendarId(context);
            } else {
                // -1 means no calendar could be found or created; addCalendarEvent then adds
                // nothing.
                return -1;
            }
        }
    }

    public static int queryCalendarId(Context context) {
        // Passes no projection, selection or ordering, so every calendar the provider exposes is
        // returned.
        Cursor userCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (userCursor == null) { // 查询返回空值
            if (null != userCursor) {
                userCursor.close();
            }
            return -1;
        }
        try {
            int count = userCursor.getCount();
            if (count > 0) { // 存在现有日历，取第一个日历的id返回
                userCursor.moveToFirst();
                // The id used is the _ID of the first row, in whatever order the provider returns.
                return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (null != userCursor) {
                userCursor.close();
            }
        }
    }

    /**
     * 添加未来7天的默认日历事件，每天8:00和20:00各一次
     */
    public static void addDefaultEvents(Context context) {

        //先删除
        deleteCalendarEvents(context.getApplicationContext(), "年糕爱走路领福利啦");
        deleteCalendarEvents(context.getApplicationContext(), "年糕爱走路领福利啦");

        for (int i = 0; i < 7; i++) {

            // With i = 3, both default events fall three days from today.
            addCalendarEvent(context.getApplicationContext(), "年糕爱走路领福利啦", "领福利啦", getTriggerTime(i, 8), getTriggerTime(i, 10));
            addCalendarEvent(context.getApplicationContext(), "年糕爱走路领福利啦", "领福利啦", getTriggerTime(i, 20), getTriggerTime(i, 21));

        }

    }

    /**
     * 按照小时计算起始时间
     */
    public static long getTriggerTime(int day, int hour) {
        Calendar mCalendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into the next month or year when needed.
        mCalendar.add(Calendar.DAY_OF_YEAR, day);
        // The fields are set after the add, so the date is kept and only the time is replaced.
        // getTriggerTime(1, 20) gives tomorrow at 20:00:00.000 in the default time zone. Because
        // Calendar is lenient by default, an hour outside 0-23 rolls into another day.
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);

        return mCalendar.getTimeInMillis();
    }

    // 创建日历并返回日历id
    public static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The Calendar provider accepts a calendar insert only from a sync adapter, so the URI
        // marks the caller as one and names the account the calendar belongs to.
        calendarUri = calendarUri
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER,
                        "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // Returns the new row id parsed from the inserted URI, or -1 when the insert returned no
        // URI.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    public static void addCalendarEvent(Context context, String title, String description, long reminderTime, long end) {
        if (context == null) {
            return;
        }

        // The id is looked up or created for every event, so one add call queries the calendar
        // table many times.
        int id = getOrCreateCalendarId(context);
        if (id < 0) {
            return;
        }

        // Passing through Calendar and Date leaves the value unchanged: start equals the
        // reminderTime passed in.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(reminderTime);
        Date date = calendar.getTime();
        long start = date.getTime();

        // 事件持续10分钟
        calendar.setTimeInMillis(start + 1000 * 60 * 10);
        Date endDate = calendar.getTime();
        long endTime = endDate.getTime();

        ContentValues values = new ContentValues();
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.CALENDAR_ID, id);
        values.put(Events.DTSTART, start);
        // DTEND is start plus 600000 ms, so an event starting at 20:00 ends at 20:10.
        values.put(Events.DTEND, endTime);
        values.put(Events.HAS_ALARM, 1);
        // The event time zone is fixed to Asia/Shanghai whatever the device zone, while start was
        // computed in the default zone.
        values.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");

        // A null URI means the provider refused the event, and no reminder is added.
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), values);

        if (newEvent == null) {
            return;
        }

        // 事件提醒的设定
        ContentValues reminderValues = new ContentValues();
        // The reminder is linked to its event by the id parsed from the new event's URI.
        reminderValues.put(Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // 提前60分钟有提醒
        reminderValues.put(Reminders.MINUTES, 60);
        reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), reminderValues);

        if (uri == null) {
            return;
        }
    }

    //删除日历事件
    public static void deleteCalendarEvents(Context context, String title) {
        if (context == null) {
            return;
        }

        // Reads every event in every calendar, so a matching title is deleted in whichever
        // calendar holds it.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (eventCursor == null)//查询返回空值
        {
            if (null != eventCursor) {
                eventCursor.close();
            }
            return;
        }
        try {
            int count = eventCursor.getCount();
            if (count > 0) {//存在现有事件
                eventCursor.moveToFirst();

                while (!eventCursor.isAfterLast()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));

                    // A null or empty title matches nothing, so the call deletes no events.
                    if (!TextUtils.isEmpty(title)) {
                        if (title.equals(eventTitle)) {
                            int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));//取得id
                            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                            int rows = context.getContentResolver().delete(deleteUri, null, null);

                            // A result of -1 stops the scan and leaves any later matches in place;
                            // the finally block still closes the cursor.
                            if (rows == -1) {//事件删除失败
                                return;
                            }
                        }
                    }

                    eventCursor.moveToNext();
                }
            }
        } finally {
            if (null != eventCursor) {
                eventCursor.close();
            }
        }
    }
}
