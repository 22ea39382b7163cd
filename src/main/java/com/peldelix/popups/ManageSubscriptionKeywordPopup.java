/*
 * Shows a keyword list backed by a local list of strings that is shared with its adapter.
 * updateList(beans) replaces the contents and updateList(text) appends one keyword. addKeyword
 * appends the typed text when it is not empty. The add and OK buttons both report to the one
 * listener the caller passes to registerView. The caller also shows and hides the progress bar
 * around its own work.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.adapter.ManageSubscriptionKeywordPopupAdapter;
import com.peldelix.beans.ManageKeywordbean;

import java.util.ArrayList;

public class ManageSubscriptionKeywordPopup extends Dialog {

	private EditText addKeywordView;
	private TextView addKeywordBtn;
	private ListView listView;
	/**
	 * The same list instance is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private ArrayList<String> keywordList;
	private TextView okBtn;
	private ManageSubscriptionKeywordPopupAdapter adapter;
	private ProgressBar progressBar;

	public ManageSubscriptionKeywordPopup(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_subscription_keyword_popup);

		addKeywordView = (EditText) findViewById(R.id.manageSubscriptionKeywordPopupEditText);
		listView = (ListView) findViewById(R.id.manageSubscriptionKeywordList);
		addKeywordBtn = (TextView) findViewById(R.id.manageSubscriptionKeywordPopupBtn);
		okBtn = (TextView) findViewById(R.id.manageSubscriptionKeywordOkBtn);
		progressBar = (ProgressBar) findViewById(R.id.keywordProgressBar);

		keywordList = new ArrayList<String>();

		adapter = new ManageSubscriptionKeywordPopupAdapter(keywordList,
				context);
		listView.setAdapter(adapter);

		ImageView cross = (ImageView) findViewById(R.id.manageSubscriptionKeywordPopupCross);
		cross.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hide();
			}
		});
	}

	public void updateList(ArrayList<ManageKeywordbean> list) {
		// Clears before refilling, so loading three beans always leaves three rows, whatever was
		// shown before.
		keywordList.clear();
		for (ManageKeywordbean bean : list) {
			keywordList.add(bean.getKeywordName());
		}
		adapter.notifyDataSetChanged();
	}

	public void updateList(String text) {
		// Duplicates are not checked. Adding "tax" twice gives two rows.
		keywordList.add(text);
		adapter.notifyDataSetChanged();
	}

	public void addKeyword() {
		String text = String.valueOf(addKeywordView.getText());
		// An empty field adds nothing. The field is not cleared here; makeEdittextBlank does that.
		if (text != null && !text.isEmpty()) {
			updateList(text);
		}
	}

	public String getEdittextKeyword() {
		return addKeywordView.getText().toString();
	}

	public void makeEdittextBlank() {
		addKeywordView.setText("");
	}

	/**
	 * One listener gets clicks from both buttons, so it has to tell them apart by the clicked
	 * view.
	 */
	public void registerView(View.OnClickListener listeners) {
		addKeywordBtn.setOnClickListener(listeners);
		okBtn.setOnClickListener(listeners);
	}

	public void showProgress() {
		// findViewById returns null when the layout has no view with that id. In that case these
		// calls do nothing.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	public void hideProgress() {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}
}
