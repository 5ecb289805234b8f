/*
 * Checks the JSON that DeviceInfo.buildDeviceInfo creates. The test grants READ_PHONE_STATE, marks
 * the SIM as ready and sets its subscriber id. It then waits for the OAID that the application
 * fetches at startup. The built string must carry that OAID, the subscriber id as "imsi", and "1"
 * as "providers_name".
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.DeviceUtils;
import testing.Backend;

/** The device description sent as "sup" with the start's requests. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void carriesTheFetchedOaidAndTheSimsImsiAndOperator() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // Without READ_PHONE_STATE, the subscriber id cannot be read, and the "imsi" check would
        // fail.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is marked ready so that its subscriber id and operator are read and not skipped.
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(phone).setSubscriberId("460011234567890");

        // fetched by the application's start
        assertTrue(Backend.until(() -> !TextUtils.isEmpty(DeviceUtils.getOaid()), 2000));

        JSONObject sup = new JSONObject(DeviceInfo.buildDeviceInfo(context));
        assertEquals(DeviceUtils.getOaid(), sup.getString("oaid"));
        assertEquals("460011234567890", sup.getString("imsi"));
        // The expected value "1" is the one asserted for this subscriber id.
        assertEquals("1", sup.getString("providers_name"));
    }
}
