/*
 * Delivers a loaded list of SignModel entries to whoever asked for it.
 */
package app.user.sign;

import com.platform.dai.user.model.SignModel;

import java.util.List;

public interface SignListCallback {
    void onSignListLoaded(List<SignModel> list);
}
