/*
 * Shows a message with a tick toggle in front of a SubscriptionActivity. Each tap flips the
 * toggle's tag between "u" and "y", swaps the image and sets the flag to the opposite. OK reports
 * the flag through SubscriptionActivitycallback and dismisses. The cross only hides, so nothing is
 * reported.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.callbacks.SubscriptionActivitycallback;

public class ManageSusbscriptionPopup extends Dialog {

	private ImageView cross;

	private SubscriptionActivity context;

	private TextView tv_checkUncheckText;
	private TextView tv_description;

	private Button okBtn;

	/**
	 * true means the popup should be shown again. It starts true, which fits an unticked toggle.
	 */
	private boolean isManageSubscriptionPopupwillShow = true;

	private ImageView iv_checkUncheck;

	public ManageSusbscriptionPopup(final SubscriptionActivity context,
			String message, final SubscriptionActivitycallback manager) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		setContentView(R.layout.manage_susbcription_popup);

		this.context = context;

		cross = (ImageView) findViewById(R.id.countryNamePopupCross);
		tv_description = (TextView) findViewById(R.id.tv_description);
		tv_checkUncheckText = (TextView) findViewById(R.id.tv_checkUncheckText);

		okBtn = (Button) findViewById(R.id.countryNameOkBtn);
		iv_checkUncheck = (ImageView) findViewById(R.id.iv_checkUncheck);

		tv_description.setText(message);

		iv_checkUncheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any tag other than "u" counts as ticked, so that tap sets "u" and the flag back
				// to true. For example, the first tap on "u" gives "y" and false.
				if (iv_checkUncheck.getTag().toString()
						.equalsIgnoreCase("u")) {
					iv_checkUncheck.setTag("y");
					isManageSubscriptionPopupwillShow = false;
					iv_checkUncheck
							.setImageResource(R.drawable.checked_circle);
				} else {
					iv_checkUncheck.setTag("u");
					isManageSubscriptionPopupwillShow = true;
					iv_checkUncheck
							.setImageResource(R.drawable.unchecked_circle);
				}
			}
		});

		cross.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hide();
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Reports the toggle's current state when OK is pressed, not at each tap.
				manager.IsManageSusbcriptionPoupWillShow(isManageSubscriptionPopupwillShow);
				dismiss();

			}
		});
	}

}
