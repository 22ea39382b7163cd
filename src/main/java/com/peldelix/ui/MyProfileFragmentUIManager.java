package com.peldelix.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.MyProfileBean;

/**
 * Shows the user's profile and holds the links to edit it and to change the mobile number or the
 * password.
 */
public class MyProfileFragmentUIManager {

	/**
	 * Context for loading the profile picture.
	 */
	private Activity activity;

	private ImageView userImageView;
	private TextView tv_userName, tv_email, tv_mobileNumber, tv_companyName, tv_jobTitle,
			tv_nationality, tv_cityCountry;
	private TextView tv_editProfile;
	private RelativeLayout rl_changeMobileNumber, rl_changePassword;

	public MyProfileFragmentUIManager(View mainView, Activity activity) {
		this.activity = activity;
		userImageView = (ImageView) mainView.findViewById(R.id.userImageView);
		tv_userName = (TextView) mainView.findViewById(R.id.tv_userName);
		tv_email = (TextView) mainView.findViewById(R.id.tv_email);
		tv_mobileNumber = (TextView) mainView.findViewById(R.id.tv_mobileNumber);
		tv_companyName = (TextView) mainView.findViewById(R.id.tv_companyName);
		tv_jobTitle = (TextView) mainView.findViewById(R.id.tv_jobTitle);
		tv_nationality = (TextView) mainView.findViewById(R.id.tv_nationality);
		tv_cityCountry = (TextView) mainView.findViewById(R.id.tv_cityCountry);
		tv_editProfile = (TextView) mainView.findViewById(R.id.tv_editProfile);
		rl_changeMobileNumber = (RelativeLayout) mainView.findViewById(R.id.rl_changeMobileNumber);
		rl_changePassword = (RelativeLayout) mainView.findViewById(R.id.rl_changePassword);
	}

	/**
	 * One listener serves the three links, so it must branch on view id.
	 */
	public void setOnClickListener(View.OnClickListener clickListener) {
		tv_editProfile.setOnClickListener(clickListener);
		rl_changeMobileNumber.setOnClickListener(clickListener);
		rl_changePassword.setOnClickListener(clickListener);
	}

	/**
	 * Fills the profile views from the loaded profile and loads the picture.
	 */
	public void setValues(MyProfileBean bean) {
		tv_userName.setText(bean.getStrFirstName() + " " + bean.getStrLastName());
		tv_email.setText(bean.getStrEmail());
		tv_mobileNumber.setText(bean.getStrCountryCode() + " " + bean.getStrMobileNumber());
		tv_companyName.setText(bean.getStrCompanyName());
		tv_jobTitle.setText(bean.getStrJobTitle());
		tv_nationality.setText(bean.getStrNationality());
		tv_cityCountry.setText(bean.getStrCityNameEn() + ", " + bean.getStrCountryNameEn());
		Glide.with(activity).load(bean.getStrImageUrl()).into(userImageView);
	}
}
