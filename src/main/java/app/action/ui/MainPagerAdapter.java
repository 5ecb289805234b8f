package app.action.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galnelor.run.base.weight.BaseViewPager;

import app.challenge.fragments.ChallengeFragment;
import app.home.fragment.HomeTabFragment;
import app.home.fragment.MineFragment;

/**
 * Feeds the main ViewPager four tab fragments: titles fixes the page count, getItem builds the
 * fragment for a position, and instantiateItem reports each page object back to the BaseViewPager
 * with its position.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private BaseViewPager viewPager;

    String titles[] = new String[]{"走走", "挑战", "活动赚", "我的"};

    public MainPagerAdapter(Context context, FragmentManager fm, BaseViewPager vp) {
        super(fm);
        this.viewPager = vp;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Positions map to fragments in the same order as titles; adding a title needs a matching
     * case, since any other position returns null.
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeTabFragment.newInstance();
            case 1:
                return ChallengeFragment.newInstance();
            case 2:
                return ActionFragment.newInstance();
            case 3:
                return MineFragment.newInstance();
            default:
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the fragment already held by the FragmentManager when one exists
        // and only otherwise calls getItem, so the pager is also told about reused fragments.
        Object fragment = super.instantiateItem(container, position);
        this.viewPager.setObjectForPosition(fragment, position);
        return fragment;
    }
}
