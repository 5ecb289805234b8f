/*
 * Holds no state: on each switch the activity passes in both tabs' views and both fragments, so
 * the caller keeps track of which fragment is current.
 */
package app.run.module.action.presenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.platform.dai.R;

import app.invite.BaseFragment;

/**
 * Tab switching of ActionRedActivity: marks the selected tab and shows its fragment in
 * R.id.layout_content.
 */
public class ActionRedPresenter {

    /**
     * The selected tab's title turns orange and bold and its indicator shows; the other tab's
     * title turns plain grey and its indicator hides.
     */
    public void switchTabs(TextView selectedTab, TextView otherTab, View selectedIndicator, View otherIndicator) {
        // The selected title uses orange FF5205 and the other title uses grey 333333.
        selectedTab.setTextColor(Color.parseColor("#FF5205"));
        selectedTab.setTypeface(Typeface.DEFAULT_BOLD);
        selectedIndicator.setVisibility(View.VISIBLE);
        otherTab.setTextColor(Color.parseColor("#333333"));
        otherTab.setTypeface(Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps the other indicator's space in the layout.
        otherIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the current fragment and shows the target one, adding it on its first use so that each
     * tab keeps its loaded list.
     */
    public void switchFragment(FragmentManager fragmentManager, BaseFragment target, BaseFragment current) {
        // For the same fragment no transaction is made, so tapping the selected tab does nothing.
        if (target == current) {
            return;
        }
        // current must be non-null; it is hidden, not removed, so its views and state survive the
        // switch.
        FragmentTransaction transaction = fragmentManager.beginTransaction().hide(current);
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // On first use the fragment is added into R.id.layout_content, which also shows it;
            // later switches only show it again.
            transaction.add(R.id.layout_content, target);
        }
        // commit is asynchronous, so the switch applies when the manager runs its pending
        // transactions.
        transaction.commit();
    }
}
