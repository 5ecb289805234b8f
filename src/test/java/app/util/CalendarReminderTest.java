/*
 * Checks what CalendarReminder writes into the calendar. It swaps in CalendarStore, an in-memory
 * SQLite provider under the calendar authority, and counts rows in its tables. One test goes
 * through the settings screen against the test Backend; the other calls addDefaultEvents directly.
 * The store creates tables and columns on first use, so the code under test may insert any columns
 * and a table can be counted before anything is written.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.platform.dai.activitys.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import testing.Backend;

/** The sign reminders written into the calendar. */
@RunWith(RobolectricTestRunner.class)
public class CalendarReminderTest {
    Context app = RuntimeEnvironment.getApplication();
    CalendarStore calendar;

    @Before
    public void calendar() {
        // Registered under com.android.calendar before each test, so every resolver call to that
        // authority lands in this store.
        calendar = Robolectric.setupContentProvider(CalendarStore.class, "com.android.calendar");
    }

    @Test
    public void settingsWriteTheServersTwoRemindersForAWeekAndReplaceThemWhenOpenedAgain() throws Exception {
        Backend.start();
        Backend.login("13900000402");
        // Both permissions are granted before the screen starts, so calendar writes are allowed
        // from its first setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        Robolectric.buildActivity(SettingActivity.class).setup();
        // Two reminder titles over seven days give 14 events, each with one reminder 60 minutes
        // ahead.
        assertTrue(Backend.until(() -> calendar.count("events", null) == 14, 5000));
        assertEquals(7, calendar.count("events", "title = '早上好，记得签到'"));
        assertEquals(7, calendar.count("events", "title = '今天签到了吗'"));
        assertEquals(14, calendar.count("reminders", "minutes = 60"));
        assertEquals(1, calendar.count("calendars", "account_name = 'reminder@mail.example'"));

        Robolectric.buildActivity(SettingActivity.class).setup();
        // The condition is never true: this only lets 1.5 seconds of background work pass before
        // counting.
        Backend.until(() -> false, 1500);
        // Still 14, not 28: opening settings again replaced the earlier events instead of adding
        // to them.
        assertEquals(14, calendar.count("events", null));
    }

    @Test
    public void defaultEventsAreAtEightAndTwentyAndOnlyTheirOwnTitleIsReplaced() {
        ContentValues other = new ContentValues();
        other.put("title", "dentist");
        // An event with an unrelated title, which must survive the replacement.
        app.getContentResolver().insert(Uri.parse(CalendarReminder.eventsUri), other);

        CalendarReminder.addDefaultEvents(app);
        // Called twice so the second call has earlier defaults to replace.
        CalendarReminder.addDefaultEvents(app);
        assertEquals(14, calendar.count("events", "title = '年糕爱走路领福利啦'"));
        assertEquals(1, calendar.count("events", "title = 'dentist'"));
        // Day 0 at 8 and day 6 at 20 each match exactly one event, so the week runs from
        // getTriggerTime day 0 to day 6.
        assertEquals(1, calendar.count("events", "dtstart = " + CalendarReminder.getTriggerTime(0, 8)));
        assertEquals(1, calendar.count("events", "dtstart = " + CalendarReminder.getTriggerTime(6, 20)));
    }

    /** The calendar provider: a table per path, columns made as values arrive. */
    public static class CalendarStore extends ContentProvider {
        /**
         * create(null) gives an in-memory database that lives as long as this provider.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        /**
         * Creates the table first, so counting a table nothing was inserted into gives 0 instead
         * of failing. where is raw SQL and may be null to count all rows.
         */
        long count(String table, String where) {
            table(table);
            return DatabaseUtils.queryNumEntries(db, table, where);
        }

        /**
         * A new table has only an autoincrementing _id; insert adds every other column.
         */
        String table(String name) {
            db.execSQL("create table if not exists " + name + " (_id integer primary key autoincrement)");
            return name;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The first path segment names the table, so a URI ending in /events reads the events
            // table.
            return db.query(table(uri.getPathSegments().get(0)), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = table(uri.getPathSegments().get(0));
            for (String column : values.keySet()) {
                try {
                    // Each incoming key becomes an untyped column. SQLite rejects a column name
                    // that already exists, and the catch below ignores that.
                    db.execSQL("alter table " + table + " add column " + column);
                } catch (SQLException exists) {
                    // the column is there already
                }
            }
            // The new row id is appended to the request URI and returned, as the resolver expects
            // from an insert.
            return ContentUris.withAppendedId(uri, db.insert(table, null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes only the row whose _id is the URI's last segment; selection and args play no
            // part.
            return db.delete(table(uri.getPathSegments().get(0)), "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates are not stored; the call always reports zero rows changed.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
