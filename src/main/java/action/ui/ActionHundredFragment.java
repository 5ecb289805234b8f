/*
 * Fragment that lists hundreds items, using the same action-list layout as the ended list.
 * initView attaches an ActionHundredPresenter, wires a vertical RecyclerView to an
 * ActionHundredAdapter, and starts loading. Results come back through showHundreds, which toggles
 * the empty view or replaces the list contents. refresh reloads, and onDestroy detaches the
 * presenter.
 */
package action.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.platform.dai.R;
import com.platform.dai.action.model.ActionHundredBean;
import com.platform.dai.view.EmptyView;

import app.invite.BaseFragment;

import action.callback.HundredCallback;
import action.presenter.ActionHundredPresenter;

import java.util.ArrayList;

public class ActionHundredFragment extends BaseFragment implements HundredCallback {

    public ActionHundredPresenter presenter;

    public RecyclerView recyclerView;

    public ActionHundredAdapter adapter;
    public EmptyView emptyView;

    /**
     * Creates the fragment with an empty bundle; no arguments are read later.
     */
    public static ActionHundredFragment newInstance() {
        Bundle args = new Bundle();
        ActionHundredFragment fragment = new ActionHundredFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action_list;
    }

    @Override
    public void initView() {
        super.initView();

        // Attaching the presenter first means loadData can deliver into showHundreds on this
        // fragment.
        presenter = new ActionHundredPresenter();
        presenter.attachView(this);

        recyclerView = findView(R.id.recyclerView);
        emptyView = findView(R.id.emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ActionHundredAdapter(getBaseActivity());
        recyclerView.setAdapter(adapter);

        presenter.loadData();
    }

    /**
     * Safe to call early only in the sense that it does nothing while the presenter is still null.
     */
    public void refresh() {
        if (null != presenter) {
            presenter.loadData();
        }
    }


    @Override
    public void showHundreds(ArrayList<ActionHundredBean> hundredBeans) {
        // Only size is checked, so a null list throws. An empty list swaps in the empty view
        // without clearing the adapter.
        if (hundredBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Clears and then adds the items, so each load fully replaces the rows instead of
            // appending.
            adapter.clearItems();
            adapter.addItems(hundredBeans);
        }
    }


    @Override
    public void onDestroy() {
        // The presenter is detached before super.onDestroy, so it drops its reference to this
        // view.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
