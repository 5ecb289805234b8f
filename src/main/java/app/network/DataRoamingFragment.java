/*
 * Shows a screen whose clNext view opens the system data-roaming settings when tapped.
 */
package app.network;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.platform.dai.R;

import app.invite.BaseFragment;

public class DataRoamingFragment extends BaseFragment {

    /**
     * Sets an empty arguments bundle, so getArguments returns non-null later.
     */
    public static DataRoamingFragment newInstance() {
        Bundle args = new Bundle();
        DataRoamingFragment fragment = new DataRoamingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_data_roaming;
    }

    @Override
    public void initView() {
        super.initView();
        findView(R.id.clNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dataRoamingIntent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);  //直接进入手机中的数据漫游设置界面
                startActivity(dataRoamingIntent);
            }
        });
    }

}
