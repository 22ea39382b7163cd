/*
 * Shows a translucent warning dialog with a message and an OK button. By default OK dismisses the
 * dialog. registerOkBtn replaces that behaviour with the caller's listener, and setMessage sets
 * the text from a string or a string resource id.
 */
package com.peldelix.popups;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.peldelix.R;

public class WarningPopup extends Dialog {

	private Context _context;
	private TextView contentTextView;
	private Button warningOkBtn;
	public WarningPopup(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.warning_popup);
		_context = context;
		findViewsAndSetLayoutParams();
	}
	
	/**
	 * Switches the dialog to a neutral look: the app name as the title and no warning image. If
	 * either view is missing, the NullPointerException is caught and a short toast is shown
	 * instead.
	 */
	public void hideImageAndSetText(){
		try{
			((TextView)findViewById(R.id.warningPopupTitle)).setText(R.string.app_name);
			findViewById(R.id.warningPopupWarningImage).setVisibility(View.GONE);			
		}catch(NullPointerException e){
			Toast.makeText(_context, R.string.somethingWentWrong, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void findViewsAndSetLayoutParams(){
		
		warningOkBtn = (Button) findViewById(R.id.warningPopupOkBtn);
		contentTextView = (TextView) findViewById(R.id.warningPopupContent);
		
		warningOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * setOnClickListener replaces the default dismiss handler, so a listener passed here must
	 * close the dialog itself if it should close.
	 */
	public void registerOkBtn(View.OnClickListener clickListener){
		warningOkBtn.setOnClickListener(clickListener);
	}
	
	public void setMessage(String message){
		contentTextView.setText(message);
	}
	
	/**
	 * This overload takes a string resource id, not literal text.
	 */
	public void setMessage(int message){
		contentTextView.setText(message);
	}
	
}
