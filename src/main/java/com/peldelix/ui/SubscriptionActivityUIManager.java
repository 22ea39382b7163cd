/*
 * Keeps references to the subscription activity's views, attaches a single click listener to them,
 * and feeds the left drawer list its adapter and item listener. It also tracks one highlighted
 * menu view, drawn in blue, and swaps fragments in fragmentContainer. The highlight in
 * lastSelected is shared state: changeBackgroundOnNewSelect moves it, and showSearchFragment
 * clears it. Every lookup goes through screen.findViewById, so the activity's layout must already
 * be set when the constructor runs.
 */
package com.peldelix.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.peldelix.R;
import com.peldelix.SubscriptionActivity;
import com.peldelix.adapter.LeftMenucategoriesAdapter;

public class SubscriptionActivityUIManager {

    private TextView drawerTextView, latestAdded, subscribeTextView, messageTextView, uploadTextView;
    private RelativeLayout plusLayout;

    private TextView drawerBackButton;

    private TextView actionBarTitle;
    private ImageView headerOverFlow;
    private ImageView headerSearch;
    private ImageView headerSetting;
    private ImageView helpOverlay;

    private TextView categoriesTab;
    private TextView contractsTab;

    private ListView drawerList;
    private LinearLayout header;

    private SubscriptionActivity screen;

    private RelativeLayout slidingLayout;
    private boolean isCategoriesSelected = true;

    /**
     * The one view currently drawn with a blue background, or null after showSearchFragment has
     * cleared it. changeBackgroundOnNewSelect compares each tap against it to tell a repeat tap
     * from a new one.
     */
    private View lastSelected;
    private int tabColor;

    /**
     * Views are looked up first, so messageTextView is already highlighted before registerViews
     * attaches any listener.
     */
    public SubscriptionActivityUIManager(SubscriptionActivity screen) {
        this.screen = screen;
        findViewsAndSetLayouts();

        tabColor = screen.getResources().getColor(R.color.orangeColor);
    }

    private void findViewsAndSetLayouts() {
        drawerTextView = (TextView) screen.findViewById(R.id.drawerTextView);
        slidingLayout = (RelativeLayout) screen.findViewById(R.id.slidingLayout);
        latestAdded = (TextView) screen.findViewById(R.id.latestAddedTextView);
        subscribeTextView = (TextView) screen.findViewById(R.id.subscribeTextView);
        messageTextView = (TextView) screen.findViewById(R.id.messageTextView);
        plusLayout = (RelativeLayout) screen.findViewById(R.id.plus_layout);
        uploadTextView = (TextView) screen.findViewById(R.id.uploadTextView);
        actionBarTitle = (TextView) screen.findViewById(R.id.subscriptionActionBarTitle);
        headerOverFlow = (ImageView) screen.findViewById(R.id.headerOverFlow);
        helpOverlay = (ImageView) screen.findViewById(R.id.helpOverlay);
        headerSearch = (ImageView) screen.findViewById(R.id.headerSearch);
        headerSetting = (ImageView) screen.findViewById(R.id.headerSetting);
        header = (LinearLayout) screen.findViewById(R.id.header);
        categoriesTab = (TextView) screen.findViewById(R.id.categoriesTab);
        contractsTab = (TextView) screen.findViewById(R.id.contractTab);
        drawerBackButton = (TextView) screen.findViewById(R.id.drawerBackButton);
        drawerList = (ListView) screen.findViewById(R.id.drawerList);

        // Starting from messageTextView means a first tap on that view counts as a repeat and is
        // ignored by changeBackgroundOnNewSelect.
        lastSelected = messageTextView;
        lastSelected.setBackgroundColor(Color.BLUE);        //lastSelected is first to be selected
    }

    public ImageView helpOverlayImageView() {
        return helpOverlay;
    }

    /**
     * To set the List Adapter to listview in order to attach it to Drawer
     *
     * @param adapter
     */
    public void setAdapter(LeftMenucategoriesAdapter adapter) {
        drawerList.setAdapter(adapter);
    }

    /**
     * To set the OnItemClickListener to Left Menu
     *
     * @param listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        drawerList.setOnItemClickListener(listener);
    }

    /**
     * To set on click listener to views used in activity and register it for click event
     *
     * @param listener
     */
    public void registerViews(View.OnClickListener listener) {
        // One listener serves all thirteen views, including helpOverlay and drawerBackButton, so
        // the listener has to tell them apart by the view it receives.
        drawerTextView.setOnClickListener(listener);
        latestAdded.setOnClickListener(listener);
        subscribeTextView.setOnClickListener(listener);
        messageTextView.setOnClickListener(listener);
        plusLayout.setOnClickListener(listener);
        uploadTextView.setOnClickListener(listener);
        headerOverFlow.setOnClickListener(listener);
        headerSearch.setOnClickListener(listener);
        helpOverlay.setOnClickListener(listener);
        categoriesTab.setOnClickListener(listener);
        contractsTab.setOnClickListener(listener);
        headerSetting.setOnClickListener(listener);
        drawerBackButton.setOnClickListener(listener);
    }

    public LinearLayout getHeaderView() {
        return header;
    }

    public TextView getLeftMenuCategoriesTab() {
        return categoriesTab;
    }

    public TextView getLeftMenuContractsTab() {
        return contractsTab;
    }

    /**
     * to execute the fragment transaction
     *
     * @param fragmentManager
     * @param fragment
     */
    public void addFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Pops the top back-stack entry, such as the "Search" entry added by showSearchFragment,
        // then replaces the container without adding to the back stack, so back cannot undo this
        // replacement.
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    public void addFragmentSubscribe(FragmentManager fragmentManager, Fragment fragment) {

        // Runs the same two steps as addFragment.
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit();

    }

    public boolean changeBackgroundOnNewSelect(View view) {
        // Returns true only when the highlight actually moves. For example, tapping
        // messageTextView right after construction returns false and changes nothing, while
        // tapping latestAdded clears messageTextView and returns true.
        if (lastSelected != null && lastSelected.equals(view)) {
            //return if this is the same view which was previously highlighted
            return false;
        }

        if (lastSelected != null){
            // A transparent background clears the old highlight.
            lastSelected.setBackgroundColor(Color.TRANSPARENT);
        }
        // view must be non-null. It becomes the single highlighted view.
        view.setBackgroundColor(Color.BLUE);
        lastSelected = view;

        return true;
    }


    public void setActionBarTitle(int resId) {
        actionBarTitle.setText(resId);
    }

    /**
     * to execute the fragment transaction
     *
     * @param fragmentManager
     * @param fragment
     */
    public void showSearchFragment(FragmentManager fragmentManager, Fragment fragment, View view) {
        // Unlike addFragment, this keeps the replaced fragment on the back stack under the name
        // "Search" so back returns to it. It also drops the highlight entirely, so the next
        // changeBackgroundOnNewSelect call always returns true.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.addToBackStack("Search");
        transaction.commit();
        if (lastSelected != null) {
            lastSelected.setBackgroundColor(Color.TRANSPARENT);
        }
        lastSelected = null;
    }

    public void showMessageSubSectorFragment(FragmentManager fragmentManager, Fragment fragment) {
        // commit throws IllegalStateException when called after the activity has saved its state.
        // The catch logs it, and the container keeps its current fragment.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment).addToBackStack("akash");
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


}
