/*
 * Profile screen view that shows the stylist's name, email, phone, address, location and photo as
 * pushed by PhonePresenterImpl, and sends edits and taps back to it. Text edits to name, address
 * and email reach the presenter through TextChangeWatcher. City, state and country are read-only
 * and open CountryStateFragment pickers only while in edit mode. Local broadcasts whose actions
 * the presenter names are received only between onResume and onPause and are forwarded to it.
 * Photos go through the cropper activity and come back in onActivityResult as a file for the
 * presenter.
 */
package com.it.planbeauty_stylist.ui.main.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.it.planbeauty_stylist.core.TextChangeWatcher;
import com.it.planbeauty_stylist.base.BaseFragment;
import com.it.planbeauty_stylist.model.profile.CountryListResponse;
import com.it.planbeauty_stylist.model.profile.StateListResponse;
import com.it.planbeauty_stylist.phoneverify.UpdatePhoneFragment;
import com.it.planbeauty_stylist.picker.CountryStateFragment;
import com.it.planbeauty_stylist.ui.main.MainView;
import com.it.planbeauty_stylist.utils.AttributeUtils;
import com.it.planbeauty_stylist.utils.ImageLoadUtils;
import com.it.planbeauty_stylist.utils.ProgressDialogUtils;
import com.planbeautyapp.stylist.R;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;

public class ProfileFragment extends BaseFragment implements PhoneUpdateView {

    public static final String TAG = ProfileFragment.class.getSimpleName();

    private EditText userNameField;
    private EditText emailField;
    private EditText phoneField;
    private EditText locationField;
    private EditText stateField;
    private EditText cityField;
    private EditText countryField;
    private ImageView profileImage, editIcon;
    /**
     * Built in onViewCreated; onActivityCreated and onResume run after that and rely on it being
     * set.
     */
    private PhonePresenter presenter;
    private TextView profileLinkView, emailLabel;
    private Button updateButton;

    public static Fragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void showCountryName(String location) {
        countryField.setText(location);
    }

    @Override
    public void showPhoneRequired() {
        showToastResource(TAG, R.string.error_phone_number_empty);
    }

    @Override
    public void showProfileLink(String link) {
        // Wrapping the link in u tags and parsing it as compact HTML makes the TextView show it
        // underlined; taps on it call presenter.openProfile.
        profileLinkView.setText(HtmlCompat.fromHtml("<u>".concat(link).concat("</u>"), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    @Override
    public void showAddress(String address) {
        locationField.setText(address);
    }

    @Override
    public void showNoStateSelected() {
    showToastResource(TAG, R.string.error_no_state_selected);
    }

    @Override
    public void exitEditMode() {
        // Disables the fields and removes the picker listeners, so the read-only location fields
        // stop opening pickers; the icon goes back to the edit image and the update button is
        // hidden.
        userNameField.setEnabled(false);
        emailField.setEnabled(false);
        emailLabel.setEnabled(false);
        emailField.setEnabled(false);
        phoneField.setEnabled(false);
        locationField.setEnabled(false);
        cityField.setEnabled(false);
        stateField.setEnabled(false);
        countryField.setEnabled(false);
        cityField.setOnClickListener(null);
        stateField.setOnClickListener(null);
        countryField.setOnClickListener(null);
        editIcon.setImageResource(R.drawable.ic_edit_white);
        updateButton.setVisibility(View.GONE);
    }

    @Override
    public void showAddressRequired() {
        showToastResource(TAG, R.string.error_empty_address);
    }

    @Override
    public void showPhone(String name) {
        phoneField.setText(name);
    }

    @Override
    public void showCity(String city) {
        cityField.setText(city);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void openStatePicker(CountryListResponse.CountryInfo countryInfo) {
        // Shown in the child fragment manager, so the picker is tied to this fragment; the state
        // list is based on the given country.
        CountryStateFragment.showStates(countryInfo,getChildFragmentManager());
    }

    @Override
    public void openCityPicker(StateListResponse.StateInfo stateInfo) {
        // Same as the state picker, but lists cities for the given state.
        CountryStateFragment.showCities(stateInfo,getChildFragmentManager());
    }

    @Override
    public void showSuccessMessage(String message) {
        showToast(TAG, message);
    }

    @Override
    public void showNoCountrySelected() {
        showToastResource(TAG, R.string.error_no_country_selected);
    }

    @Override
    public void showLoading() {
        // Non-cancellable dialog; hideLoading dismisses it through the same utility.
        ProgressDialogUtils.show(getActivity(),"please wait...",false);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(TAG, message);

    }

    @Override
    public MainView getNavigator() {
        // Returns null when the fragment has no context or its host does not implement MainView.
        return (getContext() != null && getContext() instanceof MainView) ? (MainView) getContext() : null;
    }

    @Override
    public void showMinLengthError(int minLength) {
        // The resource is formatted with minLength, so a minLength of 10 fills its placeholder
        // with 10.
        showToast(TAG, getString(R.string.error_phone_number_length,minLength));
    }

    @Override
    public void showMessage(String message) {
        showToast(TAG, message);

    }

    @Override
    public void showUpdatePhoneDialog() {
        UpdatePhoneFragment.Companion.show(getChildFragmentManager());
    }

    @Override
    public void showInvalidEmail() {
        showToastResource(TAG, R.string.error_invalid_email);
    }

    @Override
    public void showUsername(String firstName) {
        userNameField.setText(firstName);
    }

    @Override
    public void showImage(String imageUrl) {
        // The Glide options crop the image to a circle and show the placeholder icon until the
        // image loads.
        ImageLoadUtils.loadImage(profileImage, imageUrl, new com.bumptech.glide.request.RequestOptions().circleCrop().placeholder(R.drawable.stylist_placeholder_icon));

    }

    @Override
    public void showEmailRequired() {
        showToastResource(TAG, R.string.error_empty_email);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so the views exist when the presenter first fills them.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropper's request code is handled. RESULT_OK hands the presenter the cropped
        // image as a file at the URI's path, the cropper's error code shows the error text, and
        // other results, such as a cancel, are ignored.
        if(requestCode==CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                presenter.onPhotoSelected(new File(result.getUri().getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                showToast("Cropping failed: ", result.getError().toString());
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the same receiver instances registered in onResume, so broadcasts sent while
        // the fragment is paused are not delivered to it.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(serializableReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stringReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // One filter accepts every event name the presenter lists, while the second receiver gets
        // its own filter for the single action from getEventAction.
        IntentFilter intentFilter = new IntentFilter();
        for (final String name : presenter.getEventNames()) {
            intentFilter.addAction(name);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(serializableReceiver, intentFilter);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(stringReceiver, new IntentFilter(presenter.getEventAction()));
    }


    /**
     * Kept in fields so onPause can unregister the exact instances that onResume registered.
     */
    private final BroadcastReceiver serializableReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The bound getSerializable reference lets the presenter read any extra by key;
            // getExtras() is evaluated once, when the reference is created, after the null checks.
            if (intent!=null&&intent.getAction()!=null&&intent.getExtras()!=null)
            presenter.onSelectionChanged(intent.getAction(), intent.getExtras()::getSerializable);
        }
    };

    private final BroadcastReceiver stringReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes two readers: serializable extras through a reference bound to one getExtras()
            // result, and strings through a lambda that calls getExtras() again each time it runs.
            if (intent!=null&&intent.getAction()!=null&&intent.getExtras()!=null)
            presenter.onEvent(intent.getAction(), intent.getExtras()::getSerializable,s -> intent.getExtras().getString(s));
        }
    };
    @Override
    protected int getLayoutResId() {
        return R.layout.profile_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the listeners below can call it and before onResume asks
        // it for event names.
        presenter = new PhonePresenterImpl(ProfileFragment.this,new ProfileRepository(view.getContext()));
        profileLinkView = view.findViewById(R.id.tvProfileLinkBtn);
        cityField = view.findViewById(R.id.etCity);
        stateField = view.findViewById(R.id.etState);
        countryField = view.findViewById(R.id.etCountry);
        userNameField = view.findViewById(R.id.userName_ET);
        emailLabel = view.findViewById(R.id.email_Text);
        emailField = view.findViewById(R.id.userEmail_TV);
        phoneField = view.findViewById(R.id.phone_TV);
        locationField = view.findViewById(R.id.location_TV);
        updateButton = view.findViewById(R.id.btUpdateProfile);
        view.findViewById(R.id.ibtBack).setOnClickListener(v -> presenter.goBack());
        view.findViewById(R.id.ibtShare).setOnClickListener(v -> presenter.onShareClicked());
        profileImage = view.findViewById(R.id.profile_pic_IMGV);
        editIcon = view.findViewById(R.id.editPersonalProfile_IMGV);
        profileImage.setOnClickListener(v -> presenter.onPhotoClicked());
        // editIcon is the same view as editPersonalProfile_IMGV, so the listener set on the next
        // line replaces this one, and tapping the icon calls onSaveClicked.
        editIcon.setOnClickListener(v -> presenter.onPhotoClicked());
        view.findViewById(R.id.editPersonalProfile_IMGV).setOnClickListener(v -> presenter.onSaveClicked());
        view.findViewById(R.id.editPasswordProfile_IMGV).setOnClickListener(v -> presenter.onPasswordEditClicked());
        view.findViewById(R.id.btUpdatePhoneNumber).setOnClickListener(v -> presenter.onUpdatePhoneClicked());
        updateButton.setOnClickListener(v -> presenter.onSaveClicked());
        // Each watcher forwards the new text to the presenter, so the presenter holds the current
        // values; the phone field has no watcher.
        userNameField.addTextChangedListener(new TextChangeWatcher(presenter::setUsername));
        locationField.addTextChangedListener(new TextChangeWatcher(presenter::setAddress));
        emailField.addTextChangedListener(new TextChangeWatcher(presenter::setEmail));
        // City, state and country cannot be typed into; they change only through the pickers
        // opened in edit mode.
        AttributeUtils.makeReadOnly(cityField,stateField,countryField);
        profileLinkView.setOnClickListener(view1 -> presenter.openProfile());

    }

    @Override
    public void openPhotoPicker() {
        // Starts the cropper with no source URI and a square 1:1 crop with guidelines, output
        // requested at 512 by 512 pixels, and multi-touch on. Starting it with this fragment sends
        // the result to onActivityResult here.
        CropImage.ActivityBuilder builder = CropImage.activity((Uri) null);
        builder.setAspectRatio(1, 1);
        builder.setGuidelines(CropImageView.Guidelines.ON);
        builder.setActivityTitle("Profile Picture");
        builder.setRequestedSize(512,512);
        builder.setMultiTouchEnabled(true);
        builder.start(getContext(), this);
    }

    @Override
    public void showUsernameRequired() {

        showToastResource(TAG, R.string.error_empty_user_name);
    }

    /**
     * Reverses exitEditMode: it enables the fields, switches the edit icon to the check image,
     * shows the update button and attaches the picker listeners, whose taps go to the presenter
     * rather than straight to a picker.
     */
    @Override
    public void enterEditMode() {
        userNameField.setEnabled(true);
        emailField.setEnabled(true);
        emailLabel.setEnabled(true);
        phoneField.setEnabled(true);
        cityField.setEnabled(true);
        stateField.setEnabled(true);
        countryField.setEnabled(true);
        editIcon.setImageResource(R.drawable.ic_check_circle_pink_24dp);
        locationField.setEnabled(true);
        cityField.setOnClickListener(v -> presenter.onCityFieldClicked());
        stateField.setOnClickListener(v -> presenter.onStateFieldClicked());
        countryField.setOnClickListener(v -> presenter.onCountryFieldClicked());
        updateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmail(String email) {
        emailField.setText(email);
    }

    @Override
    public void showStateName(String stateName) {
        stateField.setText(stateName);
    }

    @Override
    public void openCountryPicker() {
        // Unlike the state and city pickers, this one takes no earlier selection.
        CountryStateFragment.showCountries(getChildFragmentManager());
    }
}
