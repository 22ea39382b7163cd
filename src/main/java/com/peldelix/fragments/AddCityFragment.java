/*
 * Collects a country plus English and Arabic city names and submits them as a new city.
 * onCreateView shows the activity's progress dialog and starts a country request; the reply fills
 * the popup that the select-country button opens. A save tap validates the three fields, builds an
 * AddCityBean with the stored token id and passkey, and starts AddCityCall. Each callback works
 * through runOnUiThread, hides the dialog and then shows a toast; success also pops back to the
 * previous screen.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.AddCityBean;
import com.peldelix.beans.ArchiveBean;
import com.peldelix.beans.GetCountryBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.callbacks.AddCityCallbacks;
import com.peldelix.callbacks.GetCountriesAddCityAdvertiserCallback;
import com.peldelix.network.AddCityCall;
import com.peldelix.network.GetCountriesForAddCall;
import com.peldelix.popups.CountryListPopupAddCity;
import com.peldelix.ui.AddCityUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

public class AddCityFragment extends Fragment implements View.OnClickListener,
        AddCityCallbacks, GetCountriesAddCityAdvertiserCallback {

    private AddCityUIManager manager;
    private CountryListPopupAddCity countryListPopup;
    private BaseActivity activity;
    private ArrayList<ArchiveBean> beanList;

    /**
     * Factory that returns a new fragment with no arguments.
     */
    public static AddCityFragment instanceOf() {
        return new AddCityFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).showBackButton();
        ((SubscriptionActivity) getActivity())
                .setActionBarTitleStringFormat(getResources().getString(
                        R.string.addNewCity));
        View view = inflater.inflate(R.layout.fragment_add_city, null, false);
        manager = new AddCityUIManager(view);
        manager.registerViews(this);
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        ReferenceWrapper referenceWrapper = ReferenceWrapper
                .getInstance(getActivity());

        // Built before the country request starts so getCountryCallBack has a popup to fill.
        countryListPopup = new CountryListPopupAddCity(
                AddCityFragment.this.getActivity(), manager);
        // The country request is authenticated with the token id and passkey from
        // ReferenceWrapper.
        SessionBean sessionBean = new SessionBean();
        sessionBean.setTokenId(referenceWrapper.getTokenId());
        sessionBean.setPasskey(referenceWrapper.getPasskey());
        activity = (BaseActivity) getActivity();
        // Hidden by getCountryCallBack, or by error(String) if the country request fails.
        activity.progressBarDialog.show();

        new GetCountriesForAddCall(sessionBean, this).start();


        return view;

    }

    /**
     * Fills the popup list with the fetched countries and ends the loading dialog.
     */
    @Override
    public void getCountryCallBack(final ArrayList<GetCountryBean> beanList) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                countryListPopup.setAdapter(beanList);

            }
        });

    }

    /**
     * Validates the country, then the English name, then the Arabic name, and stops at the first
     * failure with its own toast. The country is treated as missing while its text still matches
     * the selectCountry prompt, ignoring case.
     */
    private boolean getAllFields() {
        if ((manager.getCountryTextView().getText().equals("null") || manager
                .getCountryTextView().getText().toString()
                .equalsIgnoreCase(getResources().getString(R.string.selectCountry)))) {
            ToastUtil.showToast(activity, R.string.pleaseSelectCountryFirst);
            return false;

        }
        if ((manager.getCitynameEnglish().getText().equals("null") || manager
                .getCitynameEnglish().getText().toString().isEmpty())) {
            ToastUtil.showToast(activity,
                    R.string.pleaseEnterCityNameInEnglish);
            return false;

        }
        if ((manager.getCitynameArabic().getText().equals("null") || manager
                .getCitynameArabic().getText().toString().isEmpty())) {
            ToastUtil.showToast(activity, R.string.pleaseEnterCityNameInArabic);
            return false;
        }

        return true;
    }

    /**
     * The argument is not shown; the user sees a fixed noDataFound message.
     */
    @Override
    public void error(String s) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, R.string.noDataFound);


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectCountry:
                countryListPopup.show();
                break;
            case R.id.save:
                // When getAllFields is false the user has already seen why, so no request is made.
                if (getAllFields()) {
                    AddCityBean beanCities = new AddCityBean();

                    ReferenceWrapper referenceWrapper = ReferenceWrapper
                            .getInstance(getActivity());
                    beanCities.setStrToken(referenceWrapper.getTokenId());
                    beanCities.setStrSessionId(referenceWrapper.getPasskey());
                    // The selection id is read from the UI manager, the same object the country
                    // popup was given.
                    beanCities.setIntCountryId(manager.getCountrySelectionId());
                    // Both names are trimmed before sending, while validation checked the
                    // untrimmed text.
                    beanCities.setStrCityNameEn(manager.getCitynameEnglish()
                            .getText().toString().trim());
                    beanCities.setStrCityNameAr(manager.getCitynameArabic()
                            .getText().toString().trim());

                    // Unlike the advertiser screen, no progress dialog is shown before this
                    // request, although its callbacks still call hide.
                    new AddCityCall(beanCities, this).start();
                }
                break;

        }

    }

    /**
     * Success: hides the dialog, shows the server's description and goes back to the previous
     * screen.
     */
    @Override
    public void AddCityCallBack(String status, final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showSuccessToast(activity,description);
                getActivity().onBackPressed();

            }
        });

    }

    /**
     * Failure reported with a status: shows the server's description and keeps the form so the
     * user can retry.
     */
    @Override
    public void error(String status, final String description) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                ToastUtil.showToast(activity, description);

            }
        });

    }

}
