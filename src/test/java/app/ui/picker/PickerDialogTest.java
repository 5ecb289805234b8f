/*
 * Shows a school-type PickerDialog, moves its wheel and confirms, then checks that valueCallback
 * receives both the label and the index of the chosen option.
 */
package app.ui.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.platform.dai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picker dialog hands its callback the option the user chose. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogTest {

    @Test
    public void theValueCallbackGetsTheChosenPosition() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PickerDialog picker = new PickerDialog(screen, PickerDialog.TYPE_SCHOOL, null);
        String[] value = new String[1];
        // Starts at -1 so a callback that never runs cannot pass as position 0.
        int[] position = {-1};
        picker.valueCallback = (v, p) -> {
            value[0] = v;
            position[0] = p;
        };
        picker.show();
        // the wheel comes to rest on the third school type
        picker.pickerOption.setSelected(2);
        // Confirm is clicked only after the wheel has settled on index 2.
        picker.pickerOption.settle();
        picker.dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("中专", value[0]);
        assertEquals(2, position[0]);
    }
}
