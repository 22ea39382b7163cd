/*
 * Holds the views of a profile edit form and the ids of the chosen nationality, country and city.
 * setData fills the text fields from a MyProfileBean, marks one gender option and stores the three
 * ids as strings. Picker results arrive through setSelection for the shown name and setSelectionId
 * for the id, and both route by the code stored with setVisiblePopup. The caller must set that
 * code before delivering a pick, because the default of 0 matches no case and the pick is dropped.
 * The getters return the views themselves, so the caller reads input straight from them.
 */
package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.peldelix.R;
import com.peldelix.beans.MyProfileBean;

public class EditProfileFragmentUIManager {
	private EditText editTextFirstName,editTextNationality,editCompanyName,editTextJobTitle,editTextLastName,editTextEmail,editTextPassword,editTextConfirmPassword,
	editTextMobileNumber,editTextCountry,editTextCity;
	private ImageView userImageView;
	private Button btn_save;
	private RadioButton rb_male,rb_female;
	private RelativeLayout rl_editPicture;
	
	/**
	 * Stored as strings. setData converts the bean's int ids, so 12 becomes "12", and picker
	 * results arrive as strings already.
	 */
	private String	NationalityId,countrySelectionId,citySelectionId;
	/**
	 * Code of the picker popup that is currently open. It stays 0 until setVisiblePopup is called.
	 */
	private byte visiblePopup;
	
	public EditProfileFragmentUIManager(View mainView) {
		editTextFirstName = (EditText)mainView.findViewById(R.id.editTextFirstName);
		editTextLastName = (EditText)mainView.findViewById(R.id.editTextLastName);
		editTextEmail = (EditText)mainView.findViewById(R.id.editTextEmail);
		rl_editPicture	=	(RelativeLayout) mainView.findViewById(R.id.rl_editPicture);
		editTextPassword = (EditText)mainView.findViewById(R.id.editTextPassword);
		rb_female = (RadioButton)mainView.findViewById(R.id.rb_female);
		rb_male	=	(RadioButton)mainView.findViewById(R.id.rb_male);
		editTextConfirmPassword = (EditText)mainView.findViewById(R.id.editTextConfirmPassWord);
		editTextNationality = (EditText)mainView.findViewById(R.id.editTextNationality);
		editTextCountry	=	(EditText)mainView.findViewById(R.id.editTextCountry);
		editTextCity	=	(EditText)mainView.findViewById(R.id.editTextCity);
		editTextJobTitle = (EditText)mainView.findViewById(R.id.editTextJobTitle);
		editTextMobileNumber = (EditText)mainView.findViewById(R.id.editTextMobileNumber);
		editCompanyName = (EditText)mainView.findViewById(R.id.editTextCompanyName);
		userImageView = (ImageView)mainView.findViewById(R.id.userImageView);
		btn_save	=	(Button)mainView.findViewById(R.id.btn_save);
	}

	public void setValues(MyProfileBean myProfileBean){
		
	}

	public void setData(MyProfileBean profileBean) {
		
		// Each field is set only when its bean value is non-null, so a null leaves whatever text
		// the field already had.
		if (profileBean.getStrFirstName()!=null) editTextFirstName.setText(profileBean.getStrFirstName());
		if (profileBean.getStrLastName()!=null)  editTextLastName.setText(profileBean.getStrLastName());
		if (profileBean.getStrEmail()!=null) editTextEmail.setText(profileBean.getStrEmail());
		if (profileBean.getStrCityNameEn()!=null) editTextCity.setText(profileBean.getStrCityNameEn());
		if (profileBean.getStrCompanyName()!=null) editCompanyName.setText(profileBean.getStrCompanyName());
		if (profileBean.getStrCountryNameEn()!=null) editTextCountry.setText(profileBean.getStrCountryNameEn());
		if (profileBean.getStrJobTitle()!=null) editTextJobTitle.setText(profileBean.getStrJobTitle());
		if (profileBean.getStrNationality()!=null) editTextNationality.setText(profileBean.getStrNationality());
		// Gender 1 selects male; every other value, including 0, selects female. The choice is
		// shown by swapping the button drawables and recorded in the tags as "y" or "n". The
		// checked state is not touched here, so the tags carry the choice.
		if(profileBean.getIntGender()==1){
			rb_male.setButtonDrawable(R.drawable.choosebox_selected);
			rb_female.setButtonDrawable(R.drawable.choosebox_unselected);
			rb_male.setTag("y");
			rb_female.setTag("n");
		}else{
			rb_male.setButtonDrawable(R.drawable.choosebox_unselected);
			rb_female.setButtonDrawable(R.drawable.choosebox_selected);
			rb_male.setTag("n");
			rb_female.setTag("y");
		}
		// The ids are always overwritten, even when a name field above was left alone because its
		// value was null.
		setNationalitySelectionId(profileBean.getIntNationalityId()+"");
		setCitySelectionId(profileBean.getIntCityId()+"");
		setCountrySelectionId(profileBean.getIntCountryId()+"");
		
	}
	/**
	 * One listener serves seven views; it receives the clicked view and must dispatch on it.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener){
		rl_editPicture.setOnClickListener(onClickListener);
		editTextCountry.setOnClickListener(onClickListener);
		editTextCity.setOnClickListener(onClickListener);
		rb_male.setOnClickListener(onClickListener);
		rb_female.setOnClickListener(onClickListener);
		btn_save.setOnClickListener(onClickListener);
		editTextNationality.setOnClickListener(onClickListener);
	}
	

	public RadioButton getMaleradioButton(){
		return rb_male;
	}

	public RadioButton getFemaleradioButton(){
		return rb_female;
	}
	
	public String getCountrySelectionId() {
		return countrySelectionId;
	}

	public void setCountrySelectionId(String countrySelectionId) {
		this.countrySelectionId = countrySelectionId;
	}

	public String getNationalitySelectionId() {
		return NationalityId;
	}

	public void setNationalitySelectionId(String NationalityId) {
		
		this.NationalityId = NationalityId;
	}

	public String getCitySelectionId() {
		return citySelectionId;
	}

	public void setCitySelectionId(String citySelectionId) {
		this.citySelectionId = citySelectionId;
	}

	// popup codes: 3 = country, 4 = city, 14 = nationality
	public void setSelectionId(String selectionId){
		// Code 4 sets the city id, 3 the country id and 14 the nationality id. Any other code,
		// including the default 0, has no effect.
		switch (getVisiblePopup()) {
		case 4:
			setCitySelectionId(selectionId);
			break;
		case 3:
			setCountrySelectionId(selectionId);
			break;
		case 14:
			setNationalitySelectionId(selectionId);
			break;

		}
	}

	/**
	 * Uses the same codes as setSelectionId but writes the picked name into the matching field.
	 * Call both while the same popup code is set, so the name and id land on the same field.
	 */
	public void setSelection(String selectionString){
		switch (getVisiblePopup()) {
		case 4:
			editTextCity.setText(selectionString);
			break;
		case 3:
			editTextCountry.setText(selectionString);
			break;
		case 14:
			editTextNationality.setText(selectionString);
			break;
		}
	}

	public byte getVisiblePopup() {
		return visiblePopup;
	}

	public void setVisiblePopup(byte visiblePopup) {
		this.visiblePopup = visiblePopup;
	}
	public ImageView getUserImageView() {
		return userImageView;
	}

	public EditText getEditTextFirstName() {
		return editTextFirstName;
	}

	public EditText getEditTextNationality() {
		return editTextNationality;
	}

	public EditText getEditCompanyName() {
		return editCompanyName;
	}

	public EditText getEditTextJobTitle() {
		return editTextJobTitle;
	}

	public EditText getEditTextLastName() {
		return editTextLastName;
	}

	public EditText getEditTextEmail() {
		return editTextEmail;
	}

	public EditText getEditTextPassword() {
		return editTextPassword;
	}

	public EditText getEditTextConfirmPassword() {
		return editTextConfirmPassword;
	}

	public EditText getEditTextMobileNumber() {
		return editTextMobileNumber;
	}

	public EditText getEditTextCountry() {
		return editTextCountry;
	}

	public EditText getEditTextCity() {
		return editTextCity;
	}
}
