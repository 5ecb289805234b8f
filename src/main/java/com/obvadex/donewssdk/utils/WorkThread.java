/*
 * Runs a single background thread that batches ActionBean events and uploads them. getInstance
 * creates the singleton, stores the context and the cache file path, loads events left in that
 * file, and starts the loop; addEvent then queues events into m_events under that list's lock. On
 * each pass the loop refreshes the token once REQUEST_TOKEN_TIME has passed, moves queued events
 * into mClonEvents, trims the batch to the newest 100 and sends it. A successful send deletes the
 * cache file. A failed send saves the batch to that file, unless the file has grown past
 * filedelsize, in which case both the file and the batch are dropped. All state is static, and the
 * loop sleeps two seconds between passes.
 */
package com.obvadex.donewssdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.donewssdk.agent.net.HttpService;
import com.obvadex.donewssdk.entity.ActionBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

public class WorkThread extends Thread {
    /**
     * Set on the first getInstance call; while it is non-null, later calls return it without
     * touching the context or the file.
     */
    public static WorkThread self = null;

    /**
     * Guarded by synchronizing on the list object itself, so replacing the reference, as
     * getInstance does with readFile's result, happens before the thread starts.
     */
    public static ArrayList<ActionBean> m_events = new ArrayList<>();

    /**
     * Used only by the worker thread; it accumulates across failed sends and is cleared only after
     * a successful send or when the cache file is dropped.
     */
    public static ArrayList<ActionBean> mClonEvents = new ArrayList<>();

    public static Context mContext;

    public static String fileName;

    /**
     * 1 × 1024 × 1024 × 2 = 2,097,152 bytes; past this size a failed batch is discarded instead of
     * saved.
     */
    public static long filedelsize = 1 * 1024 * 1024 * 2;

    /**
     * Time of the last successful token fetch; its initial value of 0 forces a fetch on the first
     * pass.
     */
    public static long mCurrentTime;

    /**
     * 1000 × 500 = 500,000 ms, about 8.3 minutes, between token refreshes.
     */
    public static long REQUEST_TOKEN_TIME = 1000 * 500;

    public static WorkThread getInstance(Context mContext) {
        if (self == null) {
            self = new WorkThread();
            WorkThread.mContext = mContext;
            // createNewFile failures are only logged; readFile then fails and returns an empty
            // list.
            fileName = FileUtils.sdPath(mContext) + File.separator + "event.dn";
            File f = new File(fileName);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A freshly created empty file makes readObject throw EOFException, which is caught,
            // so the queue starts empty; otherwise events saved in an earlier run are sent on the
            // first pass.
            m_events = readFile();
            self.start();
        }
        return self;
    }

    public static ArrayList<ActionBean> readFile() {
        ArrayList<ActionBean> list = new ArrayList<>();
        try {
            FileInputStream inputStream = new FileInputStream(fileName);
            ObjectInputStream objInput = new ObjectInputStream(inputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Each class named in the stream is checked before it is resolved, and
                    // anything outside the allowed prefixes aborts the read with
                    // InvalidClassException.
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in event cache");
                    }
                    return super.resolveClass(desc);
                }
            };

            // The cast is unchecked; any failure, including a rejected class, is logged and leaves
            // the empty list in place.
            list = (ArrayList<ActionBean>) objInput.readObject();

            objInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private static boolean isAllowedClass(String name) {
        String n = name;
        boolean isArray = false;
        // Strips array dimensions from JVM names: "[I" becomes "I" and passes as a primitive
        // array, while "[Ljava.lang.String;" becomes "java.lang.String" and is then checked by
        // prefix.
        while (n.startsWith("[")) {
            n = n.substring(1);
            isArray = true;
        }
        if (isArray && n.length() == 1) {
            return true;
        }
        if (isArray && n.startsWith("L") && n.endsWith(";")) {
            n = n.substring(1, n.length() - 1);
        }
        return n.startsWith("java.lang.") || n.startsWith("java.util.")
                || n.startsWith("com.obvadex.donewssdk.");
    }


    private void saveFile(ArrayList<ActionBean> list) {
        ObjectOutputStream objOut = null;
        try {

            // Overwrites the file with the whole batch, so it holds the current unsent events
            // rather than an appended history.
            FileOutputStream outStream = new FileOutputStream(fileName);
            objOut = new ObjectOutputStream(outStream);
            objOut.writeObject(list);
            objOut.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addEvent(ActionBean bean) {
        // Locks the same list object that getEvents locks, so an add cannot interleave with the
        // drain.
        synchronized (m_events) {
            m_events.add(bean);
        }
    }

    private void getEvents() {
        synchronized (m_events) {
            if (m_events.size() > 0) {
                // Copying before clearing, under the same lock, means no event added by another
                // thread is dropped between the two steps.
                mClonEvents.addAll(m_events);
                m_events.clear();
            }
        }

    }

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                // Blocks this pass until a token is obtained, retrying every 2 s; no events are
                // sent while the token is missing.
                if ((System.currentTimeMillis() - mCurrentTime) > REQUEST_TOKEN_TIME) {
                    while (true) {
                        HttpService.getToken(mContext, AUtils.URL_TOKEN);
                        // Success is judged only by the shared Contants.INSTANCE.token being
                        // non-empty after getToken returns.
                        if (!TextUtils.isEmpty(Contants.INSTANCE.token)) {
                            mCurrentTime = System.currentTimeMillis();
                            break;
                        }
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                getEvents();
                if (mClonEvents != null && mClonEvents.size() > 0) {
                    if (mClonEvents.size() > 100) {
                        // Keeps the newest entries: with 130 events, subList(0, 30) is cleared and
                        // the last 100 remain.
                        mClonEvents.subList(0, mClonEvents.size() - 100).clear();
                    }

                    if (HttpService.sendReport(AUtils.URL_SERVER, mClonEvents)) {
                        mClonEvents.clear();
                        // The cache file's contents were part of the batch just sent, so it is
                        // deleted.
                        FileUtils.delFile(fileName);
                    } else {
                        // getFileSize returns -1 once the file is gone, so a missing file always
                        // takes the save branch.
                        if (getFileSize() > filedelsize) {
                            FileUtils.delFile(fileName);
                            mClonEvents.clear();
                            Thread.sleep(5);
                        } else {
                            saveFile(mClonEvents);
                        }

                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and the loop goes on, which keeps the thread running.
                e.printStackTrace();
            }
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns 0 when no path is set or on error, -1 when the file does not exist, and otherwise
     * its length in bytes.
     */
    public static long getFileSize() {
        if (TextUtils.isEmpty(fileName)) {
            return 0;
        }
        File f = null;
        try {
            f = new File(fileName);
            if (!f.exists()) {
                return -1;
            }
            return f.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
