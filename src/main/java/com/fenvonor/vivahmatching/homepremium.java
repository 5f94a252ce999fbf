package com.fenvonor.vivahmatching;

import androidx.fragment.app.Fragment;

/**
 * home for premium users: the same tabs, with the premium charts.
 */
public class homepremium extends home {
    /**
     * Porutham is shared with home; it picks the premium bundle from its host.
     */
    @Override
    Fragment tab(int position) {
        if (position == 0) return new Malepremium();
        if (position == 1) return new Femalepremium();
        return new Porutham();
    }
}
