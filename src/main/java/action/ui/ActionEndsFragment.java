/*
 * Fragment that lists ended actions. initView creates and attaches an ActionEndsPresenter, finds
 * the list and empty views, sets a vertical linear layout, and starts the first load. The
 * presenter reports back through showEnds, which either shows the empty view or replaces the
 * adapter's items. refresh reruns the load, and onDestroy detaches the presenter.
 */
package action.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.platform.dai.R;
import com.platform.dai.action.model.ActionEndsBean;
import com.platform.dai.view.EmptyView;

import app.invite.BaseFragment;
import action.callback.EndsCallback;
import action.presenter.ActionEndsPresenter;

import java.util.ArrayList;

/**
 * 已结束列表
 */

public class ActionEndsFragment extends BaseFragment implements EndsCallback {

    public ActionEndsPresenter presenter;

    public RecyclerView recyclerView;

    public ActionEndsAdapter adapter;
    public EmptyView emptyView;

    /**
     * Fragment built with an empty argument bundle; it reads no arguments.
     */
    public static ActionEndsFragment newInstance() {
        Bundle args = new Bundle();
        ActionEndsFragment fragment = new ActionEndsFragment();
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

        // The presenter is attached before loadData, so results delivered to showEnds find the
        // view set.
        presenter = new ActionEndsPresenter();
        presenter.attachView(this);

        recyclerView = findView(R.id.recyclerView);
        emptyView = findView(R.id.emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ActionEndsAdapter(getBaseActivity());
        recyclerView.setAdapter(adapter);

        // The first load runs only after the adapter is set, so showEnds can fill it.
        presenter.loadData();
    }

    /**
     * Before initView has run the presenter is null, so refresh does nothing.
     */
    public void refresh() {
        if (null != presenter) {
            presenter.loadData();
        }
    }


    @Override
    public void showEnds(ArrayList<ActionEndsBean> endsBeans) {
        // A null list would throw here, because only the size is checked. An empty list hides the
        // recycler but leaves the old adapter items in place.
        if (endsBeans.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Clearing before adding replaces the items, so a repeated refresh does not duplicate
            // rows.
            adapter.clearItems();
            adapter.addItems(endsBeans);
        }
    }


    @Override
    public void onDestroy() {
        // The presenter is detached before the fragment is torn down, so later results are not
        // delivered to a destroyed view.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
