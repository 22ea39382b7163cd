/*
 * Shows the user's uploads in two tabs. The records tab reloads GetUploadedSummaryCall whenever
 * one of five type filters is chosen, and the contracts tab loads GetUploadedContractCall. Each
 * call shows the progress dialog. Its callback hides it on the UI thread, fills counters and the
 * list, and stores the list in beanList. onItemClick indexes into beanList and uses
 * isContractClick and isRecordClick to open ManageContractFragment or ManageUploadFragment. The
 * upload button opens UploadToServerFragment with the current filter.
 */
package com.peldelix.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.peldelix.BaseActivity;
import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.UploadContractFragmentListviewAdapter;
import com.peldelix.adapter.UploadFragmentListviewAdapter;
import com.peldelix.beans.PagingBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.beans.UploadCategCounterBean;
import com.peldelix.beans.UploadSummaryBean;
import com.peldelix.callbacks.UploadBottomTabCallback;
import com.peldelix.network.GetUploadedContractCall;
import com.peldelix.network.GetUploadedSummaryCall;
import com.peldelix.ui.UploadFragmentFirstScreenUIManager;
import com.peldelix.util.ReferenceWrapper;

import java.util.ArrayList;

public class UploadFragment extends Fragment implements View.OnClickListener, UploadBottomTabCallback, AdapterView.OnItemClickListener {

    private UploadFragmentFirstScreenUIManager manager;
    private BaseActivity activity;
    /**
     * Filter sent with both list calls and passed to UploadToServerFragment; onClick sets "1" to
     * "5" for the new, expired, extended, reissue and cancel tabs.
     */
    private String recordType = "1";
    /**
     * Which tab was tapped last; both start false, and onItemClick then treats the click like a
     * records click.
     */
    private boolean isRecordClick, isContractClick;
    private boolean isFirstTime = true;
    /**
     * Last list returned by either call; item clicks index into it, so it must match the list on
     * screen.
     */
    private ArrayList<UploadSummaryBean> beanList;

    public static UploadFragment instanceOf() {
        return new UploadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        ((SubscriptionActivity) getActivity()).hideBackButton();
        getActivity().setTitle(R.string.upload);
        View view = inflater.inflate(R.layout.fragment_upload_summary, null, false);

        manager = new UploadFragmentFirstScreenUIManager(view);
        manager.setOnClickListener(this);
        manager.setOnItemClickListener(this);
        // Each new view starts on the records tab with the "1" filter; isRecordClick keeps
        // whatever value it had.
        manager.recordSelect();
        isContractClick = false;
        recordType = "1";

        callGetUploadSummary();
        return view;
    }

    /**
     * Both list calls ask for rows from index 0 with a row count of 100, so only that first page
     * is requested.
     */
    private void callGetUploadSummary() {
        ReferenceWrapper ref = ReferenceWrapper.getInstance(activity);

        SessionBean bean = new SessionBean();
        bean.setTokenId(ref.getTokenId());
        bean.setPasskey(ref.getPasskey());

        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows("100");
        pagingBean.setStartIndex("0");
        // Shown before the call starts; the summary, contract or no-data callback hides it.
        activity.progressBarDialog.show();
        new GetUploadedSummaryCall(bean, pagingBean, recordType, UploadFragment.this).start();
    }

    private void callGetUploadContract() {
        ReferenceWrapper ref = ReferenceWrapper.getInstance(activity);

        SessionBean bean = new SessionBean();
        bean.setTokenId(ref.getTokenId());
        bean.setPasskey(ref.getPasskey());

        PagingBean pagingBean = new PagingBean();
        pagingBean.setNumRows("100");
        pagingBean.setStartIndex("0");
        activity.progressBarDialog.show();
        new GetUploadedContractCall(bean, pagingBean, recordType, UploadFragment.this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each filter tab sets recordType, gives only its own layout the yellow bottom line,
            // whitens the other four and reloads the summary.
            case R.id.rl_new:
                recordType = "1";

                manager.getExpiredLayout().setBackgroundResource(R.color.text_color_white);
                manager.getNewRelativeLayout().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                manager.getExtendedRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getReissueLayout().setBackgroundResource(R.color.text_color_white);
                manager.getcancelLayout().setBackgroundResource(R.color.text_color_white);
                callGetUploadSummary();
                break;
            case R.id.rl_expired:
                recordType = "2";

                manager.getExpiredLayout().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                manager.getNewRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getExtendedRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getReissueLayout().setBackgroundResource(R.color.text_color_white);
                manager.getcancelLayout().setBackgroundResource(R.color.text_color_white);
                callGetUploadSummary();
                break;

            case R.id.rl_extended:
                recordType = "3";

                manager.getExpiredLayout().setBackgroundResource(R.color.text_color_white);
                manager.getExtendedRelativeLayout().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                manager.getNewRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getReissueLayout().setBackgroundResource(R.color.text_color_white);
                manager.getcancelLayout().setBackgroundResource(R.color.text_color_white);
                callGetUploadSummary();
                break;

            case R.id.rl_reissue:
                recordType = "4";

                manager.getExpiredLayout().setBackgroundResource(R.color.text_color_white);
                manager.getNewRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getExtendedRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getReissueLayout().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                manager.getcancelLayout().setBackgroundResource(R.color.text_color_white);
                callGetUploadSummary();
                break;
            case R.id.rl_cancel:
                recordType = "5";

                manager.getExpiredLayout().setBackgroundResource(R.color.text_color_white);
                manager.getNewRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getExtendedRelativeLayout().setBackgroundResource(R.color.text_color_white);
                manager.getReissueLayout().setBackgroundResource(R.color.text_color_white);
                manager.getcancelLayout().setBackgroundResource(R.drawable.yellow_bottom_line_bg);
                callGetUploadSummary();
                break;

            // Records tab shows the filter row again and reloads the summary using the filter
            // chosen earlier.
            case R.id.tv_available_records:

                manager.getNoDataFoundTextView().setVisibility(View.GONE);
                manager.recordSelect();
                manager.getLl_records_type().setVisibility(View.VISIBLE);
                isRecordClick = true;
                isContractClick = false;
                callGetUploadSummary();
                break;

            // The filter row is hidden, but the current recordType is still sent with the contract
            // request.
            case R.id.tv_available_contracts:
                manager.getNoDataFoundTextView().setVisibility(View.GONE);
                manager.contractSelect();
                manager.getLl_records_type().setVisibility(View.GONE);
                isRecordClick = false;
                isContractClick = true;
                callGetUploadContract();
                break;
            case R.id.iv_uploadRecord:
                UploadToServerFragment uploadFragment = UploadToServerFragment.instanceOf();
                Bundle mBundle = new Bundle();
                // The new upload screen receives the filter selected here under the key
                // "recordType".
                mBundle.putString("recordType", recordType);
                uploadFragment.setArguments(mBundle);
                ((SubscriptionActivity) getActivity()).manager.showMessageSubSectorFragment(getFragmentManager(), uploadFragment);
                break;
        }
    }

    /**
     * Fills the five filter counters and the available-records counter from bean, then replaces
     * the list adapter with the returned rows.
     */
    @Override
    public void getUploadedSummaryCallback(final ArrayList<UploadSummaryBean> list, final UploadCategCounterBean bean, final String json) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The raw reply is logged before any view is updated.
                Log.e("summary", json);
                beanList = list;
                manager.getNoDataFoundTextView().setVisibility(View.GONE);
                activity.progressBarDialog.hide();

                manager.getCounterNew().setText(bean.getNewCount());
                manager.getCounterExtended().setText(bean.getExtendedCount());
                manager.getCounterReissue().setText(bean.getReIssueCount());
                manager.getCounterCancel().setText(bean.getCancelCount());
                manager.getCounterExpired().setText(bean.getExpiredCount());
                manager.getTv_counter_records().setText(bean.getAvailableRecords());

                manager.setAdapter(new UploadFragmentListviewAdapter(activity, list));
            }
        });
    }


    @Override
    public void getUploadedContractCallback(final ArrayList<UploadSummaryBean> list, final UploadCategCounterBean bean) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                beanList = list;
                activity.progressBarDialog.hide();
                // The contract count is updated on every reply, but the list is replaced only
                // while the contracts tab is selected.
                manager.getTv_counter_contracts().setText(list.size() + "");
                if (isContractClick) {
                    manager.setAdapterContract(new UploadContractFragmentListviewAdapter(activity, list));
                }

                isFirstTime = false;
            }
        });
    }

    /**
     * The result code "-400" hides the whole sub-layout; any other code leaves it visible. Both
     * cases show the description text and clear the list with an empty adapter.
     */
    @Override
    public void NoDataFound(final String result, final String description) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.e("NoDataFound", description);
                ArrayList<UploadSummaryBean> nodata = new ArrayList<UploadSummaryBean>();

                if (result.equalsIgnoreCase("-400")) {
                    manager.getLl_submain().setVisibility(View.GONE);
                    manager.getNoDataFoundTextView().setVisibility(View.VISIBLE);
                } else {
                    manager.getLl_submain().setVisibility(View.VISIBLE);
                    manager.getNoDataFoundTextView().setVisibility(View.VISIBLE);
                }

                activity.progressBarDialog.hide();
                manager.getNoDataFoundTextView().setText(description);
                manager.setAdapter(new UploadFragmentListviewAdapter(activity, nodata));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Contract rows pass the contract id as "strRecordId" and the record id as "RecordId".
        if (isContractClick) {

            // The size check covers only the try statement that follows.
            if (beanList.size() > 0)
                try {

                    ManageContractFragment fragment = new ManageContractFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("strRecordId", beanList.get(position).getIntContractId() + "");
                    bundle.putString("RecordId", beanList.get(position).getIntRecordId() + "");
                    SubscriptionActivity activity = (SubscriptionActivity) getActivity();
                    fragment.setArguments(bundle);
                    activity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }

        } else if (isRecordClick) {
            try {

                ManageUploadFragment fragment = new ManageUploadFragment();
                Bundle bundle = new Bundle();
                bundle.putString("strRecordId", beanList.get(position).getIntRecordId() + "");
                SubscriptionActivity activity = (SubscriptionActivity) getActivity();
                fragment.setArguments(bundle);
                activity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {

                ManageUploadFragment fragment = new ManageUploadFragment();
                Bundle bundle = new Bundle();
                bundle.putString("strRecordId", beanList.get(position).getIntRecordId() + "");
                SubscriptionActivity activity = (SubscriptionActivity) getActivity();
                fragment.setArguments(bundle);
                activity.manager.showMessageSubSectorFragment(getFragmentManager(), fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
