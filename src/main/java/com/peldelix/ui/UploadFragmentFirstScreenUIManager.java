package com.peldelix.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.UploadContractFragmentListviewAdapter;
import com.peldelix.adapter.UploadFragmentListviewAdapter;

/**
 * Holds the summary of the user's uploads: the records / contracts tabs with their counters, the
 * record status tabs (new, expired, extended, re-issue, cancel) with theirs, one list for records
 * and one for contracts, the no-data message and the upload button. The records tab and the "new"
 * status tab start selected.
 */
public class UploadFragmentFirstScreenUIManager {

	private TextView tv_available_records, tv_available_contracts;
	private TextView tv_counter_records, tv_counter_contracts;
	private RelativeLayout rl_new, rl_expired, rl_extended, rl_reissue, rl_cancel;
	private TextView tv_counterNew, tv_counterExpired, tv_counterExtended, tv_counterReissue,
			tv_counterCancel;
	private LinearLayout ll_records_type, ll_submain;
	private ListView lv_uploadRecords, lv_uploadContracts;
	private TextView tv_noDataFound;
	private Button iv_uploadRecord;

	public UploadFragmentFirstScreenUIManager(View mainView) {
		tv_available_records = (TextView) mainView.findViewById(R.id.tv_available_records);
		tv_available_contracts = (TextView) mainView.findViewById(R.id.tv_available_contracts);
		tv_counter_records = (TextView) mainView.findViewById(R.id.tv_counter_records);
		tv_counter_contracts = (TextView) mainView.findViewById(R.id.tv_counter_contracts);
		rl_new = (RelativeLayout) mainView.findViewById(R.id.rl_new);
		rl_expired = (RelativeLayout) mainView.findViewById(R.id.rl_expired);
		rl_extended = (RelativeLayout) mainView.findViewById(R.id.rl_extended);
		rl_reissue = (RelativeLayout) mainView.findViewById(R.id.rl_reissue);
		rl_cancel = (RelativeLayout) mainView.findViewById(R.id.rl_cancel);
		tv_counterNew = (TextView) mainView.findViewById(R.id.tv_counterNew);
		tv_counterExpired = (TextView) mainView.findViewById(R.id.tv_counterExpired);
		tv_counterExtended = (TextView) mainView.findViewById(R.id.tv_counterExtended);
		tv_counterReissue = (TextView) mainView.findViewById(R.id.tv_counterReissue);
		tv_counterCancel = (TextView) mainView.findViewById(R.id.tv_counterCancel);
		ll_records_type = (LinearLayout) mainView.findViewById(R.id.ll_records_type);
		ll_submain = (LinearLayout) mainView.findViewById(R.id.ll_submain);
		lv_uploadRecords = (ListView) mainView.findViewById(R.id.lv_uploadRecords);
		lv_uploadContracts = (ListView) mainView.findViewById(R.id.lv_uploadContracts);
		tv_noDataFound = (TextView) mainView.findViewById(R.id.tv_noDataFound);
		iv_uploadRecord = (Button) mainView.findViewById(R.id.iv_uploadRecord);
	}

	/**
	 * One listener serves every tab and the upload button, so it must branch on view id.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		rl_new.setOnClickListener(clickListener);
		rl_expired.setOnClickListener(clickListener);
		rl_extended.setOnClickListener(clickListener);
		rl_reissue.setOnClickListener(clickListener);
		rl_cancel.setOnClickListener(clickListener);
		tv_available_records.setOnClickListener(clickListener);
		tv_available_contracts.setOnClickListener(clickListener);
		iv_uploadRecord.setOnClickListener(clickListener);
	}

	/**
	 * Reaches both lists; the screen tells rows apart by the selected tab.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		lv_uploadRecords.setOnItemClickListener(listener);
		lv_uploadContracts.setOnItemClickListener(listener);
	}

	/**
	 * Underlines the records tab and shows the records list.
	 */
	public void recordSelect() {
		tv_available_records.setBackgroundResource(R.drawable.yellow_bottom_line_bg);
		tv_available_contracts.setBackgroundResource(R.color.text_color_white);
		lv_uploadRecords.setVisibility(View.VISIBLE);
		lv_uploadContracts.setVisibility(View.GONE);
	}

	/**
	 * Underlines the contracts tab and shows the contracts list.
	 */
	public void contractSelect() {
		tv_available_records.setBackgroundResource(R.color.text_color_white);
		tv_available_contracts.setBackgroundResource(R.drawable.yellow_bottom_line_bg);
		lv_uploadRecords.setVisibility(View.GONE);
		lv_uploadContracts.setVisibility(View.VISIBLE);
	}

	public void setAdapter(UploadFragmentListviewAdapter adapter) {
		lv_uploadRecords.setAdapter(adapter);
	}

	public void setAdapterContract(UploadContractFragmentListviewAdapter adapter) {
		lv_uploadContracts.setAdapter(adapter);
	}

	public RelativeLayout getNewRelativeLayout() {
		return rl_new;
	}

	public RelativeLayout getExpiredLayout() {
		return rl_expired;
	}

	public RelativeLayout getExtendedRelativeLayout() {
		return rl_extended;
	}

	public RelativeLayout getReissueLayout() {
		return rl_reissue;
	}

	public RelativeLayout getcancelLayout() {
		return rl_cancel;
	}

	public TextView getNoDataFoundTextView() {
		return tv_noDataFound;
	}

	/**
	 * The row of record status tabs; hidden on the contracts tab.
	 */
	public LinearLayout getLl_records_type() {
		return ll_records_type;
	}

	/**
	 * Everything but the no-data message and the upload button.
	 */
	public LinearLayout getLl_submain() {
		return ll_submain;
	}

	public TextView getCounterNew() {
		return tv_counterNew;
	}

	public TextView getCounterExtended() {
		return tv_counterExtended;
	}

	public TextView getCounterReissue() {
		return tv_counterReissue;
	}

	public TextView getCounterCancel() {
		return tv_counterCancel;
	}

	public TextView getCounterExpired() {
		return tv_counterExpired;
	}

	public TextView getTv_counter_records() {
		return tv_counter_records;
	}

	public TextView getTv_counter_contracts() {
		return tv_counter_contracts;
	}
}
