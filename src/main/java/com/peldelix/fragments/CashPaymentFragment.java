/*
 * First cash-payment step: shows the company address, takes the user's own address, and registers
 * a cash payment for a subscription. On submit, isAllFieldsAvailable saves the typed address into
 * Location and starts GetAddress. GetAddress geocodes that address through a web request in the
 * background, then stores Latitude and Longitude. Its onPostExecute sends these with the
 * subscription id through CashChequeCall. A positive numeric result in cashChequeCallback is a
 * transaction id and opens CashChequeFragment with it.
 */
package com.peldelix.fragments;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.beans.PaymentBean;
import com.peldelix.beans.PaymentURLBean;
import com.peldelix.callbacks.CashPaymentCallback;
import com.peldelix.network.CashChequeCall;
import com.peldelix.network.NetworkUtil;
import com.peldelix.ui.CashPaymentFragmentUIManager;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashPaymentFragment extends Fragment implements View.OnClickListener, CashPaymentCallback {

    BaseActivity activity;
    /**
     * Latitude, Longitude and Location are shared between the submit path and GetAddress. They are
     * written before and during the lookup and read when it finishes.
     */
    private String Latitude;
    private String Longitude;
    private CashPaymentFragmentUIManager manager;
    private String Location;

    /**
     * Stores the company address in the arguments under "companyAddress", the key onCreateView
     * reads, reusing any existing bundle.
     */
    public static CashPaymentFragment instanceOf(String companyAddress) {
        CashPaymentFragment cashPaymentFragment = new CashPaymentFragment();
        Bundle bundle = cashPaymentFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("companyAddress", companyAddress);
        cashPaymentFragment.setArguments(bundle);
        return cashPaymentFragment;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((SubscriptionActivity) getActivity()).setActionBarTitleStringFormat(getResources().getString(R.string.cashChequePayment));
        View view = inflater.inflate(R.layout.cash_payment_screen, null, false);
        activity = (BaseActivity) getActivity();
        manager = new CashPaymentFragmentUIManager(view);
        manager.setOnClickListener(this);
        // The "subscriptionId" argument, read later from this same bundle, is not put in by
        // instanceOf. The caller must add it.
        manager.getCompanyAddressTextView().setText(getArguments().getString("companyAddress"));
        return view;
    }

    // Creating an AsyncTask
    class GetAddress extends AsyncTask<Void, Void, String> {
        String address;

        GetAddress(String address) {
            this.address = address;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String jsonData) {
            // A screen left during the lookup sends nothing.
            if (getActivity() == null) {
                return;
            }
            // If parsing fails with a JSONException, Latitude and Longitude keep their previous
            // values (null before any success) and the payment is still sent. An empty "results"
            // array also ends here, because getJSONObject(0) throws.
            JSONObject jObject = new JSONObject();
            try {
                jObject = new JSONObject(jsonData);

                JSONArray jsonArray = (JSONArray) jObject.get("results");

                // The double is turned into text by string concatenation. For example, 12.5
                // becomes "12.5".
                Longitude = "" + jsonArray.getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lng");
                Latitude = "" + jsonArray.getJSONObject(0).getJSONObject("geometry")
                        .getJSONObject("location").getDouble("lat");


            } catch (JSONException e) {
                e.printStackTrace();
            }

            ReferenceWrapper ref = ReferenceWrapper.getInstance(getActivity());

            if (NetworkUtil.isInternetOn(getActivity())) {
                PaymentBean paymentBean = new PaymentBean();
                paymentBean.setStrToken(ref.getTokenId());
                paymentBean.setStrSessionId(ref.getPasskey());
                // Read from the arguments; see onCreateView for where it must come from.
                paymentBean.setStrUserSubscriptionId(getArguments().getString("subscriptionId"));
                paymentBean.setStrLocation(Location);
                paymentBean.setStrLatitude(Latitude);
                paymentBean.setStrLongitude(Longitude);
                ((BaseActivity) getActivity()).progressBarDialog.show();
                new CashChequeCall(paymentBean, CashPaymentFragment.this).start();
            } else {
                ToastUtil.noInternetToast(getActivity());
            }

            super.onPostExecute(jsonData);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays "" when downloadUrl gets no HTTP 200 response. It becomes null only when
            // downloadUrl throws an IOException.
            String data = "";
            try {
                // Fetching the data from web service
                address = address.replaceAll(" ", "");
                address = address.replaceAll("\n", "");
                String url = "https://maps.googleapis.com/maps/api/geocode/json?address="
                        + address + "&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY";
                data = downloadUrl(url);
            } catch (IOException e) {
                data = null;
            }
            return data;
        }
    }


    private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i < returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
                Log.w("My Current loction ", "" + strReturnedAddress.toString());
            } else {
                Log.w("My Current loction ", "No Address returned!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("My Current loction ", "Canont get Address!");
        }
        return strAdd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // When the address is present, isAllFieldsAvailable has already started the
                // lookup, so this case has nothing else to do.
                if (!isAllFieldsAvailable()) {
                    ToastUtil.showToast(activity, R.string.pleaseFillTheField);
                }
                break;
            case R.id.tv_findUsOnGoogleMap:
                // The company address is added to the query without encoding and opened with a
                // generic ACTION_VIEW intent.
                final String gmapUrl = "http://maps.google.co.in/maps?q=" + getArguments().getString("companyAddress");
                Intent googleMapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(gmapUrl));
                startActivity(googleMapsIntent);
                break;
        }
    }

    /**
     * Besides validating, this saves the typed address into Location and starts GetAddress. Only
     * an empty string fails; whitespace alone passes and is still geocoded.
     */
    private boolean isAllFieldsAvailable() {
        boolean isFieldsInserted = true;
        Location = manager.getYourAddressEditText().getText().toString();
        if (Location.isEmpty()) {
            isFieldsInserted = false;
        } else {
            new GetAddress(Location).execute();
        }

        return isFieldsInserted;
    }


    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Joins the response lines without separators. It returns "" for a non-200 status or for
        // any exception caught inside the try. Only closing the stream in finally can throw
        // IOException to the caller.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            /** Creating an http connection to communcate with url */
            urlConnection = (HttpURLConnection) url.openConnection();

            /** Connecting to url */
            urlConnection.connect();

            /** Reading data from url */
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                iStream = urlConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

                StringBuffer sb = new StringBuffer();

                String line = "";

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                data = sb.toString();

                br.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            urlConnection.disconnect();
        }
        return data;
    }

    @Override
    public void error(String description) {

    }

    @Override
    public void getPaymentURL(PaymentURLBean bean) {

    }

    @Override
    public void cashChequeCallback(final String Result, final String Description) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBarDialog.hide();
                // Result must be an integer string. A value of 1 or more is the new transaction
                // id. For example, "57" opens CashChequeFragment with transactionId "57", while
                // "0" only shows the description in a toast.
                if (Integer.valueOf(Result) >= 1) {

                    final CashChequeFragment cashChequeFragment = CashChequeFragment.instanceOf();
                    Bundle bundle = new Bundle();
                    bundle.putString("transactionId", Result);
                    cashChequeFragment.setArguments(bundle);
                    // Navigation is skipped if the fragment has been detached. The success toast
                    // is shown either way.
                    if (isAdded()) {
                        ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), cashChequeFragment);
                    }
                    ToastUtil.showSuccessToast(activity, Description);
                } else {
                    ToastUtil.showToast(activity, Description);
                }
            }
        });

    }
}
