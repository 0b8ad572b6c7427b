/*
 * Shows the intro pager with a page indicator and login and sign-up buttons. onViewCreated builds
 * an IntroPresenter over IntroModel and hands that same object to the pager adapter as its page
 * binder. onActivityCreated then starts the presenter, which fills the pages and calls
 * notifyPagesChanged. Child IntroFragments reach the binder back through getPages(). The loading
 * and message methods of the host contract do nothing here.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.ui.launcher.LauncherView;
import com.planbeautyapp.stylist.R;
import com.rd.PageIndicatorView;

public class SplashFragment extends BaseFragment implements IntroHost {
    public static final String TAG = SplashFragment.class.getSimpleName();

    /**
     * Created in onViewCreated; notifyPagesChanged and getPages rely on it existing.
     */
    private IntroPagerAdapter pagerAdapter;
    private IntroContract presenter;

    public static Fragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void notifyPagesChanged() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.splash_fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccessMessage(String message) {

    }

    @Override
    public void showMessage(String message) {

    }


    @Override
    public LauncherView getLauncher() {
        // Returns the host context when it implements LauncherView, and null otherwise, including
        // when the fragment has no context.
        return getContext() != null && getContext() instanceof LauncherView ? (LauncherView) getContext() : null;
    }

    IntroPageBinder getPages() {
        // Valid only after onViewCreated has created the adapter; the child pages call it from
        // their own onViewCreated.
        return pagerAdapter.pages;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so both the presenter and the adapter exist when the page
        // list is loaded.
        presenter.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter asks for the launcher in its constructor, so getLauncher() is resolved at
        // this point.
        final IntroPresenter introPresenter = new IntroPresenter(this, new IntroModel(view.getContext()));
        presenter = introPresenter;

        final ViewPager vpIntro = (ViewPager) view.findViewById(R.id.vpIntro);
        final PageIndicatorView indicatorView = (PageIndicatorView) view.findViewById(R.id.indicatorView);

        // Uses the child fragment manager because the pages are nested in this fragment. That
        // nesting is what lets IntroFragment find this class through getParentFragment().
        pagerAdapter = new IntroPagerAdapter(getChildFragmentManager(), introPresenter);

        vpIntro.setAdapter(pagerAdapter);
        indicatorView.setViewPager(vpIntro);

        view.findViewById(R.id.btLogin)
                .setOnClickListener(v -> introPresenter.onLoginClicked());

        view.findViewById(R.id.btSignUp)
                .setOnClickListener(v -> introPresenter.onSignUpClicked());
    }


    private static class IntroPagerAdapter extends FragmentPagerAdapter {
        public IntroPageBinder pages;

        public IntroPagerAdapter(FragmentManager fm, IntroPageBinder pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // Delegates to the presenter, so the page count follows its list and is 0 before
            // start().
            return pages.getCount();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets only its index; its text comes from the binder when the page binds.
            return IntroFragment.newInstance(position);
        }
    }
}
