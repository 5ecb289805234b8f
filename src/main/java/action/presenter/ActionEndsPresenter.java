/*
 * The order is attach, then load, then detach. The fragment attaches itself and calls loadData,
 * and it detaches when it goes away so that a late answer is dropped instead of shown.
 */
package action.presenter;

import com.platform.dai.action.model.ActionEndsBean;

import action.callback.EndsCallback;
import action.request.ActionRequest;
import app.network.SimpleCallback;

import java.util.ArrayList;

/**
 * Loads the ended draws for ActionEndsFragment and hands them to the attached view.
 */
public class ActionEndsPresenter {

    private EndsCallback view;

    public void attachView(EndsCallback view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadData() {
        ActionRequest.loadEnds(new SimpleCallback<ArrayList<ActionEndsBean>>() {
            @Override
            public void onSuccess(ArrayList<ActionEndsBean> endsBeans) {
                // The answer can arrive after detachView, so the view is checked when it arrives.
                if (view != null) {
                    view.showEnds(endsBeans);
                }
            }

            // Failures are ignored, and the view keeps what it showed.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }
}
