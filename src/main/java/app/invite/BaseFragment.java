package app.invite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnelor.run.base.BaseActivity;

/**
 * Lazy-loading base class. onLazyLoad runs only when the view is built and the user-visible hint
 * is true.
 */
public class BaseFragment extends Fragment {
    public View rootView;
    /**
     * 是否对用户可见
     */
    public boolean isVisible;
    /**
     * 是否加载完成
     * 在 onCreateView() 中置为 true
     */
    public boolean isPrepared=false;

    /**
     * This throws NullPointerException, so every subclass must override it before onCreateView
     * runs.
     */
    public int getLayoutId() {
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        // Set after initView, so that lazyLoad sees a ready view.
        isPrepared = true;
        lazyLoad();
        return rootView;

    }

    public void initView() {

    }

    public <T extends View> T findView(int resId) {
        return rootView.findViewById(resId);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onVisible and onInvisible follow the user-visible hint, so a page with a false hint gets
        // neither on resume or pause.
        if (isVisible) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every switch of the hint to true can run onLazyLoad again. Subclasses have to guard
        // against repeat loads themselves.
        isVisible = isVisibleToUser;
        if (isVisible) {
            onVisible();
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    /**
     * 加载完成且对用户可见时调用 onLazyLoad()
     */
    public final void lazyLoad() {
        if (isPrepared && isVisible) {
            onLazyLoad();
        }
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onLazyLoad() {

    }
}
