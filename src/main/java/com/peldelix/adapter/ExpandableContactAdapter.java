/*
 * Builds a one-group expandable list of contact details. The group is a title header that changes
 * colour and swaps a plus icon for a minus icon when opened. Each of the four rows shows a label,
 * an icon and the value passed in. The label, icon and value arrays are indexed by the same
 * childPosition and must keep the same order, so index 2 yields the email label, the email icon
 * and strUserEmailId. Labels, title and both colours are read from resources once, in the
 * constructor.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldelix.R;

/**
 * Expandable contact block: one group, its title and four rows: telephone, fax, email and mobile.
 */
public class ExpandableContactAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private String[] childList, childContentList;
	/**
	 * Keeps the same order as childList and childContentList; adding a row means adding an entry
	 * to all three arrays.
	 */
	private int[] childCompoundList = new int[] { R.drawable.telephone_icon, R.drawable.fax_icon, R.drawable.email_icon, R.drawable.mobile_icon};
	private String title;
	/**
	 * Resolved to colour ints once, so getGroupView only picks between them.
	 */
	private int nonExpandedColor, expandedColor;

	public ExpandableContactAdapter(Context context, String strPhone, String strFax, String strUserEmailId,
			String strMobileNumber) {
		inflater = LayoutInflater.from(context);
		childList = new String[4];
		Resources res = context.getResources();

		childList[0] = res.getString(R.string.telephone);
		childList[1] = res.getString(R.string.fax);
		childList[2] = res.getString(R.string.email);
		childList[3] = res.getString(R.string.mobile);

		title = res.getString(R.string.contactDetails);

		nonExpandedColor = res.getColor(R.color.text_color_dark_grey);
		expandedColor = res.getColor(R.color.text_color_blue);
		// Stored in label order, so strFax sits at index 1, beside the fax label and fax icon.
		childContentList = new String[] { strPhone, strFax, strUserEmailId, strMobileNumber };
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The group has four children, the length of the label array.
		return childList.length;
	}

	@Override
	public int getGroupCount() {
		// One group: the contact details are one block.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return title;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Only childPosition picks the row, as there is one group.
		return childList[childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		// With getGroupCount returning 1, the only group id ever returned is 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, not values tied to the data they show.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	private class GroupHolder {
		private TextView manageSubscription;
		private ImageView groupIndicator;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manage_subscription_header_item, null, false);
			groupHolder = new GroupHolder();

			groupHolder.manageSubscription = (TextView) convertView.findViewById(R.id.manageSubscriptionHeaderTitle);
			groupHolder.groupIndicator = (ImageView) convertView.findViewById(R.id.groupIndicator);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		groupHolder.manageSubscription.setText(title);
		// Opened: expandedColor with the minus icon. Closed: nonExpandedColor with the plus icon.
		if (isExpanded) {
			groupHolder.manageSubscription.setTextColor(expandedColor);
			groupHolder.groupIndicator.setBackgroundResource(R.drawable.accordion_minus_icon);
		} else {
			groupHolder.manageSubscription.setTextColor(nonExpandedColor);
			groupHolder.groupIndicator.setBackgroundResource(R.drawable.accordion_plus_icon);
		}
		return convertView;
	}

	private class ChildHolder {
		private TextView childTitleView, childContentView;
		private ImageView childIconView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.expandable_contact_child_item, null, false);
			childHolder = new ChildHolder();

			childHolder.childTitleView = (TextView) convertView.findViewById(R.id.contactChildTitle);
			childHolder.childContentView = (TextView) convertView.findViewById(R.id.contactChildContent);
			childHolder.childIconView = (ImageView) convertView.findViewById(R.id.contactIcon);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		childHolder.childTitleView.setText(childList[childPosition]);
		childHolder.childIconView.setBackgroundResource(childCompoundList[childPosition]);
		childHolder.childContentView.setText(childContentList[childPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
