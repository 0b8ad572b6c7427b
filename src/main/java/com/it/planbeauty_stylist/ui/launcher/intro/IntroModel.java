/*
 * Builds the three intro pages from string resources, each a title and message pair read through
 * the repository's context.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import android.content.Context;

import com.it.planbeauty_stylist.base.mvp.BaseRepository;
import com.it.planbeauty_stylist.callbacks.Pair;
import com.planbeautyapp.stylist.R;

import java.util.ArrayList;
import java.util.List;

class IntroModel extends BaseRepository implements IntroDataSource {
    public IntroModel(Context context) {
        super(context);
    }

    @Override
    public List<Pair<String, String>> getIntroPages() {
        // A new list is built on each call. The order of the adds is the pager order, so the first
        // add is page index 0, the second is index 1, and the third is index 2.
        final List<Pair<String, String>> pages = new ArrayList<>();
        pages.add(new Pair<>(context.getString(R.string.label_info_page_1_title),
                context.getString(R.string.label_info_page_1_msg)));
        pages.add(new Pair<>(context.getString(R.string.label_info_page_2_title),
                context.getString(R.string.label_info_page_2_msg)));
        pages.add(new Pair<>(context.getString(R.string.label_info_page_3_title),
                context.getString(R.string.label_info_page_3_msg)));
        return pages;
    }
}
