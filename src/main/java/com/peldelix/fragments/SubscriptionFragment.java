/*
 * Runs the subscription screen: when its view is created it restores the last saved country,
 * category and period choices and starts background requests for the country and period lists, the
 * in-app line flags and the banners. The fragment passes itself as the callback to every request.
 * Each response method posts its UI work with runOnUiThread, where it fills a popup, binds the
 * banner pager, hides an in-app row or shows a toast. Dismissing the country popup requests the
 * categories for the country id held by the UI manager. The Next button checks all three ids,
 * saves them with their shown texts and sends the detail; a positive id in the reply opens the
 * payment detail screen.
 */
package com.peldelix.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.GetBannerBean;
import com.peldelix.beans.GetSubscriptionCategoryBean;
import com.peldelix.beans.GetSubscriptionCountryBean;
import com.peldelix.beans.GetSubscriptionPeriodBean;
import com.peldelix.beans.SetSubscriptionDetailBean;
import com.peldelix.callbacks.GetSubscriptionCallback;
import com.peldelix.callbacks.GetSubscriptionCategoriesCallback;
import com.peldelix.callbacks.SubscriptionBannerResponse;
import com.peldelix.network.GetBannerToDisplay;
import com.peldelix.network.GetSubscriptionCategoriesList;
import com.peldelix.network.GetSubscriptionList;
import com.peldelix.network.SetSubscriptionDetailCall;
import com.peldelix.network.ShowInAppLineCall;
import com.peldelix.popups.CountryListPopup;
import com.peldelix.sharedpref.SharedPreferenceWriter;
import com.peldelix.ui.SubscriptionFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * The three callback interfaces are implemented here, so each network call is handed `this` and
 * its results arrive in the override methods below. Most fields are assigned only in onCreateView
 * and stay null before it runs.
 */
public class SubscriptionFragment extends Fragment implements View.OnClickListener,GetSubscriptionCallback,SubscriptionBannerResponse,GetSubscriptionCategoriesCallback{
    /**
     * Holds the views and the current country, category and period ids; each popup gets this same
     * instance when it is built.
     */
    private SubscriptionFragmentUIManager manager;
    private ReferenceWrapper wrapper;
    private CountryListPopup countryListPopup;
    /**
     * All three popups are CountryListPopup objects; what each one lists depends on which adapter
     * setter fills it (setAdapter, setCategoryAdapter or setPeriodAdapter).
     */
    private CountryListPopup categoryListPopup;
    private CountryListPopup periodListPopup;
    private ViewPager viewpager;
    CirclePageIndicator mIndicator;
    /**
     * Starts empty, so the pager shows no pages until onBannerResponse replaces the whole list.
     */
    private ArrayList<GetBannerBean> list=new ArrayList<GetBannerBean>();

    public static SubscriptionFragment instanceOf() {
        return new SubscriptionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With retain set, this instance survives configuration changes, but onCreateView still
        // runs again, so the views, manager and popups are rebuilt and every request is sent
        // again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((SubscriptionActivity)getActivity()).hideBackButton();

        // Inflated with a null parent, so no parent supplies layout params to the root view.
        View rootView = inflater.inflate(R.layout.subscription_fragment, null);
        ((SubscriptionActivity)getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.subscription));
        manager = new SubscriptionFragmentUIManager(rootView, getActivity());
        ((SubscriptionActivity)getActivity()).hideAdBanner();

        // Routes the registered views' clicks to onClick below.
        manager.registerViews(this);

        // The help overlay appears only while the "subscriptionscreen" flag is not "1", and the
        // flag is written straight after, so it shows once per install.
        if(!SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionscreen").equalsIgnoreCase("1") ){
            ((SubscriptionActivity)getActivity()).getHelpOverlayImage().setImageResource(R.drawable.subscriptionscreen);
            ((SubscriptionActivity)getActivity()).getHelpOverlayImage().setVisibility(View.VISIBLE);
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionscreen", "1");
        }

        viewpager = (ViewPager) rootView.findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) rootView.findViewById(R.id.indicator);
        wrapper = ReferenceWrapper.getInstance(getActivity());
        // The three popups share one manager, which is where a choice made in any popup ends up.
        countryListPopup = new CountryListPopup(getActivity(),manager);
        categoryListPopup = new CountryListPopup(getActivity(),manager);
        periodListPopup = new CountryListPopup(getActivity(),manager);
        // wrapper is assigned above because both of these calls read its token and passkey.
        getSubscription();
        getBanners();
        // Runs after the requests start, so the saved ids and texts appear before the popups have
        // data to list.
        getValuesFromSharedPref();
        // The category request fires on every dismiss of the country popup, even when the country
        // did not change, and uses whatever id the manager holds at that moment.
        countryListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GetSubscriptionCountryBean subscriptionCountryBean = new GetSubscriptionCountryBean();
                subscriptionCountryBean.setStrToken(wrapper.getTokenId());
                subscriptionCountryBean.setStrPassKey(wrapper.getPasskey());
                subscriptionCountryBean.setCountryIdForGettingCategories(manager.getCountrySelectionId());
                SubscriptionActivity activity = (SubscriptionActivity) getActivity();
                // The dismiss can come after the fragment has detached, when getActivity() is
                // null; the request still starts, but no dialog is shown.
                if(activity != null){
                    activity.progressBarDialog.show();
                }
                new GetSubscriptionCategoriesList(subscriptionCountryBean, SubscriptionFragment.this).start();
            }
        });
        return rootView;
    }

    /**
     * Reads six keys written by the Next button, for example a saved "subscriptionCountryText"
     * fills the country field and "subscriptionCountryID" goes back into the manager.
     */
    private void getValuesFromSharedPref() {
        manager.setCategorySelectionId(SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryID"));
        manager.setCountrySelectionId(SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCountryID"));
        manager.setPeriodSelectionId(SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionPeriodID"));
        manager.getCountryTextView().setText(SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCountryText"));
        manager.getCategoryTextView().setText(SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionCategoryText"));
        manager.getPeriodTextView().setText(SharedPreferenceWriter.getInstance(getActivity()).getString("subscriptionPeriodText"));
    }

    private void showBanners() { //for running on UI thread
        // A fresh adapter is built each time so the pager picks up the list that has just been
        // replaced; the indicator is bound only after the adapter is set.
        viewpager.setAdapter(new MypagesAdapter());
        mIndicator.setViewPager(viewpager);

        // Keeps the indicator dot in step with the page the user lands on; the scroll callbacks
        // are not needed.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

    }

    private void getBanners(){

        GetBannerBean bannerBean=new GetBannerBean();
        bannerBean.setTokenId(wrapper.getTokenId());
        bannerBean.setPasskey(wrapper.getPasskey());

        new GetBannerToDisplay(bannerBean,this).start();
    }

    /**
     * Reads the fragment's list field on each call, so its page count is the size of the latest
     * banner list.
     */
    class MypagesAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getActivity() is only non-null while attached; showBanners is called only after an
            // isAdded() check.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View v1 = inflater.inflate(R.layout.viewpager,null);
            ImageView img = (ImageView) v1.findViewById(R.id.imageview);
            WebView webView=(WebView)v1.findViewById(R.id.webView);

            // Builds a one-image page from the banner URL, sized to the full width and height of
            // the page.
            String html = "<!DOCTYPE html><html><body>"
                    + "<img src=" + "\"" + list.get(position).getBannerUrl()
                    + "\"" + "alt=\"Smileyface\" width=\"100%\" height=\"100%\"" + ">"
                    + "</body></html>";

            // If loading fails the trace is printed and the page is still added, just without
            // content.
            try {
                webView.loadData(html, "text/html", "utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }

            // The returned view is itself the page key, which isViewFromObject compares by
            // identity.
            container.addView(v1, 0);
            return v1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The key object is the view added in instantiateItem, so the cast holds.
            container.removeView((View) object);
        }
    }

    /**
     * Shows the progress dialog, which subscriptionCountryList or error hides later; the same bean
     * is sent for both the list request and the in-app line request.
     */
    private void getSubscription() {
        GetSubscriptionCountryBean subscriptionCountryBean = new GetSubscriptionCountryBean();
        subscriptionCountryBean.setStrToken(wrapper.getTokenId());
        subscriptionCountryBean.setStrPassKey(wrapper.getPasskey());
        ((SubscriptionActivity)getActivity()).progressBarDialog.show();
        new GetSubscriptionList(subscriptionCountryBean,this).start();
        new ShowInAppLineCall(subscriptionCountryBean,this).start();
    }

    @Override
    public void onClick(View v) {
        // Each drop button and its text field lead to the same action: country sets popup code 3,
        // category sets 4 and period sets 5 on the manager before the matching popup shows.
        switch (v.getId()){
            case R.id.subscriptionCountryDropButton:
                manager.setVisiblePopup((byte) 3);
                countryListPopup.show();
                break;
            case R.id.subscriptionFragmentCategoryDropBtn:
                SubscriptionActivity activity=(SubscriptionActivity)getActivity();
                // Category needs the country text to be non-empty, not the country id; a restored
                // text lets this pass before the categories are fetched.
                if (!manager.getCountryTextView().getText().toString().isEmpty()) {
                    manager.setVisiblePopup((byte) 4);
                    categoryListPopup.show();
                }else{
                    ToastUtil.showToast(activity,R.string.pleaseSelectCountryFirst);
                }
                break;
            case R.id.subscriptionFragmentPeriodDropBtn:
                manager.setVisiblePopup((byte) 5);
                periodListPopup.show();
                break;
            case R.id.subscriptionCountryTextView:
                manager.setVisiblePopup((byte) 3);
                countryListPopup.show();
                break;
            case R.id.subscriptionFragmentCategoryEditText:
                SubscriptionActivity activity1=(SubscriptionActivity)getActivity();
                if (!manager.getCountryTextView().getText().toString().isEmpty()){
                    manager.setVisiblePopup((byte) 4);
                    categoryListPopup.show();
                }else {
                    ToastUtil.showToast(activity1,R.string.pleaseSelectCountryFirst);
                }
                break;
            case R.id.subscriptionFragmentPeriodEditText:
                manager.setVisiblePopup((byte) 5);
                periodListPopup.show();
                break;
            case R.id.subscriptionFragmentNextBtn:
                // Values are saved only after all three ids pass the check, so a partly filled
                // form never overwrites the stored choices.
                if (isSelectionIDPresent()) {
                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionCategoryID", manager.getCategorySelectionId());
                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionCountryID", manager.getCountrySelectionId());
                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionPeriodID", manager.getPeriodSelectionId());
                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionCountryText", manager.getCountryTextView().getText().toString());
                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionCategoryText", manager.getCategoryTextView().getText().toString());
                    SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("subscriptionPeriodText", manager.getPeriodTextView().getText().toString());
                    SetSubscriptionDetailBean subscriptionDetailBean = new SetSubscriptionDetailBean();
                    // The wrapper is fetched again so that the token and passkey come from the
                    // current activity.
                    wrapper = ReferenceWrapper.getInstance(getActivity());
                    subscriptionDetailBean.setStrToken(wrapper.getTokenId());
                    subscriptionDetailBean.setStrPasskey(wrapper.getPasskey());
                    subscriptionDetailBean.setStrCategory(manager.getCategorySelectionId());
                    subscriptionDetailBean.setStrCountry(manager.getCountrySelectionId());
                    // Sends the period as the text returned by getSubscriptionPeriodText, while
                    // country and category are sent as ids.
                    subscriptionDetailBean.setStrSubscriptionPeriod(manager.getSubscriptionPeriodText());
                    new SetSubscriptionDetailCall(subscriptionDetailBean,this).start();
                }
                break;
            case R.id.btn_subscribeViaInapp:
                SubscriptionActivity activity2=(SubscriptionActivity)getActivity();
                InappFragment inappFragment=new InappFragment();
                // Opens the in-app screen through the activity's manager in place of this one.
                activity2.manager.showMessageSubSectorFragment(getFragmentManager(),inappFragment);
                break;
            // The weekly and private entries open the same fragment; only the "inappType" argument
            // differs, "public" or "private".
            case R.id.tv_subscribeWeekly:
                SubscriptionActivity activity3=(SubscriptionActivity)getActivity();
                WeeklySubscriptionFragment fragment=new WeeklySubscriptionFragment();
                Bundle bundle=new Bundle();
                fragment.setArguments(bundle);
                bundle.putString("inappType","public");
                activity3.manager.showMessageSubSectorFragment(getFragmentManager(),fragment);
                break;
            case R.id.tv_subscribePrivate:
                SubscriptionActivity activity4=(SubscriptionActivity)getActivity();
                WeeklySubscriptionFragment fragment1=new WeeklySubscriptionFragment();
                Bundle bundle1=new Bundle();
                bundle1.putString("inappType","private");
                fragment1.setArguments(bundle1);
                activity4.manager.showMessageSubSectorFragment(getFragmentManager(),fragment1);
                break;


        }
    }

    /**
     * Checks country, category and period in that order; the first null or empty id shows its own
     * toast and returns false. For example, a set country with an empty category shows the
     * category message and the period is never checked.
     */
    private boolean isSelectionIDPresent() {

        String countrySelectionId = manager.getCountrySelectionId();
        String categorySelectionId = manager.getCategorySelectionId();
        String periodSelectionId = manager.getPeriodSelectionId();

        if (countrySelectionId == null || countrySelectionId.isEmpty()) {
            ToastUtil.showToast(getActivity(), R.string.pleaseSelectSubscriptionCountry);
            return false;
        } else if (categorySelectionId == null || categorySelectionId.isEmpty()) {
            ToastUtil.showToast(getActivity(), R.string.pleaseSelectSubscriptionCategory);
            return false;
        }else if(periodSelectionId == null || periodSelectionId.isEmpty()) {
            ToastUtil.showToast(getActivity(), R.string.pleaseSelectSubscriptionPeriod);
            return false;
        }

        return true;
    }

    /**
     * Fills the country popup and the period popup from one response. If the fragment has detached
     * by then, nothing runs, the dialog stays as it is and the lists are lost.
     */
    @Override
    public void subscriptionCountryList(final ArrayList<GetSubscriptionCountryBean> countryList, final ArrayList<GetSubscriptionPeriodBean> periodList) {
       final SubscriptionActivity activity = (SubscriptionActivity) getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    countryListPopup.setAdapter(countryList);
                    periodListPopup.setPeriodAdapter(periodList);

                }
            });
        }
    }

    /**
     * Shared failure path for the requests; it hides the progress dialog and shows the server
     * message as a toast.
     */
    @Override
    public void error(final String message) {
        final SubscriptionActivity activity = (SubscriptionActivity) getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    ToastUtil.showToast(activity,message);
                }
            });
        }
    }

    @Override
    public void onBannerResponse(ArrayList<GetBannerBean> bannerList) {
        // The list is saved before the attach check, so a response that arrives while detached is
        // kept even though no view is updated.
        list=bannerList;
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fragment can detach between posting and running, and showBanners() needs live
                // views.
                if (isAdded()){  // skip when the fragment is no longer attached
                    showBanners();
                }
            }
        });
    }

    /**
     * A subscriptionId above zero opens the payment detail screen for that id; zero or a negative
     * value shows the generic error toast.
     */
    @Override
    public void onsetSubscriptionResponse(final int subscriptionId) {
        final SubscriptionActivity activity = (SubscriptionActivity) getActivity();
        if (activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    if (subscriptionId>0){
                        ((SubscriptionActivity)getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), PaymentDetailFragment.instanceOf(subscriptionId));
                    }else {
                        ToastUtil.showToast(activity,R.string.somethingWentWrong);
                    }
                }
            });
        }
    }

    /**
     * Fills the category popup with the categories for the country chosen when the country popup
     * was dismissed.
     */
    @Override
    public void subscriptionCategoryList(final ArrayList<GetSubscriptionCategoryBean> categoryList) {
        final SubscriptionActivity activity = (SubscriptionActivity) getActivity();
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.progressBarDialog.hide();
                    categoryListPopup.setCategoryAdapter(categoryList);
            }
        });
        }
    }

    /**
     * A value of "0" hides the matching in-app row; any other value leaves the row as it is, so a
     * hidden row is never shown again here. For example, "0" and "1" hide the weekly row and keep
     * the private one.
     */
    @Override
    public void isShowInappLine(final String inAppWeekly, final String inappPrivateWeekly) {
        final SubscriptionActivity activity=(SubscriptionActivity)getActivity();
        if(activity!=null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(inAppWeekly.equalsIgnoreCase("0")){
                        manager.setInappLineVisibility(View.GONE);
                    }
                    if(inappPrivateWeekly.equalsIgnoreCase("0")){
                        manager.setPrivateInappLineVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
