/*
 * Fills a contract detail screen from a ContractDetailBean and tracks whether its contact section
 * is expanded. The constructor does all the binding in one pass. It looks up views under the given
 * root and hides each contact row whose value is empty, or the whole contact block when all four
 * are empty. It also copies bean fields into text views, picks the favourite and status labels,
 * and starts a Glide load of the advertiser logo. Afterwards the screen calls registerViews to
 * send clicks to one listener, and calls doContactDetailExpanding on each tap of the contact
 * indicator.
 */
package com.peldelix.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.ContractDetailBean;

public class ContractDetailUIManager {
	
	/**
	 * Starts false, so the first doContactDetailExpanding call expands the section. Only that
	 * method changes the flag, so the flag matches the views as long as nothing else changes
	 * contactChildContainer's visibility.
	 */
	private boolean isExpanded=false;
	
	private RelativeLayout contactDetailContainer;
	private LinearLayout contactChildContainer;
	private TextView contactDetailView,divider_contact,sectorNameView,divider_contact1;
	private Button commentBtn,btn_more, contact_purchase_Document;
	private ImageView contactGroupIndicator;
	private ScrollView tenderScrollView;
	private TextView addToFavouriteText,shareView,tenderDetailScreenBackBtn;
	private ImageView advertiserLogo;
	private Activity activity;
	
	/**
	 * Text colours for the contact header, read once in the constructor: dark grey when collapsed,
	 * blue when expanded.
	 */
	private int nonExpandedColor,expandedColor;

	RelativeLayout contactTelephoneContainer,contactFaxContainer,contactEmailContainer,contactMobileContainer;
	
	public ContractDetailUIManager(View view, ContractDetailBean bean, Activity activity) {
		
		contactTelephoneContainer = (RelativeLayout) view.findViewById(R.id.contactTelephoneContainer);
		contactFaxContainer = (RelativeLayout) view.findViewById(R.id.contactFaxContainer);
		contactEmailContainer = (RelativeLayout) view.findViewById(R.id.contactEmailContainer);
		contactMobileContainer = (RelativeLayout) view.findViewById(R.id.contactMobileContainer);
		
		contactDetailContainer	=	(RelativeLayout) view.findViewById(R.id.contactDetailContainer);
		contactChildContainer	=	(LinearLayout)	view.findViewById(R.id.contactDetailChildContainer);
		divider_contact1	=	(TextView) view.findViewById(R.id.divider_contact1);
		divider_contact	=	(TextView) view.findViewById(R.id.divider_contact);
		sectorNameView = (TextView) view.findViewById(R.id.sectorNameView);
		advertiserLogo = (ImageView) view.findViewById(R.id.advertiserLogo);
				
		this.activity = activity;
		
		//Show field only if contains some data
		if (bean.getMobile().equalsIgnoreCase("")){
			// Each row is hidden on its own, so a contact with only an email shows just that row.
			// Rows that have data keep the visibility the layout gave them, because nothing here
			// sets them VISIBLE.
			contactMobileContainer.setVisibility(View.GONE);
		}
		if (bean.getFax().equalsIgnoreCase("")){
			contactFaxContainer.setVisibility(View.GONE);
		}
		if (bean.getEmail().equalsIgnoreCase("")){
			contactEmailContainer.setVisibility(View.GONE);
		}
		if (bean.getTelephone().equalsIgnoreCase("")){
			contactTelephoneContainer.setVisibility(View.GONE);
		}
		
		//if all contactinfo is empty then no separation line required otherwise it should be seen.
		if (bean.getMobile().equalsIgnoreCase("") && bean.getTelephone().equalsIgnoreCase("")
				&& bean.getEmail().equalsIgnoreCase("") && bean.getFax().equalsIgnoreCase("")){			
			// With all four values empty, the child rows, the header and both divider lines are
			// removed, so no empty contact box is shown. The content text views below are still
			// filled, with the empty strings.
			contactChildContainer.setVisibility(View.GONE);			
			contactDetailContainer.setVisibility(View.GONE);
			divider_contact.setVisibility(View.GONE);
			divider_contact1.setVisibility(View.GONE);
		}
		
		((TextView)view.findViewById(R.id.tenderRecordNumber)).setText(bean.getRecordNo());
		((TextView)view.findViewById(R.id.recordTypeTextView)).setText(bean.getRecordType());
		((TextView)view.findViewById(R.id.tenderName)).setText(bean.getAdvertiserNameEn());
		((TextView)view.findViewById(R.id.cityCountryNameView)).setText(bean.getCityNameEn()+" ,"+bean.getCountryNameEn());
		((TextView)view.findViewById(R.id.sectorNameView)).setText(bean.getSectorNameEn());
		((TextView)view.findViewById(R.id.subSectorNameView)).setText(bean.getSubSectorNameEn());
		((TextView)view.findViewById(R.id.tv_winner)).setText(bean.getStrWinner());
		((TextView)view.findViewById(R.id.tv_winningDate)).setText(bean.getDtWinningDate());
		((TextView)view.findViewById(R.id.tv_noOfParticipants)).setText(bean.getIntParticipants()+"");
		((TextView)view.findViewById(R.id.tv_contractCost)).setText(bean.getStrCost());
		((TextView)view.findViewById(R.id.tv_contractDuration)).setText(bean.getStrDuration());
		((TextView)view.findViewById(R.id.descriptionView)).setText(bean.getShortDescription());
		((TextView)view.findViewById(R.id.contactTelephoneContent)).setText(bean.getTelephone());
		((TextView)view.findViewById(R.id.contactFaxContent)).setText(bean.getFax());
		((TextView)view.findViewById(R.id.contactEmailContent)).setText(bean.getEmail());
		((TextView)view.findViewById(R.id.contactMobileContent)).setText(bean.getMobile());
		((TextView)view.findViewById(R.id.tv_contractcopy)).setText(bean.getStrContractCopy());
		
		// These views are looked up after the text binding because only the favourite label and
		// the clickable views are needed later. The plain text fields are set once and not kept.
		btn_more	=	(Button) view.findViewById(R.id.btn_more);
		commentBtn	=	(Button) view.findViewById(R.id.tenderCommentBtn);
		contact_purchase_Document	=	(Button) view.findViewById(R.id.contact_purchase_Document);
		contactDetailView = (TextView) view.findViewById(R.id.contactDetailView);
		contactGroupIndicator = (ImageView) view.findViewById(R.id.contactGroupIndicator);
		tenderScrollView = (ScrollView) view.findViewById(R.id.tenderScrollView);
		addToFavouriteText = (TextView) view.findViewById(R.id.addToFavouriteText);
		shareView = (TextView) view.findViewById(R.id.shareText);
		
		// An isFavourite value of 1 shows the remove-from-favourites label; any other value shows
		// the add label.
		if(bean.getIsFavourite()==1){
			addToFavouriteText.setText(R.string.deletFromfavorite);
		}else{
			addToFavouriteText.setText(R.string.addToFavourite);
		}
		
		//setting image to the advertiser logo
		Glide.with(activity).load(bean.getAdvertiserLogo()).into(advertiserLogo);
		
		
		Resources res = view.getResources();
		// Both colours are resolved once here, so each toggle only assigns stored ints.
		nonExpandedColor = res.getColor(R.color.text_color_dark_grey);
		expandedColor = res.getColor(R.color.text_color_blue);
		
		//set record text according to record status
		TextView recordStatusText = (TextView) view.findViewById(R.id.recordStatusView);
		// Status codes 1 to 5 and 30 each map to one label. Any other code matches no case, so the
		// view keeps whatever text the layout gave it.
		switch (bean.getRecordStatus()) {
		case 1:
			recordStatusText.setText(R.string._new); 
			break;
		case 2:
			recordStatusText.setText(R.string.extended);
			break;
		case 3:
			recordStatusText.setText(R.string.reissue);
			break;
		case 4:
			recordStatusText.setText(R.string.cancel);
			break;
		case 5:
			recordStatusText.setText(R.string.expired);
			break;
		case 30:
			recordStatusText.setText(R.string.contract);
			break;
		}
		
	}
	
	
	public TextView getTextViewAddToFavorite() {
		return addToFavouriteText;
	}
	
	/**
	 * Reads isExpanded to choose the target state, then applies the colour, the plus or minus
	 * indicator and the visibility of the child rows. The flag is inverted last, so the next call
	 * does the opposite. Calling it twice returns the section to where it started.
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
			// The ScrollView jumps to its bottom edge only when expanding; collapsing leaves the
			// scroll position as it is.
			tenderScrollView.fullScroll(View.FOCUS_DOWN);
		}
		isExpanded=!isExpanded;
		
	}
	
	/**
	 * Routes clicks from seven views to one listener. The listener receives the clicked View and
	 * has to tell them apart itself, for example by id.
	 */
	public void registerViews(View.OnClickListener listener){
		contactGroupIndicator.setOnClickListener(listener);
		btn_more.setOnClickListener(listener);
		addToFavouriteText.setOnClickListener(listener);
		shareView.setOnClickListener(listener);
		sectorNameView.setOnClickListener(listener);
		advertiserLogo.setOnClickListener(listener);
		contact_purchase_Document.setOnClickListener(listener);
	}
}
