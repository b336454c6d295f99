package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wen.ling.videoeditor.R;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.getNavTabCount();
    }

    @Override
    public Fragment getItem(int position) {
        // The last page is always the apps tab (1 of 2 for zh-CN, 2 of 3 otherwise).
        String title = position == getCount() - 1
                ? activity.getString(R.string.home_tab_title_apps)
                : activity.getResources().getStringArray(R.array.home_tab_title_new)[position];
        Bundle args = new Bundle();
        args.putString("title", title);
        Fragment page = new TabPage();
        page.setArguments(args);
        return page;
    }

    // A plain page showing its tab's title; public so that the fragment manager can restore it.
    public static class TabPage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            TextView title = new TextView(getActivity());
            title.setGravity(Gravity.CENTER);
            title.setText(getArguments().getString("title"));
            return title;
        }

        // r7's fragment manager fails on a hidden page whose saved state is empty.
        @Override
        public void onSaveInstanceState(Bundle outState) {
            outState.putString("title", getArguments().getString("title"));
        }
    }
}
