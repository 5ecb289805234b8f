/*
 * Drives the action tab. initView builds the views and an ActionPresenter that calls back into
 * this fragment. The first lazy load requests the action model, and onActionModel fills the card
 * list and the progress display. Each onActionCount raises the received count, flags the matching
 * card and claims gold when received reaches the total. Swipe-to-refresh reloads only after that
 * first load, a "userinfo" receiver lives from initView to onDestroy, and the withdraw image opens
 * the withdrawal history screen.
 */
package app.action.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.platform.dai.R;
import com.lechuan.midunovel.view.FoxStreamerView;
import com.platform.dai.main.model.ActionBean;
import com.platform.dai.main.model.ActionOneModel;
import com.platform.dai.user.ui.WithdrawalHistoryActivity;

import app.card.adapter.CardListAdapter;
import app.home.presenter.ActionPresenter;
import app.invite.BaseFragment;
import app.main.callback.ActionCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Main "Action" tab
 */
public class ActionFragment extends BaseFragment implements ActionCallback, View.OnClickListener {

    private ActionPresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ActionCardAdapter adapter;
    private FoxStreamerView streamerView;
    private ProgressBar progressBar;
    private TextView progressText;
    private DecimalFormat mFormat = new DecimalFormat("#.##");
    private ImageView withdrawButton;
    /**
     * True from initView until the first onLazyLoad, which clears it and issues the one initial
     * load; while it is true, swipe refreshes skip loading.
     */
    private boolean firstLoadPending = false;
    /**
     * Refreshes on the "userinfo" broadcast
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last model from onActionModel; onActionCount changes its received count in place and does
     * nothing while this is still null.
     */
    private ActionOneModel model;

    /**
     * Creates the fragment with an empty arguments Bundle; none of its values are read here.
     */
    public static ActionFragment newInstance() {
        Bundle args = new Bundle();
        ActionFragment fragment = new ActionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_action;
    }

    @Override
    public void initView() {
        super.initView();
        firstLoadPending = true;
        // The presenter must exist before the adapter below is built, because the adapter hands it
        // to every card view.
        presenter = new ActionPresenter(getBaseActivity(), this);
        presenter.setCallback(this);

        refreshLayout = findView(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);

        View progresslayout = findView(R.id.action_include);
        progressText = progresslayout.findViewById(R.id.heart_numb_view);
        progressBar = progresslayout.findViewById(R.id.action_progress_bar1);
        withdrawButton = progresslayout.findViewById(R.id.red_action_image);
        withdrawButton.setOnClickListener(this);

        recyclerView = findView(R.id.recyclerView_action);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ActionCardAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once. A swipe reloads only after the first lazy load
                // has cleared firstLoadPending.
                refreshLayout.setRefreshing(false);
                if (!firstLoadPending) {
                    presenter.loadActionModel();
                }
            }
        });
        // Registered on the activity and paired with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("userinfo");
        getBaseActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Only the first lazy load fetches data; later calls do nothing here.
        if (firstLoadPending) {
            firstLoadPending = false;
            presenter.loadActionModel();
        }
    }


    private void refresh() {
    }

    @Override
    public void onActionModel(ActionOneModel actionOneModel) {
        // Stored before updateProgress runs, because updateProgress reads received and total from
        // this field.
        model = actionOneModel;

        ArrayList<ActionBean> cards = actionOneModel.getHeart();
        // A null card list keeps the cards already shown, while a non-null list replaces them all,
        // even when it is empty.
        if (cards != null) {
            adapter.clearItems();
            adapter.addItems(cards);
        }
        //noinspection ConstantConditions
        updateProgress();
    }

    @Override
    public void onError() {
        //TODO handle showing error
    }

    @Override
    public void onActionCount(final int actionId) {
        // Counts that arrive before the first model are dropped, since there is no counter to
        // raise.
        if (model == null) return;

        model.setReceived(model.getReceived() + 1);

        updateProgress();

        // Every card whose id equals actionId is switched to state 1; null entries never match.
        adapter.updateMatching(new CardListAdapter.ItemMatcher<ActionBean>() {
            @Override
            public boolean matches(int position, ActionBean actionBean) {
                if (actionBean != null && actionId == actionBean.getId()) {
                    return true;
                }
                return false;
            }

            @Override
            public void onItemMatched(int position, ActionBean actionBean) {
                super.onItemMatched(position, actionBean);
                actionBean.setState(1);
            }
        });

        // Exact equality makes the claim fire on the count that reaches the total: with total 5 it
        // fires on the fifth count. The award string must parse as a decimal int, or parseInt
        // throws NumberFormatException.
        if (model.getReceived() == model.getTotal()) {
            //noinspection ConstantConditions
            presenter.claimGold(Integer.parseInt(model.getAward()));
        }
    }

    private void updateProgress() {
        //noinspection ConstantConditions
        progressText.setText(String.format("集奖杯享专属提现（%s/%s）", model.getReceived(), model.getTotal()));

        // Clamping to at least 1 avoids dividing by zero when total is 0. Example: 3 received of 5
        // gives 3 / 5 * 100 = 60, and 0 of 0 gives 0.
        int total = Math.max(model.getTotal(), 1);
        progressBar.setProgress((int) ((float) model.getReceived() / (total * 1.0f) * 100));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == withdrawButton) {
            // When the presenter reports a redirect to login, the withdrawal screen is not opened.
            if (presenter.redirectToLoginIfNeeded()) return;
            Intent intent = new Intent(getBaseActivity(), WithdrawalHistoryActivity.class);
            intent.putExtra("drawal_type", 2);
            getBaseActivity().startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches this fragment from the presenter, undoing the setCallback made in initView.
        if (presenter != null) {
            presenter.clearCallback();
        }
        if (streamerView != null) {
            streamerView.destroy();
        }
        if (receiver != null && getBaseActivity() != null) {
            getBaseActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
