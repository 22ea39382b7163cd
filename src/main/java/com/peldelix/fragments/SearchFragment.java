/*
 * Runs the search screen: it builds one popup per list field, routes taps through one click
 * handler, and turns the entered fields into a SearchBean that a results fragment receives. A tap
 * on a list field opens its popup, or, when that popup has no adapter yet, starts a network call
 * with this fragment as the SearchCallback, and the answer fills and opens that popup. Field
 * values are read from the UI manager, and the host activity's progress dialog is shown before
 * each request and hidden by each callback.
 */
package com.peldelix.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.GetAdvertiserBean;
import com.peldelix.beans.GetCityBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.MessagePreviewBean;
import com.peldelix.beans.SearchBean;
import com.peldelix.callbacks.SearchCallback;
import com.peldelix.network.GetSearchAdvertiserCall;
import com.peldelix.network.GetSearchCityCall;
import com.peldelix.network.IsAdvertisementCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.network.SearchGetCall;
import com.peldelix.popups.DatetypePopup;
import com.peldelix.popups.SearchPopup;
import com.peldelix.popups.ViewMorePopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.SearchFragmentUIManager;
import com.peldelix.util.DatePicker;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.util.ArrayList;

/**
 * Search screen with a quick tab and an advanced tab. Country and category lists are fetched on
 * first tap and then kept in their popups; city and advertiser lists are fetched at each tap, for
 * the countries chosen then. Every SearchCallback result moves to the UI thread before it touches
 * views or the progress dialog.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, SearchCallback {
    /**
     * Owns the inflated views. It is created in onCreateView before registerViews, and every click
     * handler and callback below relies on it being set.
     */
    private SearchFragmentUIManager manager;
    /**
     * One popup per list, built once per view creation. The click handler checks each popup's
     * adapter state to decide whether a fetch is needed.
     */
    private SearchPopup countryPopup, categoryPopup, cityPopup, advertiserPopup;
    /**
     * Opened from the date container. The date pickers stay blocked until the date label no longer
     * reads Date Types.
     */
    private DatetypePopup dateTypePopup;
    /**
     * typeclicked turns true on the first tap of the date-type container and is never reset in
     * this class. After that, the pickers depend only on the date label.
     */
    private boolean typeclicked, fromclicked, toclicked;


    /**
     * Factory that returns a new instance with no arguments set.
     */
    public static SearchFragment instanceOf() {
        return new SearchFragment();
    }


    /**
     * The casts below throw ClassCastException unless the host is a SubscriptionActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent and not attached. The view is returned for the framework to
        // attach.
        View view = inflater.inflate(R.layout.search_screen_layout, null, false);
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.quickSearch));
        manager = new SearchFragmentUIManager(view);
        ((SubscriptionActivity) getActivity()).hideAdBanner();
        // Show the help overlay only the first time this screen is opened
        if (!SharedPreferenceWriter.getInstance(getActivity()).getString("quicksearch").equalsIgnoreCase("1")) {
            ((SubscriptionActivity) getActivity()).getHelpOverlayImage().setImageResource(R.drawable.quicksearchscreen);
            ((SubscriptionActivity) getActivity()).getHelpOverlayImage().setVisibility(View.VISIBLE);
            // Writing the flag right after showing the overlay means every later opening skips
            // this branch, since the stored value then equals 1.
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("quicksearch", "1");
        }
        ReferenceWrapper.getInstance(getActivity());
        // Started and left to run; this class never reads its result.
        IsAdvertisementCall call = new IsAdvertisementCall("M11");
        call.start();
        // Must follow the manager's creation. Passing this makes onClick below the handler for the
        // views the manager registers.
        manager.registerViews(this);
        // The four popups differ only in the int passed here. They exist before any tap can reach
        // onClick, since the view is returned only after this.
        countryPopup = new SearchPopup(getActivity(), manager, 1);
        categoryPopup = new SearchPopup(getActivity(), manager, 2);
        cityPopup = new SearchPopup(getActivity(), manager, 3);
        advertiserPopup = new SearchPopup(getActivity(), manager, 4);
        dateTypePopup = new DatetypePopup(getActivity(), manager);
        return view;
    }


    /**
     * Dispatches by view id. Ids not listed fall through with no action.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.searchAdvertiserInnerContainer:
                BaseActivity activity = (BaseActivity) getActivity();
                // Advertisers are fetched for the selected countries, so an empty country
                // selection stops here with a toast and no request.
                if (!manager.getCountrySelectionId().isEmpty()) {
                    // A request is made only when isAdapterNull reports true. Otherwise the
                    // popup's existing list is shown without a fetch.
                    if (advertiserPopup.isAdapterNull()) {
                        if (NetworkUtil.isInternetOn(getActivity())) {
                            ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());
                            activity.progressBarDialog.show();
                            // The country selection id, token and passkey go with the request, and
                            // the answer arrives through getAdvertiserCallBack.
                            GetSearchAdvertiserCall call = new GetSearchAdvertiserCall(manager.getCountrySelectionId(), wrapper.getTokenId(), wrapper.getPasskey(), this);
                            call.start();
                        } else {
                            ToastUtil.noInternetToast(getActivity());
                        }
                    } else {
                        advertiserPopup.show();
                    }
                } else {
                    ToastUtil.showToast(activity, R.string.pleaseSelectCountryFirst);
                }
                break;

            // Search button for both tabs. Which checks run and which bean is built depends on the
            // tab the manager reports as selected.
            case R.id.advanceSearchScreenSearchButton:
                ReferenceWrapper wrapper = ReferenceWrapper.getInstance(getActivity());

                if (manager.isAdvanceSearchSelected()) {
                    if (!isAdvanceSearchAnyFieldEmpty()) {
                        // Both dates must be non-empty for an advanced search. If either is blank,
                        // a toast is shown and no bean is built.
                        if (!manager.toDateTextView.getText().toString().equalsIgnoreCase("") && !manager.fromDateTextView.getText().toString().equalsIgnoreCase("")) {
                            if (NetworkUtil.isInternetOn(getActivity())) {
                                SearchBean bean = new SearchBean();
                                bean.setTokenId(wrapper.getTokenId());
                                bean.setPasskey(wrapper.getPasskey());
                                bean.setKeywords(manager.getSearchKeyWord().getText().toString());
                                // The boolean from the manager becomes its string form, true or
                                // false, by concatenation.
                                bean.setMySubscription(manager.searchWithInMySubscription() + "");
                                bean.setSearchTypeEnum("advance");
                                bean.setCategories(manager.getCategorySelectionId());
                                bean.setCoutries(manager.getCountrySelectionId());
                                bean.setStrAdvertisers(manager.getAdvertiserSelectionId());
                                bean.setStrCities(manager.getCitySelectionId());
                                bean.setDateTypes(manager.getDateType());
                                bean.setFromDate(manager.fromDate());
                                bean.setToDate(manager.toDate());
                                // The tag set by the search-type dialog becomes the bean's search
                                // type. A tag of 0 was already rejected by the field check.
                                bean.setSearchType(manager.getSearchTypeTextView().getTag().toString());
                                ((BaseActivity) getActivity()).progressBarDialog.show();
                                // No search request is started in this class; the bean travels to
                                // the results fragment inside its arguments.
                                showPreviewPage(bean);
                            } else {
                                ToastUtil.noInternetToast(getActivity());
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), R.string.pleaseEnterDate);
                        }

                    }
                } else {
                    // Quick search needs a search type and a non-empty keyword. The country,
                    // category, city, advertiser and date fields are not put in this bean.
                    if (!isQuickSearchAnyFieldEmpty()) {


                        if (NetworkUtil.isInternetOn(getActivity())) {
                            SearchBean bean = new SearchBean();
                            bean.setTokenId(wrapper.getTokenId());
                            bean.setPasskey(wrapper.getPasskey());
                            bean.setKeywords(manager.getQuickSearchKeyword().getText().toString());
                            bean.setMySubscription(manager.searchWithInMySubscription() + "");
                            bean.setSearchType(manager.getSearchTypeTextView().getTag().toString());
                            bean.setSearchTypeEnum("quick");
                            ((BaseActivity) getActivity()).progressBarDialog.show();
                            showPreviewPage(bean);
                        } else {
                            ToastUtil.noInternetToast(getActivity());
                        }

                    }
                }

                break;
            // Both tab labels call the same switchTabs, so the title is set explicitly per label
            // while the manager flips the tab.
            case R.id.search_screen_advance_search_text_view:
                ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.advancedSearch));
                manager.switchTabs();
                break;

            case R.id.search_screen_quick_search_text_view:
                ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.quickSearch));
                manager.switchTabs();
                break;

            // Recording the tap here is what later allows the from and to pickers to open.
            case R.id.searchDateInnerContainer:
                typeclicked = true;
                dateTypePopup.show();
                break;

            case R.id.fromDateTextView:
                // Example: before the date-type container is tapped, typeclicked is false and a
                // toast is shown. After that tap, the picker opens once the label differs from
                // Date Types, compared ignoring case.
                if (typeclicked && !manager.searchDateTextView.getText().toString().equalsIgnoreCase("Date Types")) {
                    DatePicker datePicker = new DatePicker(manager.getFromTextView());
                    // The picker receives the from text view and is shown through the child
                    // fragment manager.
                    datePicker.show(getChildFragmentManager(), "datePicker");
                    fromclicked = true;
                } else {
                    ToastUtil.showToast(getActivity(), R.string.pleaseSelectDateType);
                }
                break;

            case R.id.toDateTextView:
                if (typeclicked && !manager.searchDateTextView.getText().toString().equalsIgnoreCase("Date Types")) {
                    DatePicker datePicker = new DatePicker(manager.getToTextView());
                    datePicker.show(getChildFragmentManager(), "datePicker");
                    toclicked = true;
                } else {
                    ToastUtil.showToast(getActivity(), R.string.pleaseSelectDateType);
                }
                break;

            // Countries are fetched only while the popup reports no adapter. The answer arrives in
            // onCountryCallBack, which installs the adapter and opens the popup.
            case R.id.searchCountryInnerContainer:

                if (countryPopup.isAdapterNull()) {
                    if (NetworkUtil.isInternetOn(getActivity())) {
                        ReferenceWrapper instance = ReferenceWrapper.getInstance(getActivity());
                        ((BaseActivity) getActivity()).progressBarDialog.show();
                        SearchGetCall searchGetCall = new SearchGetCall(instance.getTokenId(), instance.getPasskey(), this, SearchGetCall.COUNTRIES);
                        searchGetCall.start();
                    } else {
                        ToastUtil.noInternetToast(getActivity());
                    }
                } else {
                    countryPopup.show();
                }
                break;


            // Cities need a country selection just like advertisers, and the answer arrives
            // through getCityCallBack.
            case R.id.searchCityInnerContainer:

                BaseActivity activitity = ((BaseActivity) getActivity());
                if (!manager.getCountrySelectionId().isEmpty()) {
                    if (cityPopup.isAdapterNull()) {
                        if (NetworkUtil.isInternetOn(getActivity())) {
                            ReferenceWrapper instance = ReferenceWrapper.getInstance(getActivity());
                            activitity.progressBarDialog.show();
                            GetSearchCityCall cityCall = new GetSearchCityCall(manager.getCountrySelectionId(), instance.getTokenId(), instance.getPasskey(), this);
                            cityCall.start();
                        } else {
                            ToastUtil.noInternetToast(getActivity());
                        }
                    } else {
                        cityPopup.show();
                    }
                } else {
                    ToastUtil.showToast(activitity, R.string.pleaseSelectCountryFirst);
                }
                break;

            case R.id.searchCategoryInnerContainer:
                // The category popup is tested with its own category check rather than
                // isAdapterNull. The answer arrives through onCategoryCallBack.
                if (categoryPopup.isCategoryAdapterNull()) {
                    if (NetworkUtil.isInternetOn(getActivity())) {
                        ReferenceWrapper instance = ReferenceWrapper.getInstance(getActivity());
                        ((BaseActivity) getActivity()).progressBarDialog.show();
                        SearchGetCall searchGetCall = new SearchGetCall(instance.getTokenId(), instance.getPasskey(), this, SearchGetCall.CATEGORIES);
                        searchGetCall.start();
                    } else {
                        ToastUtil.noInternetToast(getActivity());
                    }
                } else {
                    categoryPopup.show();
                }
                break;
            // Builds a three-button dialog on each tap. Each button writes both the visible label
            // and a tag; the field checks and the bean read the tag.
            case R.id.rl_searchType:
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                alertDialog.setTitle(R.string.selectSearchType);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.liveTenders), new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.getSearchTypeTextView().setText(getResources().getString(R.string.liveTenders));
                        // Tag 1 pairs with the live tenders label. showPreviewPage picks the
                        // results screen from the label text, so the label and tag must change
                        // together.
                        manager.getSearchTypeTextView().setTag("1");
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.archives), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.getSearchTypeTextView().setText(getResources().getString(R.string.archives));
                        // Tag 2 pairs with the archives label, which is the only label that leads
                        // to the archive results fragment.
                        manager.getSearchTypeTextView().setTag("2");
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.contracts), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.getSearchTypeTextView().setText(getResources().getString(R.string.contracts));
                        // Tag 3 pairs with the contracts label, which showPreviewPage handles in
                        // its final else branch.
                        manager.getSearchTypeTextView().setTag("3");
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
                break;
            // The button beside the keyword builds its bean the same way as the quick tab.
            case R.id.quickSearchSelectKeyWordBlueBtn:
                ReferenceWrapper keywordWrapper = ReferenceWrapper.getInstance(getActivity());

                // Same checks as the quick tab: a search type and a keyword are required.
                if (!isQuickSearchAnyFieldEmpty()) {


                    if (NetworkUtil.isInternetOn(getActivity())) {
                        SearchBean bean = new SearchBean();
                        bean.setTokenId(keywordWrapper.getTokenId());
                        bean.setPasskey(keywordWrapper.getPasskey());
                        bean.setKeywords(manager.getQuickSearchKeyword().getText().toString());
                        bean.setMySubscription(manager.searchWithInMySubscription() + "");
                        bean.setSearchType(manager.getSearchTypeTextView().getTag().toString());
                        bean.setSearchTypeEnum("quick");
                        ((BaseActivity) getActivity()).progressBarDialog.show();
                        showPreviewPage(bean);
                    } else {
                        ToastUtil.noInternetToast(getActivity());
                    }

                }
                break;
        }
    }


    /**
     * Packs the bean with fixed flags into a Bundle and opens a results fragment through the
     * host's manager. The target fragment and the type string come from the search-type label
     * text, not from its tag.
     */
    private void showPreviewPage(SearchBean bean) {
        SubscriptionActivity subscriptionActivity = ((SubscriptionActivity) getActivity());
        Fragment fragment;
        Bundle searchBundle = new Bundle();
        searchBundle.putString("search", "yes");
        searchBundle.putParcelable("bean", bean);
        // The sectorId value is passed unchanged to the results fragment.
        searchBundle.putInt("sectorId", -99999999);
        searchBundle.putString("title", getResources().getString(R.string.searchResults));


        // The search type label is compared in both English and Arabic
        if (manager.getSearchTypeTextView().getText().toString().equals("Live Tenders") || manager.getSearchTypeTextView().getText().toString().equals("المناقصات المتاحة")) {
            // Example: a label reading Live Tenders gives type 1 and a MessagePreviewFragment.
            searchBundle.putString("type", "1");
            fragment = new MessagePreviewFragment();
            fragment.setArguments(searchBundle);
            subscriptionActivity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
            // Both keyword fields are cleared in every branch, whichever tab was used.
            manager.getSearchKeyWord().setText("");
            manager.getQuickSearchKeyword().setText("");


        } else if (manager.getSearchTypeTextView().getText().toString().equals("Archives") || manager.getSearchTypeTextView().getText().toString().equals("الأرشيف")) {
            // An archives label is the only case that opens ArchivePreviewFragment, with type 2.
            searchBundle.putString("type", "2");
            fragment = new ArchivePreviewFragment();
            fragment.setArguments(searchBundle);
            subscriptionActivity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
            manager.getSearchKeyWord().setText("");
            manager.getQuickSearchKeyword().setText("");


        } else {
            // Any other label, including the contracts label, gives type 3 and a
            // MessagePreviewFragment.
            searchBundle.putString("type", "3");
            fragment = new MessagePreviewFragment();
            fragment.setArguments(searchBundle);
            subscriptionActivity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
            manager.getSearchKeyWord().setText("");
            manager.getQuickSearchKeyword().setText("");


        }

    }

    /**
     * Returns true and shows a toast when the advanced search cannot run. The dates are checked by
     * the caller instead.
     */
    private boolean isAdvanceSearchAnyFieldEmpty() {

        BaseActivity activity = (BaseActivity) getActivity();

        manager.getSearchKeyWord().getText().toString();
        manager.getCountrySelectionId();
        manager.getCategorySelectionId();
        manager.getDateType();
        manager.fromDate();
        manager.toDate();
        String searchType = manager.getSearchTypeTextView().getTag().toString();

        // Only the search type is required for an advanced search
        if (searchType == null || searchType.equalsIgnoreCase("0")) {
            ToastUtil.showToast(activity, R.string.pleaseEnterSearchtype);
            return true;
        }

        return false;

    }

    /**
     * Checks the search type first, then the keyword, so with both missing only the search type
     * toast appears. Returns true whenever a toast was shown.
     */
    private boolean isQuickSearchAnyFieldEmpty() {
        BaseActivity activity = (BaseActivity) getActivity();
        String keyword = manager.getQuickSearchKeyword().getText().toString();
        String searchType = manager.getSearchTypeTextView().getTag().toString();
        if (searchType == null || searchType.equalsIgnoreCase("0")) {
            ToastUtil.showToast(activity, R.string.pleaseEnterSearchtype);
            return true;
        }
        // A keyword made only of spaces passes, since only an empty string is rejected.
        if (keyword == null || keyword.isEmpty()) {
            ToastUtil.showToast(activity, R.string.pleaseEnterKeyword);
            return true;
        }

        return false;

    }


    /**
     * Each callback first checks getActivity, so an answer that comes after the fragment is
     * detached changes nothing.
     */
    @Override
    public void onCountryCallBack(final ArrayList<GetSubscriptionCountryBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    // The adapter is installed before show, so the popup opens with the fetched
                    // list.
                    countryPopup.setAdapter(list);
                    countryPopup.show();
                }
            });
        }
    }

    /**
     * Fills the category adapter, the one onClick checks with isCategoryAdapterNull.
     */
    @Override
    public void onCategoryCallBack(final ArrayList<GetSubscriptionCategoryBean> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();

                    categoryPopup.setCategoryAdapter(list);
                    categoryPopup.show();
                }
            });
        }
    }

    /**
     * Keyword lists also land in the category popup, through its keyword adapter.
     */
    @Override
    public void onKeywordCallback(final ArrayList<String> list) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    categoryPopup.setKeywordAdapter(list);
                    categoryPopup.show();
                }
            });
        }
    }

    /**
     * Only hides the progress dialog; no view is changed here.
     */
    @Override
    public void onSearchOk(ArrayList<MessagePreviewBean> list) {

        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                }
            });
        }


    }

    /**
     * On a failed request, the dialog is hidden and the given message is shown as a toast.
     */
    @Override
    public void onError(final String message) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    ToastUtil.showToast(activity, message);
                }
            });
        }
    }

    /**
     * Shows the description in a warning popup rather than a toast. The isAdded check keeps
     * getResources from throwing IllegalStateException on a detached fragment.
     */
    @Override
    public void trialPeriodOver(final String description) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    // The screen may have gone since the answer came, e.g. when the phone turned.
                    if (isAdded()) {
                        new ViewMorePopup(activity, getResources().getString(R.string.warning), description).show();
                    }
                }
            });
        }
    }

    /**
     * No-data answers are shown as a toast, like errors, after the dialog is hidden.
     */
    @Override
    public void NoDataFound(final String description) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    ToastUtil.showToast(activity, description);
                }
            });
        }

    }


    /**
     * Fills and opens the advertiser popup with the list fetched for the country selection made at
     * tap time.
     */
    @Override
    public void getAdvertiserCallBack(final ArrayList<GetAdvertiserBean> beanList) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    advertiserPopup.setAdvertiserAdapter(beanList);
                    advertiserPopup.show();
                }
            });
        }
    }

    /**
     * Same flow as the advertiser answer, for the city popup.
     */
    @Override
    public void getCityCallBack(final ArrayList<GetCityBean> beanList) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    cityPopup.setCityAdapter(beanList);
                    cityPopup.show();
                }
            });
        }

    }

}
