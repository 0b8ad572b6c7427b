/*
 * Holds the intro page texts and serves them both to the pager and to each page fragment. start()
 * fills the list from the data source. getCount() feeds the adapter's page count, and bindPage()
 * fills one page by its index. The login and sign-up buttons are forwarded to the launcher.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.it.planbeauty_stylist.base.mvp.BasePresenter;
import com.it.planbeauty_stylist.callbacks.Pair;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;
import com.it.planbeauty_stylist.utils.CollectionUtils;

class IntroPresenter extends BasePresenter<IntroHost, IntroDataSource> implements IntroContract,
        IntroPageBinder, Serializable {
    /**
     * Read once from the host in the constructor. It is null when the hosting activity is not a
     * LauncherView, and then both button handlers do nothing.
     */
    private final LauncherView launcher;
    private final List<Pair<String, String>> pages = new ArrayList<>();

    IntroPresenter(IntroHost view, IntroDataSource repository) {
        super(view, repository);
        this.launcher = view.getLauncher();
    }

    @Override
    public void bindPage(IntroView view, int position) {
        // The position must be below getCount(). The list stays empty until start() runs.
        final Pair<String, String> page = pages.get(position);
        view.setTitle(page.first);
        view.setMessage(page.second);
    }

    @Override
    public void start() {
        // Loads the pages: the list is refilled from the repository and the
        // host is told to refresh the pager.
        CollectionUtils.replaceContents(pages, repository.getIntroPages());
        view.notifyPagesChanged();
    }

    @Override
    public int getCount() {
        // This is 0 before start(), so the pager creates no pages until notifyPagesChanged() is
        // called.
        return pages.size();
    }

    public void onLoginClicked() {
        if (launcher != null)
            launcher.showLoginFragment();
    }

    public void onSignUpClicked() {
        if (launcher != null)
            launcher.showRegisterFragment();
    }
}
