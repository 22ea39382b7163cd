/*
 * Finds the upload form's widgets once from a root view and hands them out through getters, so a
 * caller can read typed input and write picked values into labels. Four collapsible sections
 * (contact, record details, optional details, sector and subsector assignment) each keep a boolean
 * flag. The matching expanding method recolors the header text, swaps the plus or minus icon,
 * shows or hides the child container, then flips the flag. setOnClickListener sends clicks from
 * the pickers, date rows, image row, group indicators and post button to one caller-supplied
 * listener, which must tell the views apart and call the expanding methods itself.
 */
package com.peldelix.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.peldelix.R;

public class UploadFragmentUIManager {
    /**
     * Each flag starts false, so the layout's sections are taken to begin collapsed and the first
     * call to the matching method expands them. Each flag is read and written only by its own
     * expanding method; if the XML starts a section open, the icon and flag fall out of step.
     */
    private boolean isExpanded = false, 
    		isRecordDetailExpanded = false,
    		isoptionalDetailExpanded = false,
    		isAssignSectorSubsectorDetailExpanded = false;
    
    
    /**
     * The getters return the live widgets rather than their text, so callers read whatever is
     * typed at the moment they call getText.
     */
    private EditText et_recordNo, 
    				 et_recordType, 
    				 et_documentFee, 
    				 contactFaxContent, 
    				 contactTelephoneContent,
    				 contactEmailContent,
    				 contactMobileContent,
    				 et_documentAddress,
    				 et_shortDescription,
    				 et_sharingText;
    
    /**
     * The post button has no handler of its own here; it only receives the shared listener from
     * setOnClickListener.
     */
    private Button btn_post;
    
    private TextView selectCategorySectorText;
    
    private LinearLayout mainParent;
    
    /**
     * These rows are the tap targets for the pickers. The TextViews inside them (selectCountryText
     * and so on) are exposed separately so the caller can show the chosen value.
     */
    private RelativeLayout selectCountry, 
    					   selectCategoryParent, 
    					   selectSecterParent,
    					   selectCityParent,
    					   selectSubSecterParent;
   
    private EditText et_messageToSend, et_comment;
    private LinearLayout ll_openingDate;
    
    /**
     * Of these, rl_selectLanguageParent, selectAdvertiserParent and selectCategorySecotrParent get
     * the shared listener. The four contact containers are only looked up in the constructor.
     */
    private RelativeLayout rl_selectLanguageParent, selectAdvertiserParent,contactTelephoneContainer,contactFaxContainer,contactEmailContainer,contactMobileContainer,selectCategorySecotrParent;
    private RelativeLayout contactDetailContainer;
    /**
     * This is the view that doContactDetailExpanding shows and hides, not contactDetailContainer.
     */
    private LinearLayout contactChildContainer;
    private RelativeLayout sectorSubsectorDetailContainer;
    private LinearLayout ll_closingDate,ll_uploadImage,assignSectorSubsectorDetailChildContainer, recordDetailsChildContainer, optionalDetailsChildContainer;
    private TextView contactDetailView;
    private TextView tv_uploadImage;
    private TextView tv_closingDate;
    private TextView recordDetailsView;
    private TextView optionalDetailsView;
    private TextView selectCountryText, selectCityText, selectCategoryText, selectSecterText;
    private ImageView iv_farziImageView;
    
    /**
     * The group indicators are the clickable toggles for their sections. Their background drawable
     * is switched between the plus and minus icons to show the state.
     */
    private ImageView assignSectorSubsectorGroupIndicator;
    private TextView assignSectorSubsectorView;
    private TextView tv_openingDate,tv_selectLanguage;
    private TextView selectSubSectorText,selectAdvertiserText;
    private ImageView contactGroupIndicator;
    private ImageView recordDetailsGroupIndicator;
    private ImageView optionalDetailsGroupIndicator;
    
    /**
     * Both colors are resolved once in the constructor. Headers use expandedColor while open and
     * nonExpandedColor while closed.
     */
    private int nonExpandedColor,expandedColor;
    
    /**
     * mainView must be the inflated upload layout that holds every id used below. findViewById
     * returns null for an id it cannot find, and that only fails later, when the field is used.
     */
    public UploadFragmentUIManager(View mainView) {
    	et_recordNo = (EditText)mainView.findViewById(R.id.et_recordNo);
    	et_recordType = (EditText)mainView.findViewById(R.id.et_recordType);
    	et_documentFee = (EditText)mainView.findViewById(R.id.et_documentFee);
    	contactFaxContent= (EditText)mainView.findViewById(R.id.contactFaxContent);
    	contactTelephoneContent= (EditText)mainView.findViewById(R.id.contactTelephoneContent);
    	contactEmailContent= (EditText)mainView.findViewById(R.id.contactEmailContent);
    	contactMobileContent= (EditText)mainView.findViewById(R.id.contactMobileContent);
    	et_documentAddress= (EditText)mainView.findViewById(R.id.et_documentAddress);
    	et_shortDescription= (EditText)mainView.findViewById(R.id.et_shortDescription);
    	et_sharingText= (EditText)mainView.findViewById(R.id.et_sharingText);
    	btn_post= (Button)mainView.findViewById(R.id.btn_post);
    	// tb_comment is declared further down the class. Because it has no initializer, this
    	// assignment is not overwritten, and it can be set before its declaration appears.
    	tb_comment = (ToggleButton)mainView.findViewById(R.id.tb_comment);
    	
    	selectCategorySectorText= (TextView)mainView.findViewById(R.id.selectCategorySectorText);
    	
    	mainParent = (LinearLayout)mainView.findViewById(R.id.mainParent);
    	
    	selectCountry = (RelativeLayout)mainView.findViewById(R.id.selectCountry);
    	selectCategoryParent = (RelativeLayout)mainView.findViewById(R.id.selectCategoryParent);
    	selectSecterParent = (RelativeLayout)mainView.findViewById(R.id.selectSecterParent);
    	selectCityParent = (RelativeLayout)mainView.findViewById(R.id.selectCityParent);
    	selectSubSecterParent = (RelativeLayout)mainView.findViewById(R.id.selectSubSecterParent);
    	et_messageToSend = (EditText)mainView.findViewById(R.id.et_messageToSend) ;
    	et_comment = (EditText)mainView.findViewById(R.id.et_comment);
    	ll_openingDate = (LinearLayout)mainView.findViewById(R.id.ll_openingDate);
    	rl_selectLanguageParent = (RelativeLayout)mainView.findViewById(R.id.rl_selectLanguageParent);
    	selectAdvertiserParent = (RelativeLayout)mainView.findViewById(R.id.selectAdvertiserParent);
    	contactTelephoneContainer = (RelativeLayout)mainView.findViewById(R.id.contactTelephoneContainer);
    	contactFaxContainer = (RelativeLayout)mainView.findViewById(R.id.contactFaxContainer);
    	contactEmailContainer = (RelativeLayout)mainView.findViewById(R.id.contactEmailContainer);
    	contactMobileContainer = (RelativeLayout)mainView.findViewById(R.id.contactMobileContainer);
    	selectCategorySecotrParent = (RelativeLayout)mainView.findViewById(R.id.selectCategorySecotrParent);
    	
    	contactDetailContainer = (RelativeLayout)mainView.findViewById(R.id.contactDetailContainer);
    	// The field is filled from the id contactDetailChildContainer, although the field name
    	// leaves out "Detail".
    	contactChildContainer = (LinearLayout)mainView.findViewById(R.id.contactDetailChildContainer);
    	
    	sectorSubsectorDetailContainer = (RelativeLayout)mainView.findViewById(R.id.sectorSubsectorDetailContainer);
    	ll_closingDate = (LinearLayout)mainView.findViewById(R.id.ll_closingDate);
    	ll_uploadImage = (LinearLayout)mainView.findViewById(R.id.ll_uploadImage);
    	assignSectorSubsectorDetailChildContainer = (LinearLayout)mainView.findViewById(R.id.assignSectorSubsectorDetailChildContainer);
    	recordDetailsChildContainer = (LinearLayout)mainView.findViewById(R.id.recordDetailsChildContainer);
    	optionalDetailsChildContainer = (LinearLayout)mainView.findViewById(R.id.optionalDetailsChildContainer);
    	
    	contactDetailView = (TextView)mainView.findViewById(R.id.contactDetailView);
    	tv_uploadImage = (TextView)mainView.findViewById(R.id.tv_uploadImage);
    	tv_closingDate = (TextView)mainView.findViewById(R.id.tv_closingDate);
    	recordDetailsView = (TextView)mainView.findViewById(R.id.recordDetailsView);
    	optionalDetailsView = (TextView)mainView.findViewById(R.id.optionalDetailsView);
    	selectCountryText = (TextView)mainView.findViewById(R.id.selectCountryText);
    	selectCityText = (TextView)mainView.findViewById(R.id.selectCityText);
    	selectCategoryText = (TextView)mainView.findViewById(R.id.selectCategoryText);
    	selectSecterText = (TextView)mainView.findViewById(R.id.selectSecterText);
    	iv_farziImageView = (ImageView)mainView.findViewById(R.id.iv_farziImageView);
    	
    	assignSectorSubsectorGroupIndicator = (ImageView)mainView.findViewById(R.id.assignSectorSubsectorGroupIndicator);
    	assignSectorSubsectorView = (TextView)mainView.findViewById(R.id.assignSectorSubsectorView);
    	
    	tv_openingDate = (TextView)mainView.findViewById(R.id.tv_openingDate);
    	tv_selectLanguage = (TextView)mainView.findViewById(R.id.tv_selectLanguage);
    	selectSubSectorText = (TextView)mainView.findViewById(R.id.selectSubSectorText) ;
    	selectAdvertiserText = (TextView)mainView.findViewById(R.id.selectAdvertiserText) ;
    	
    	contactGroupIndicator = (ImageView)mainView.findViewById(R.id.contactGroupIndicator);
    	recordDetailsGroupIndicator = (ImageView)mainView.findViewById(R.id.recordDetailsGroupIndicator);
    	optionalDetailsGroupIndicator = (ImageView)mainView.findViewById(R.id.optionalDetailsGroupIndicator);
    	
    	
    	// The colors are read here once, so a resource change after construction is not picked up
    	// by the expanding methods.
    	Resources res = mainView.getResources();
    	nonExpandedColor = res.getColor(R.color.text_color_dark_grey);
    	expandedColor = res.getColor(R.color.text_color_blue);
	}
    
    private ToggleButton tb_comment;
    
    /**
     * The toggle is not registered in setOnClickListener, so the caller must attach its own
     * listener to the returned button.
     */
    public ToggleButton getToggleButtonComment(){
    	return tb_comment;
    }
    
    /**
     * These getters return the label views that the caller writes picked values into, such as a
     * chosen country or date. No selection state is kept in this class.
     */
    public TextView TextViewUploadImage(){
    	return tv_uploadImage;
    }
    
    public ImageView ImageViewFarziView(){
    	return iv_farziImageView;
    }
  
    public TextView TextViewCountry(){
    	return selectCountryText;
    }
    
    public TextView TextViewClosingDate(){
    	return tv_closingDate;
    }
    
    public TextView TextViewOpeningDate(){
    	return tv_openingDate;
    }
    public TextView TextViewLanguage(){
    	return tv_selectLanguage;
    }
    public TextView TextViewCity(){
    	return selectCityText;
    }
    public TextView TextViewCategory(){
    	return selectCategoryText;
    }
    public TextView TextViewSector(){
    	return selectSecterText;
    }
    
    public TextView TextViewBottomCategory(){
    	return selectCategorySectorText;
    }
    
    public TextView TextViewSubSector(){
    	return selectSubSectorText;
    }
    public TextView TextViewAdvertiser(){
    	return selectAdvertiserText;
    }
    
    /**
     * The branch is chosen from the flag's value before the call. Starting from false, the first
     * call takes the else path: it makes the text blue, shows the minus icon, makes the child
     * VISIBLE, and leaves the flag true. The second call reverses all three and leaves it false.
     */
    public void doContactDetailExpanding(){
    	if(isExpanded){
    		contactDetailView.setTextColor(nonExpandedColor);
    		contactGroupIndicator.setBackgroundResource(R.drawable.accordion_plus_icon);
    		contactChildContainer.setVisibility(View.GONE);
    	}else{
    		contactDetailView.setTextColor(expandedColor);
    		contactGroupIndicator.setBackgroundResource(R.drawable.accordion_minus_icon);
    		contactChildContainer.setVisibility(View.VISIBLE);
    	}
    	// XOR with true inverts the flag. It runs after the visual change so that the branch above
    	// sees the old state.
    	isExpanded^=true;
    }
    
    /**
     * This follows the same toggle sequence for the record details section, driven by
     * isRecordDetailExpanded.
     */
    public void doRecordDetailExpanding(){
    	if(isRecordDetailExpanded){
    		recordDetailsView.setTextColor(nonExpandedColor);
    		recordDetailsGroupIndicator.setBackgroundResource(R.drawable.accordion_plus_icon);
    		recordDetailsChildContainer.setVisibility(View.GONE);
    	}else{
    		recordDetailsView.setTextColor(expandedColor);
    		recordDetailsGroupIndicator.setBackgroundResource(R.drawable.accordion_minus_icon);
    		recordDetailsChildContainer.setVisibility(View.VISIBLE);
    	}
    	isRecordDetailExpanded^=true;
    }
    
    /**
     * This uses the same toggle as the other sections, but it is the only one that also
     * invalidates mainParent afterwards so the whole form is redrawn.
     */
    public void doAssignSectorSubsectorDetailExpanding(){
    	if(isAssignSectorSubsectorDetailExpanded){
    		assignSectorSubsectorView.setTextColor(nonExpandedColor);
    		assignSectorSubsectorGroupIndicator.setBackgroundResource(R.drawable.accordion_plus_icon);
    		assignSectorSubsectorDetailChildContainer.setVisibility(View.GONE);
    	}else{
    		assignSectorSubsectorView.setTextColor(expandedColor);
    		assignSectorSubsectorGroupIndicator.setBackgroundResource(R.drawable.accordion_minus_icon);
    		assignSectorSubsectorDetailChildContainer.setVisibility(View.VISIBLE);
    	}
    	isAssignSectorSubsectorDetailExpanded^=true;
    	// This asks the outer layout to redraw after the child's visibility changes.
    	mainParent.invalidate();
    }
    
    /**
     * This toggles the optional details section through isoptionalDetailExpanded, the same way as
     * the contact section.
     */
    public void doOptionalDetailExpanding(){
    	if(isoptionalDetailExpanded){
    		optionalDetailsView.setTextColor(nonExpandedColor);
    		optionalDetailsGroupIndicator.setBackgroundResource(R.drawable.accordion_plus_icon);
    		optionalDetailsChildContainer.setVisibility(View.GONE);
    	}else{
    		optionalDetailsView.setTextColor(expandedColor);
    		optionalDetailsGroupIndicator.setBackgroundResource(R.drawable.accordion_minus_icon);
    		optionalDetailsChildContainer.setVisibility(View.VISIBLE);
    	}
    	isoptionalDetailExpanded^=true;
    }
    
    /**
     * One listener is attached to sixteen views, so it must dispatch on the clicked view or its
     * id. Only the group indicators are registered for the collapsible sections, not their header
     * text, so a tap on the title text does not toggle a section. Calling this again replaces the
     * listener on every one of these views.
     */
    public void setOnClickListener(View.OnClickListener clickListener){
    	selectCountry.setOnClickListener(clickListener);
    	selectCategoryParent.setOnClickListener(clickListener);
    	selectSecterParent.setOnClickListener(clickListener);
    	selectSubSecterParent.setOnClickListener(clickListener);
    	selectCityParent.setOnClickListener(clickListener);
    	contactGroupIndicator.setOnClickListener(clickListener);
    	recordDetailsGroupIndicator.setOnClickListener(clickListener);
    	ll_openingDate.setOnClickListener(clickListener);
    	ll_closingDate.setOnClickListener(clickListener);
    	ll_uploadImage.setOnClickListener(clickListener);
    	optionalDetailsGroupIndicator.setOnClickListener(clickListener);
    	selectAdvertiserParent.setOnClickListener(clickListener);
    	rl_selectLanguageParent.setOnClickListener(clickListener);
    	btn_post.setOnClickListener(clickListener);
    	assignSectorSubsectorGroupIndicator.setOnClickListener(clickListener);
    	selectCategorySecotrParent.setOnClickListener(clickListener);
    }
    
    /**
     * The record number, record type and fee inputs are returned as widgets, so reading and
     * validating their text is left to the caller.
     */
    public EditText getEditTextRecordNo(){
    	return et_recordNo;
    }
    public EditText getEditTextRecordType(){
    	return et_recordType;
    }
    public EditText getEditTextDocumentFee(){
    	return et_documentFee;
    }
    
    /**
     * The contact inputs sit inside contactChildContainer. They stay reachable while that section
     * is collapsed (GONE), so their text can still be read.
     */
    public EditText getEditTextcontactFaxContent(){
    	return contactFaxContent;
    }
    public EditText getEditTextcontactTelephoneContent(){
    	return contactTelephoneContent;
    }
    public EditText getEditTextcontactEmailContent(){
    	return contactEmailContent;
    }
    public EditText getEditTextcontactMobileContent(){
    	return contactMobileContent;
    }
    
    public EditText getEditTextDocumentAddress(){
    	return et_documentAddress;
    }
    
    public EditText getEditTextShortDescription(){
    	return et_shortDescription;
    }
    
    public EditText getEditTextSharingText(){
    	return et_sharingText;
    }
    
    /**
     * The message and comment inputs are exposed like the others. Whether the comment is used is
     * for the caller to decide, typically through the toggle button.
     */
    public EditText getEditTextMessageToSend(){
    	return et_messageToSend;
    }
    
    public EditText getEditTextComment(){
    	return et_comment;
    }
    
    // Intentionally does nothing.
    public void setSelection(String selection) {
    }
    
    // Intentionally does nothing.
    public void setSelectionId(String selectionId) {
    }
}
