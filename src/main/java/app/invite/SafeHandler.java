/*
 * Wraps another Handler so that its handleMessage runs on this handler's Looper, which is the
 * Looper of the thread that constructs it. Any Exception thrown during dispatch is swallowed.
 */
package app.invite;

import android.os.Handler;
import android.os.Message;

public class SafeHandler extends Handler {

    public Handler delegate;

    public SafeHandler(Handler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            // exceptions thrown while handling a message are ignored
        }
    }

    @Override
    public void handleMessage(Message msg) {
        delegate.handleMessage(msg);
    }
}
