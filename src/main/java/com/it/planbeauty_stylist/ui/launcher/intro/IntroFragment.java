/*
 * Shows one intro page's title and message. The splash pager creates it with only its page index
 * in the arguments. When its view is created, it finds the shared page binder through the parent
 * SplashFragment. Then, in onActivityCreated, it asks that binder to push the page's text back
 * through setTitle and setMessage.
 */
package com.it.planbeauty_stylist.ui.launcher.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.it.planbeauty_stylist.base.BaseFragment;
import com.planbeautyapp.stylist.R;

public class IntroFragment extends BaseFragment implements IntroView {
    private int position;
    private IntroPageBinder presenter;

    private TextView titleView;
    private TextView messageView;

    /**
     * The index travels in the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static IntroFragment newInstance(int position) {
        final IntroFragment fragment = new IntroFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.intro_fragment;
    }

    @Override
    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the text views and the position are
        // already set here. With no SplashFragment parent, presenter is null and the layout's own
        // text stays.
        if (presenter != null)
            presenter.bindPage(this, position);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binder is the parent's pager adapter source, so every page shares the one list.
        presenter = getParentFragment() instanceof SplashFragment ? ((SplashFragment) getParentFragment())
                .getPages() : null;
        if (getArguments() == null) return;
        // A missing key falls back to page 0.
        position = getArguments().getInt("position", 0);
        titleView = view.findViewById(R.id.tvTitle);
        messageView = view.findViewById(R.id.tvInfoMsg);
    }
}
