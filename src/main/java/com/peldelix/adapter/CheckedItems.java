package com.peldelix.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * The items of a pick list that the user checked. A row view is reused for other items as the list
 * scrolls, so the check is kept with the item, and each row's checkbox is bound to it.
 */
class CheckedItems<T> {
	private final ArrayList<T> items = new ArrayList<T>();

	/** Shows on the row's checkbox whether its item is checked, and keeps what the user changes there. */
	void bind(CheckBox checkBox, final T item) {
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(items.contains(item));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					items.add(item);
				} else {
					items.remove(item);
				}
			}
		});
	}
}
