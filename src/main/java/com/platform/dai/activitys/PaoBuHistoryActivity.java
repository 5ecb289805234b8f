/*
 * Shows the user's run history. onCreate binds the title bar and finds the list and the empty
 * view, then requests the history from the API service off the main thread, with the result
 * delivered on the main thread. A null or empty result shows the empty view; otherwise the list
 * gets a TimeLineAdapter over the returned entries. initRecyclerView must run before loadHistory
 * because the callback uses both views.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.PaoBuInfoHistoryInfo;

import action.main.TimeLineAdapter;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;

import java.util.List;

public class PaoBuHistoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public View emptyView;

    public static View getEmptyView(PaoBuHistoryActivity activity) {
        return activity.emptyView;
    }

    public static RecyclerView getRecyclerView(PaoBuHistoryActivity activity) {
        return activity.recyclerView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paobu_history);
        setStatusBarDarkMode(true);
        bindViews();

        setShortTitle("历史记录");

        initRecyclerView();

        loadHistory();
    }

    public void loadHistory() {

        RetrofitClient.getInstance()
                .getApiService()
                .getRunHistory()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List <PaoBuInfoHistoryInfo>>(2) {

                    @Override
                    public void onSuccess(List <PaoBuInfoHistoryInfo> data) {

                        // Null and empty results are treated alike.
                        if (data == null || data.size() == 0)
                        {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }

                        emptyView.setVisibility(View.GONE);
                        recyclerView.setAdapter(new TimeLineAdapter(PaoBuHistoryActivity.this, data));

                    }

                    // Failures are ignored, so the list and the empty view stay as the layout
                    // defined them.
                    @Override
                    public void onFailure(HttpThrowable responseThrowable) {
                    }

                });
    }


    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackClick() {
            finish();
    }


    public void initRecyclerView()
    {

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A fixed size tells RecyclerView that changes to the content don't change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        emptyView = findViewById(R.id.inimgEmpty);
    }


    /**
     * Replaces the base binding to wire the title bar. Back finishes the screen, and both the
     * right text and the bottom bar call onRightClick, which does nothing here.
     */
    @Override
    public void bindViews() {

        backButton = findViewById(R.id.leftview);
        titleText = findViewById(R.id.title);
        rightText = findViewById(R.id.rightview);
        titleBar = findViewById(R.id.toplayout);
        bottomBar = findViewById(R.id.rl_bottom_layout);


        backButton.setOnClickListener(v -> onBackClick());
        rightText.setOnClickListener(v -> onRightClick());
        bottomBar.setOnClickListener(v -> onRightClick());
    }
}
