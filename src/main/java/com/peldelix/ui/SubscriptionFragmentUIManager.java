/*
 * Wraps the subscription form's views: three choice fields for country, category and period, their
 * drop buttons, two tappable promo lines and the next button. visiblePopup is the routing state:
 * the caller sets it to the popup being shown, and setSelection and setSelectionId then write the
 * chosen text and id to the matching field. getSubscriptionPeriodText pulls the leading number out
 * of the displayed period text.
 */
package com.peldelix.ui;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peldelix.R;

public class SubscriptionFragmentUIManager {
    private TextView categoryDropDown, subscriptionCategoryTextView;
    private TextView periodDropDown, subscriptionPeriodTextView;
    private TextView countryDropBtn, subscriptionCountryTextView, tv_subscribeWeekly, tv_subscribePrivate;
    private Button nextBtn, btn_subscribeViaInapp;
    /**
     * Defaults to 0, which matches no case, so setSelection and setSelectionId ignore their input
     * until setVisiblePopup is called with 3, 4 or 5.
     */
    private byte visiblePopup;
    /**
     * Ids of the chosen country, category and period, held apart from the displayed text and null
     * until set.
     */
    private String countrySelectionId;
    private String categorySelectionId;
    private String periodSelectionId;

    public SubscriptionFragmentUIManager(View view, Context context) {
        countryDropBtn = (TextView) view.findViewById(R.id.subscriptionCountryDropButton);
        categoryDropDown = (TextView) view.findViewById(R.id.subscriptionFragmentCategoryDropBtn);
        periodDropDown = (TextView) view.findViewById(R.id.subscriptionFragmentPeriodDropBtn);
        nextBtn = (Button) view.findViewById(R.id.subscriptionFragmentNextBtn);
        btn_subscribeViaInapp = (Button) view.findViewById(R.id.btn_subscribeViaInapp);
        subscriptionCountryTextView = (TextView) view.findViewById(R.id.subscriptionCountryTextView);
        tv_subscribeWeekly = (TextView) view.findViewById(R.id.tv_subscribeWeekly);
        subscriptionCategoryTextView = (TextView) view.findViewById(R.id.subscriptionFragmentCategoryEditText);
        subscriptionPeriodTextView = (TextView) view.findViewById(R.id.subscriptionFragmentPeriodEditText);
        tv_subscribePrivate = (TextView) view.findViewById(R.id.tv_subscribePrivate);

        // Appends the fromhere string in blue (#0066CC) after a space, then two line breaks, and
        // parses the whole string as HTML into styled text. The next line builds
        // tv_subscribePrivate the same way.
        tv_subscribeWeekly.setText(Html.fromHtml(context.getText(R.string.subscribeWeekly) + "<font color=#0066CC> " + context.getText(R.string.fromhere) + "</font><br><br>"));
        tv_subscribePrivate.setText(Html.fromHtml(context.getText(R.string.subscribeWeeklyInPrivate) + "<font color=#0066CC> " + context.getText(R.string.fromhere) + "</font><br><br>"));


    }

    /**
     * Category Text
     * @return
     */
    public TextView getCategoryTextView() {
        return subscriptionCategoryTextView;
    }

    /**
     * Period Text
     * @return
     */
    public TextView getPeriodTextView() {
        return subscriptionPeriodTextView;
    }
// to hide or vissible "tv_subscribeWeekly" textview
    public void setInappLineVisibility(int visibility) {
        tv_subscribeWeekly.setVisibility(visibility);
    }

    public void setPrivateInappLineVisibility(int visibility) {
        tv_subscribePrivate.setVisibility(visibility);
    }

    // popup ids: 3 = country, 4 = category, 5 = period
    public void setSelection(String text) {
        // Any value other than 3, 4 or 5 falls through without touching a field.
        switch (visiblePopup) {
            case 5:
                subscriptionPeriodTextView.setText(text);
                break;
            case 4:
                subscriptionCategoryTextView.setText(text);
                break;
            case 3:
                try {
                    subscriptionCountryTextView.setText(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public String getSubscriptionPeriodText() {
        String num="";
        try {
            // Returns the text before the first space, so "12 Months" gives "12". Empty text gives
            // "". Text with no space makes indexOf return -1, substring then throws, and the catch
            // also leaves "".
            if(subscriptionPeriodTextView.getText().toString().length()>0){
                num=subscriptionPeriodTextView.getText().toString().substring(0,subscriptionPeriodTextView.getText().toString().indexOf(' '));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    return num;
    }
    public void setSelectionId(String text) {
        // Uses the same routing as setSelection, so call both while visiblePopup still holds the
        // popup that produced the choice; otherwise the text and id land in different fields.
        switch (visiblePopup) {
            case 5:
                setPeriodSelectionId(text);
                break;
            case 4:
                setCategorySelectionId(text);
                break;
            case 3:
                setCountrySelectionId(text);
                break;
        }
    }

    /**
     * to set on click listener to views used in activity and register it for click event
     *
     * @param listener
     */

    public void registerViews(View.OnClickListener listener) {
        // Both the drop buttons and the text fields next to them get the shared listener.
        // btn_subscribeViaInapp gets no listener and is hidden here instead.
        countryDropBtn.setOnClickListener(listener);
        nextBtn.setOnClickListener(listener);
        categoryDropDown.setOnClickListener(listener);
        periodDropDown.setOnClickListener(listener);
        subscriptionCategoryTextView.setOnClickListener(listener);
        tv_subscribeWeekly.setOnClickListener(listener);
        subscriptionCountryTextView.setOnClickListener(listener);
        subscriptionPeriodTextView.setOnClickListener(listener);
        btn_subscribeViaInapp.setVisibility(View.GONE);
        tv_subscribePrivate.setOnClickListener(listener);
    }

    public TextView getCountryTextView() {
        return subscriptionCountryTextView;
    }

    public byte getVisiblePopup() {
        return visiblePopup;
    }

    public void setVisiblePopup(byte visiblePopup) {
        this.visiblePopup = visiblePopup;
    }

    public String getCountrySelectionId() {
        return countrySelectionId;
    }

    public void setCountrySelectionId(String countrySelectionId) {
        this.countrySelectionId = countrySelectionId;
    }

    public String getCategorySelectionId() {
        return categorySelectionId;
    }

    public void setCategorySelectionId(String categorySelectionId) {
        this.categorySelectionId = categorySelectionId;
    }

    public String getPeriodSelectionId() {
        return periodSelectionId;
    }

    public void setPeriodSelectionId(String periodSelectionId) {
        this.periodSelectionId = periodSelectionId;
    }
}
