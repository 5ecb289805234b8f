/*
 * Callback a view implements to receive the loaded hundreds list for display.
 */
package action.callback;

import com.platform.dai.action.model.ActionHundredBean;

import java.util.ArrayList;

public interface HundredCallback {
    void showHundreds(ArrayList<ActionHundredBean> hundredBeans);
}
