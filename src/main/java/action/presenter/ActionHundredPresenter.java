/*
 * The fragment attaches itself, calls loadData, and detaches when it goes away. Because the view
 * reference is cleared, a request that finishes after the fragment is gone has nowhere to deliver
 * its list.
 */
package action.presenter;

import com.platform.dai.action.model.ActionHundredBean;

import action.callback.HundredCallback;
import action.request.ActionRequest;
import app.network.SimpleCallback;

import java.util.ArrayList;

/**
 * Loads the running draws for ActionHundredFragment and hands them to the attached view.
 */
public class ActionHundredPresenter {

    private HundredCallback view;

    public void attachView(HundredCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadData() {
        ActionRequest.loadHundreds(new SimpleCallback<ArrayList<ActionHundredBean>>() {
            @Override
            public void onSuccess(ArrayList<ActionHundredBean> hundredBeans) {
                // The request outlives the call, so the view may have been detached by the time
                // the list comes back.
                if (view != null) {
                    view.showHundreds(hundredBeans);
                }
            }

            // A failed request leaves the view unchanged.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }
}
