/*
 * Callback a view implements to receive the loaded list of ended items.
 */
package action.callback;

import com.platform.dai.action.model.ActionEndsBean;

import java.util.ArrayList;

public interface EndsCallback {
    void showEnds(ArrayList<ActionEndsBean> endsBeans);
}
