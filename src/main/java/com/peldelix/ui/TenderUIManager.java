/*
 * Fills a tender detail screen from a TenderBean in a single constructor pass. It hides each
 * contact row whose value is empty, hides the whole contact section when all four are empty, and
 * maps the favourite flag, the ads-original value and the numeric status to text or visibility.
 * registerViews must run after construction, since it attaches the caller's listener to views
 * looked up there. doContactDetailExpanding toggles the contact rows, using isExpanded and the two
 * colors the constructor resolved.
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
import com.peldelix.beans.TenderBean;

public class TenderUIManager {

    private TextView tenderDetailScreenBackBtn;
    /**
     * Package-private, unlike most fields here, so other classes in com.peldelix.ui can reach the
     * four contact rows directly.
     */
    RelativeLayout contactMobileContainer, contactEmailContainer, contactFaxContainer, contactTelephoneContainer;
    private RelativeLayout contactDetailContainer;
    private LinearLayout contactChildContainer;
    /**
     * Public, so callers can reach these two buttons without a getter; registerViews also gives
     * both the shared listener.
     */
    public Button tender_purchase_Document;
    public Button requestSubmitBtn;
    private Button adsOriginal;
    private TextView sectorNameView;
    private TextView divider_contact, divider_contact1;
    private ImageView advertiserLogo;
    private Button commentBtn;
    private TextView contactDetailView;
    private ImageView contactGroupIndicator;
    private ScrollView tenderScrollView;
    /**
     * Starts false, so the first doContactDetailExpanding call takes the expand branch.
     */
    private boolean isExpanded = false;
    private int expandedColor;
    private int nonExpandedColor;
    private TextView addToFavouriteText;
    private TextView shareView;
    private Activity activity;

    public TenderUIManager(View view, TenderBean tenderBean, Activity activity) {

        contactTelephoneContainer = (RelativeLayout) view.findViewById(R.id.contactTelephoneContainer);
        contactFaxContainer = (RelativeLayout) view.findViewById(R.id.contactFaxContainer);
        contactEmailContainer = (RelativeLayout) view.findViewById(R.id.contactEmailContainer);
        contactMobileContainer = (RelativeLayout) view.findViewById(R.id.contactMobileContainer);
        contactDetailContainer = (RelativeLayout) view.findViewById(R.id.contactDetailContainer);
        contactChildContainer = (LinearLayout) view.findViewById(R.id.contactDetailChildContainer);
        divider_contact1 = (TextView) view.findViewById(R.id.divider_contact1);
        divider_contact = (TextView) view.findViewById(R.id.divider_contact);
        sectorNameView = (TextView) view.findViewById(R.id.sectorNameView);
        advertiserLogo = (ImageView) view.findViewById(R.id.advertiserLogo);
        this.activity = activity;
        // equalsIgnoreCase("") is true only for an empty string. Each contact getter must return
        // non-null, or this call throws.
        if (tenderBean.getMobile().equalsIgnoreCase("")) {
            contactMobileContainer.setVisibility(View.GONE);
        }

        if (tenderBean.getFax().equalsIgnoreCase("")) {
            contactFaxContainer.setVisibility(View.GONE);
        }
        if (tenderBean.getEmail().equalsIgnoreCase("")) {
            contactEmailContainer.setVisibility(View.GONE);
        }
        if (tenderBean.getTelephone().equalsIgnoreCase("")) {
            contactTelephoneContainer.setVisibility(View.GONE);
        }
        // When all four contact values are empty, the section header, its child container and both
        // dividers are hidden too, not just the rows.
        if (tenderBean.getMobile().equalsIgnoreCase("") &&
                tenderBean.getTelephone().equalsIgnoreCase("") &&
                tenderBean.getEmail().equalsIgnoreCase("") &&
                tenderBean.getFax().equalsIgnoreCase("")) {
            contactChildContainer.setVisibility(View.GONE);
            contactDetailContainer.setVisibility(View.GONE);
            divider_contact.setVisibility(View.GONE);
            divider_contact1.setVisibility(View.GONE);
        }
        /** Here all the views are initialized and with the data of tender bean are
         *  filled*/

        ((TextView) view.findViewById(R.id.tenderRecordNumber)).setText(tenderBean.getRecordNo());
        ((TextView) view.findViewById(R.id.recordTypeTextView)).setText(tenderBean.getRecordType());
        ((TextView) view.findViewById(R.id.tenderName)).setText(tenderBean.getAdvertiserNameEn());
        ((TextView) view.findViewById(R.id.cityCountryNameView)).setText(tenderBean.getCityNameEn() + " ," + tenderBean.getCountryNameEn());
        ((TextView) view.findViewById(R.id.sectorNameView)).setText(tenderBean.getSectorNameEn());
        ((TextView) view.findViewById(R.id.subSectorNameView)).setText(tenderBean.getSubSectorNameEn());
        ((TextView) view.findViewById(R.id.documentFeesView)).setText(tenderBean.getDocumentFees());
        ((TextView) view.findViewById(R.id.documentLocation)).setText(tenderBean.getDocumentLocation());
        ((TextView) view.findViewById(R.id.addedDateView)).setText(tenderBean.getAddedDate());
        ((TextView) view.findViewById(R.id.recordOpeningDateView)).setText(tenderBean.getRecordOpeningDate());
        ((TextView) view.findViewById(R.id.closingDateView)).setText(tenderBean.getClosingDate());
        ((TextView) view.findViewById(R.id.descriptionView)).setText(tenderBean.getDescription());
        ((TextView) view.findViewById(R.id.contactTelephoneContent)).setText(tenderBean.getTelephone());
        ((TextView) view.findViewById(R.id.contactFaxContent)).setText(tenderBean.getFax());
        ((TextView) view.findViewById(R.id.contactEmailContent)).setText(tenderBean.getEmail());
        ((TextView) view.findViewById(R.id.contactMobileContent)).setText(tenderBean.getMobile());
        // These views are kept as fields because registerViews later attaches the listener to
        // them.
        adsOriginal = (Button) view.findViewById(R.id.adsOriginalBtn);
        commentBtn = (Button) view.findViewById(R.id.tenderCommentBtn);
        requestSubmitBtn = (Button) view.findViewById(R.id.requestSubmitBtn);
        tender_purchase_Document = (Button) view.findViewById(R.id.tender_purchase_Document);

        contactDetailView = (TextView) view.findViewById(R.id.contactDetailView);
        contactGroupIndicator = (ImageView) view.findViewById(R.id.contactGroupIndicator);
        tenderScrollView = (ScrollView) view.findViewById(R.id.tenderScrollView);
        addToFavouriteText = (TextView) view.findViewById(R.id.addToFavouriteText);

        shareView = (TextView) view.findViewById(R.id.shareText);
        // Only a value of exactly 1 shows the remove-from-favourites text; any other value shows
        // the add text.
        if (tenderBean.getIsFavourite() == 1) {
            addToFavouriteText.setText(R.string.deletFromfavorite);
        } else {
            addToFavouriteText.setText(R.string.addToFavourite);
        }

        // Only null hides the button; any non-null value, even an empty one, leaves it shown.
        if (tenderBean.getIsAdsOriginal() == null) {
            adsOriginal.setVisibility(View.GONE);
        }

        // The logo loads into advertiserLogo, the view that registerViews makes clickable.
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(tenderBean.getAdvertiserLogo()).into(advertiserLogo);

        // Both colors are resolved once here for doContactDetailExpanding: dark grey when
        // collapsed, blue when expanded.
        Resources resources = view.getResources();
        nonExpandedColor = resources.getColor(R.color.text_color_dark_grey);
        expandedColor = resources.getColor(R.color.text_color_blue);

        TextView recordStatus = (TextView) view.findViewById(R.id.recordStatusView);
        // Statuses 1 to 5 map to new, extended, expired, reissue and cancel. Any other value
        // leaves whatever text the layout gave recordStatusView.
        switch (tenderBean.getRecordStatus()) {
            case 1:
                recordStatus.setText(R.string._new);
                break;
            case 2:
                recordStatus.setText(R.string.extended);
                break;
            case 3:
                recordStatus.setText(R.string.expired);
                break;
            case 4:
                recordStatus.setText(R.string.reissue);
                break;
            case 5:
                recordStatus.setText(R.string.cancel);
                break;
        }
    }

    public TextView getTextViewAddToFavorite() {
        return addToFavouriteText;
    }

    public void doContactDetailExpanding() {
        // Collapsing hides the child rows and shows the plus icon. Expanding shows the rows and
        // the minus icon, then scrolls to the bottom so the opened rows come into view.
        if (isExpanded) {
            contactDetailView.setTextColor(nonExpandedColor);
            contactGroupIndicator.setBackgroundResource(R.drawable.accordion_plus_icon);
            contactChildContainer.setVisibility(View.GONE);
        } else {
            contactDetailView.setTextColor(expandedColor);
            contactGroupIndicator.setBackgroundResource(R.drawable.accordion_minus_icon);
            contactChildContainer.setVisibility(View.VISIBLE);
            tenderScrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        // The flag flips after the views change, so it always describes the state just drawn; the
        // next call reverses it.
        isExpanded = !isExpanded;
    }

    public void registerViews(View.OnClickListener listener) {
        // contactDetailView itself gets no listener; only the indicator icon beside it does. The
        // one listener serves all nine views and has to tell them apart.
        contactGroupIndicator.setOnClickListener(listener);
        adsOriginal.setOnClickListener(listener);
        addToFavouriteText.setOnClickListener(listener);

        shareView.setOnClickListener(listener);
        sectorNameView.setOnClickListener(listener);
        advertiserLogo.setOnClickListener(listener);
        commentBtn.setOnClickListener(listener);
        requestSubmitBtn.setOnClickListener(listener);
        tender_purchase_Document.setOnClickListener(listener);


    }
}
