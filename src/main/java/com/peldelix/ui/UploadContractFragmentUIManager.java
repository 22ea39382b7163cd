package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldelix.R;

/**
 * Holds the views of the contract form, used both to upload a contract (fragment_upload_contract)
 * and to edit one (fragment_manage_contract, which includes the same form). The winning date
 * starts empty; emptiness means no date was chosen.
 */
public class UploadContractFragmentUIManager {

	private LinearLayout ll_uploadImage, ll_winningDate;
	private Button btn_upload;
	private TextView tv_winningDate, tv_uploadFile;
	private EditText et_winnerName, et_cost, et_description, et_duration, et_participantNo;
	private ImageView iv_farziImageView;

	public UploadContractFragmentUIManager(View mainView) {
		ll_uploadImage = (LinearLayout) mainView.findViewById(R.id.ll_uploadImage);
		ll_winningDate = (LinearLayout) mainView.findViewById(R.id.ll_winningDate);
		btn_upload = (Button) mainView.findViewById(R.id.btn_upload);
		tv_winningDate = (TextView) mainView.findViewById(R.id.tv_winningDate);
		tv_uploadFile = (TextView) mainView.findViewById(R.id.tv_uploadFile);
		et_winnerName = (EditText) mainView.findViewById(R.id.et_winnerName);
		et_cost = (EditText) mainView.findViewById(R.id.et_cost);
		et_description = (EditText) mainView.findViewById(R.id.et_description);
		et_duration = (EditText) mainView.findViewById(R.id.et_duration);
		et_participantNo = (EditText) mainView.findViewById(R.id.et_participantNo);
		iv_farziImageView = (ImageView) mainView.findViewById(R.id.iv_farziImageView);
	}

	/**
	 * One listener serves the file row, the date row and upload, so it must branch on view id.
	 */
	public void registerClickListeners(View.OnClickListener clickListener) {
		ll_uploadImage.setOnClickListener(clickListener);
		ll_winningDate.setOnClickListener(clickListener);
		btn_upload.setOnClickListener(clickListener);
	}

	/**
	 * The date picker writes the chosen date straight into this view.
	 */
	public TextView getTextViewWinningDate() {
		return tv_winningDate;
	}

	public TextView getTextViewUploadFile() {
		return tv_uploadFile;
	}

	public EditText getEditTextWinnerName() {
		return et_winnerName;
	}

	public EditText getEditTextCost() {
		return et_cost;
	}

	public EditText getEditTextDescription() {
		return et_description;
	}

	public EditText getEditTextDuration() {
		return et_duration;
	}

	public EditText getEditTextParticipantNo() {
		return et_participantNo;
	}

	/**
	 * Callers read its drawable back as a BitmapDrawable after setImageBitmap.
	 */
	public ImageView ImageViewFarziView() {
		return iv_farziImageView;
	}
}
