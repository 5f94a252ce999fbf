package com.fenvonor.vivahmatching;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * The groom's chart, the bride's chart and their matching, as three tabs. Each tab is resumed
 * only while it is shown, so Porutham reads the charts' values when it comes into view.
 */
public class home extends AppCompatActivity {
    String[] titles = {"Groom", "Bride", "Porutham"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // Only the visible tab is resumed. Porutham therefore reads the charts' bundle when it is
        // shown, after the chart tabs have filled it.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tab(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * homepremium overrides this method. Any position above 1 gives Porutham, and getCount keeps
     * positions at 0..2.
     */
    Fragment tab(int position) {
        if (position == 0) return new Male();
        if (position == 1) return new Female();
        return new Porutham();
    }
}
