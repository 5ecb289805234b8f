/*
 * The bottom section of the prize result page: a participant and ticket summary, a seven-column
 * avatar grid, and the user's bonus ticket list with an empty-state text. All constructors chain
 * to the three-argument one, which inflates the layout and wires both lists. setActionModel
 * refills everything from one ActionResultModel each time PrizeResultActivity receives a result.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.action.model.ActionResultModel;
import com.platform.dai.action.model.BonusBean;

import action.ui.BonusAdapter;
import action.ui.UserPhotoAdapter;

import java.util.ArrayList;

public class PrizeBottomView extends RelativeLayout {
    public TextView bonusTitle;
    public RecyclerView avatarList;
    public RecyclerView bonusList;
    public TextView emptyBonusText;
    public TextView summaryText;

    public UserPhotoAdapter avatarAdapter;
    public BonusAdapter bonusAdapter;

    public PrizeBottomView(Context context) {
        // Chaining means every construction path ends in the one constructor that calls initViews.
        this(context, null);
    }

    public PrizeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrizeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public int getLayoutId() {
        return R.layout.view_prize_bottom;
    }

    public final void initViews(Context context) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        avatarList = findViewById(R.id.recyclerView_user);
        // Seven avatars per row; for example, 15 avatars fill rows of 7, 7 and 1.
        // GridLayoutManager extends LinearLayoutManager, which is why the field type and
        // orientation constants work here.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 7);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        avatarList.setLayoutManager(layoutManager);
        avatarAdapter = new UserPhotoAdapter(context);
        avatarList.setAdapter(avatarAdapter);

        bonusList = findViewById(R.id.recyclerView_bonus);
        LinearLayoutManager bonusLayoutManager = new LinearLayoutManager(context);
        bonusLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bonusList.setLayoutManager(bonusLayoutManager);
        bonusAdapter = new BonusAdapter(context);
        bonusList.setAdapter(bonusAdapter);
        emptyBonusText = findViewById(R.id.empty_view);

        summaryText = findViewById(R.id.user_numb_view);
        bonusTitle = findViewById(R.id.fuli_juan_view);
    }

    public void setActionModel(ActionResultModel model) {
        // The participant and ticket counts are shown double-enlarged in a highlight colour; %s
        // shows a null count as "null".
        String summary = "已有<font color=\"#FF5205\"><big><big>" +
                String.format("%s", model.getParticNum()) +
                "</big></big></font>人参与，共<font color=\"#FF5205\"><big><big>" +
                String.format("%s", model.getBonusNum()) +
                "</big></big></font>张福利券";
        summaryText.setText(Html.fromHtml(summary));

        // Avatars are replaced, not appended, on every call.
        avatarAdapter.clearItems();
        avatarAdapter.addItems(model.getAvatars());

        ArrayList<BonusBean> list = model.getBonus();
        // A null or empty list shows the empty text; that branch does not update the title or
        // clear bonusAdapter, so the hidden list keeps any earlier items.
        if (list != null && list.size() > 0) {
            // The title counts the list, so three tickets show 3.
            bonusTitle.setText(String.format("我的福利券（%s）张", list.size()));
            emptyBonusText.setVisibility(View.GONE);
            bonusList.setVisibility(View.VISIBLE);
            bonusAdapter.clearItems();
            bonusAdapter.addItems(list);
        } else {
            bonusList.setVisibility(View.GONE);
            emptyBonusText.setVisibility(View.VISIBLE);
        }
    }
}
