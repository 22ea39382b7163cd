package com.peldelix.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldelix.R;

/**
 * Holds the search screen's two tabs (quick and advanced) and the choices the search popups make.
 * The quick tab starts selected. The search type view's tag is "0" until a type is chosen, and the
 * date type label starts as "Date Types"; the screen reads both as "nothing chosen yet".
 */
public class SearchFragmentUIManager {

	/**
	 * Date views; the screen reads their text directly.
	 */
	public TextView fromDateTextView, toDateTextView, searchDateTextView;

	private TextView quickSearchTab, advanceSearchTab;
	private LinearLayout quickSearchContainer, advanceSearchContainer;
	private RelativeLayout rl_searchType;
	private TextView searchTypeTextView;
	private EditText quickSearchKeyword, searchKeyWord;
	private TextView quickSearchSelectKeyWordBlueBtn;
	private LinearLayout searchCountryInnerContainer, searchCityInnerContainer,
			searchCategoryInnerContainer, searchAdvertiserInnerContainer, searchDateInnerContainer;
	private TextView searchCountryTextView, searchCityTextView, searchCategoryTextView,
			searchAdvertiserTextView;
	private CheckBox mySubscriptionCheckBox;
	private Button searchButton;

	private boolean advanceSearchSelected = false;

	/**
	 * Comma-joined ids from the popups. They start empty, never null. The country ids keep the
	 * trailing comma the popup leaves on them.
	 */
	private String countrySelectionId = "", categorySelectionId = "", citySelectionId = "",
			advertiserSelectionId = "";
	/**
	 * Date type code from DatetypePopup: 1 expired, 2 entered, 3 opened; empty until chosen.
	 */
	private String dateType = "";

	public SearchFragmentUIManager(View mainView) {
		quickSearchTab = (TextView) mainView.findViewById(R.id.search_screen_quick_search_text_view);
		advanceSearchTab = (TextView) mainView.findViewById(R.id.search_screen_advance_search_text_view);
		quickSearchContainer = (LinearLayout) mainView.findViewById(R.id.quickSearchContainer);
		advanceSearchContainer = (LinearLayout) mainView.findViewById(R.id.advanceSearchContainer);
		rl_searchType = (RelativeLayout) mainView.findViewById(R.id.rl_searchType);
		searchTypeTextView = (TextView) mainView.findViewById(R.id.searchTypeTextView);
		quickSearchKeyword = (EditText) mainView.findViewById(R.id.quickSearchKeyword);
		quickSearchSelectKeyWordBlueBtn = (TextView) mainView.findViewById(R.id.quickSearchSelectKeyWordBlueBtn);
		searchKeyWord = (EditText) mainView.findViewById(R.id.searchKeyWord);
		searchCountryInnerContainer = (LinearLayout) mainView.findViewById(R.id.searchCountryInnerContainer);
		searchCityInnerContainer = (LinearLayout) mainView.findViewById(R.id.searchCityInnerContainer);
		searchCategoryInnerContainer = (LinearLayout) mainView.findViewById(R.id.searchCategoryInnerContainer);
		searchAdvertiserInnerContainer = (LinearLayout) mainView.findViewById(R.id.searchAdvertiserInnerContainer);
		searchDateInnerContainer = (LinearLayout) mainView.findViewById(R.id.searchDateInnerContainer);
		searchCountryTextView = (TextView) mainView.findViewById(R.id.searchCountryTextView);
		searchCityTextView = (TextView) mainView.findViewById(R.id.searchCityTextView);
		searchCategoryTextView = (TextView) mainView.findViewById(R.id.searchCategoryTextView);
		searchAdvertiserTextView = (TextView) mainView.findViewById(R.id.searchAdvertiserTextView);
		searchDateTextView = (TextView) mainView.findViewById(R.id.searchDateTextView);
		fromDateTextView = (TextView) mainView.findViewById(R.id.fromDateTextView);
		toDateTextView = (TextView) mainView.findViewById(R.id.toDateTextView);
		mySubscriptionCheckBox = (CheckBox) mainView.findViewById(R.id.mySubscriptionCheckBox);
		searchButton = (Button) mainView.findViewById(R.id.advanceSearchScreenSearchButton);
	}

	/**
	 * One listener serves every row, tab and button, so it must branch on view id.
	 */
	public void registerViews(View.OnClickListener clickListener) {
		searchAdvertiserInnerContainer.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		advanceSearchTab.setOnClickListener(clickListener);
		quickSearchTab.setOnClickListener(clickListener);
		searchDateInnerContainer.setOnClickListener(clickListener);
		fromDateTextView.setOnClickListener(clickListener);
		toDateTextView.setOnClickListener(clickListener);
		searchCountryInnerContainer.setOnClickListener(clickListener);
		searchCityInnerContainer.setOnClickListener(clickListener);
		searchCategoryInnerContainer.setOnClickListener(clickListener);
		rl_searchType.setOnClickListener(clickListener);
		quickSearchSelectKeyWordBlueBtn.setOnClickListener(clickListener);
		showSelectedTab();
	}

	/**
	 * Selects the other tab. Both tab labels call this, so only the tab that is not selected is
	 * left clickable.
	 */
	public void switchTabs() {
		advanceSearchSelected ^= true;
		showSelectedTab();
	}

	private void showSelectedTab() {
		quickSearchTab.setBackgroundResource(advanceSearchSelected ? R.color.text_color_white : R.drawable.yellow_bottom_line_bg);
		advanceSearchTab.setBackgroundResource(advanceSearchSelected ? R.drawable.yellow_bottom_line_bg : R.color.text_color_white);
		quickSearchTab.setClickable(advanceSearchSelected);
		advanceSearchTab.setClickable(!advanceSearchSelected);
		quickSearchContainer.setVisibility(advanceSearchSelected ? View.GONE : View.VISIBLE);
		advanceSearchContainer.setVisibility(advanceSearchSelected ? View.VISIBLE : View.GONE);
	}

	public boolean isAdvanceSearchSelected() {
		return advanceSearchSelected;
	}

	/**
	 * @return 1 when the search is limited to the user's subscriptions, else 0
	 */
	public int searchWithInMySubscription() {
		return mySubscriptionCheckBox.isChecked() ? 1 : 0;
	}

	/**
	 * Its tag holds the chosen type: "0" none, "1" live tenders, "2" archives, "3" contracts.
	 */
	public TextView getSearchTypeTextView() {
		return searchTypeTextView;
	}

	public TextView getFromTextView() {
		return fromDateTextView;
	}

	public TextView getToTextView() {
		return toDateTextView;
	}

	/**
	 * The advanced tab's keyword.
	 */
	public EditText getSearchKeyWord() {
		return searchKeyWord;
	}

	/**
	 * The quick tab's keyword.
	 */
	public EditText getQuickSearchKeyword() {
		return quickSearchKeyword;
	}

	public String fromDate() {
		return String.valueOf(fromDateTextView.getText());
	}

	public String toDate() {
		return String.valueOf(toDateTextView.getText());
	}

	/**
	 * Updates the label only; pair it with setDateType's code.
	 */
	public void setDateType(String label, String code) {
		searchDateTextView.setText(label);
		dateType = code;
	}

	public String getDateType() {
		return dateType;
	}

	public void setCountries(String countries) {
		searchCountryTextView.setText(countries);
	}

	public String getCountrySelectionId() {
		return countrySelectionId;
	}

	public void setCountrySelectionId(String countrySelectionId) {
		this.countrySelectionId = countrySelectionId;
	}

	public void setCategories(String categories) {
		searchCategoryTextView.setText(categories);
	}

	public String getCategorySelectionId() {
		return categorySelectionId;
	}

	public void setCategorySelectionId(String categorySelectionId) {
		this.categorySelectionId = categorySelectionId;
	}

	public void setCities(String cities) {
		searchCityTextView.setText(cities);
	}

	public String getCitySelectionId() {
		return citySelectionId;
	}

	public void setCitySelectionId(String citySelectionId) {
		this.citySelectionId = citySelectionId;
	}

	public void setAdvertisers(String advertisers) {
		searchAdvertiserTextView.setText(advertisers);
	}

	public String getAdvertiserSelectionId() {
		return advertiserSelectionId;
	}

	public void setAdvertiserSelectionId(String advertiserSelectionId) {
		this.advertiserSelectionId = advertiserSelectionId;
	}
}
