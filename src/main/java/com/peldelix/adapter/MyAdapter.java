/*
 * Backs a language spinner over ContentLanguage items. The closed spinner always shows the short
 * form of the language marked as selected, whatever position is chosen. The dropdown shows a fixed
 * header at position 0. From position 1 on, it shows rows with the language name and a
 * Glide-loaded flag, with a state that follows the item's selected flag.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.response.ContentLanguage;

import java.util.List;

public class MyAdapter extends ArrayAdapter<ContentLanguage> {

	private Context mContext;
	private List<ContentLanguage> languages = null;
	private boolean isFromView = false;

	public MyAdapter(Context context, int resource, List<ContentLanguage> objects) {
		super(context, resource, objects);
		this.mContext = context;
		this.languages = objects;
		myAdapter =this;

	}
	private MyAdapter myAdapter;
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Position 0 is never bound to its ContentLanguage; it always gets the untagged first_item
		// header.
		if (position == 0) {
			return getFirstView(parent);

		} else {
			return getCustomView(position, convertView, parent);
		}
	}

	private View getFirstView(ViewGroup parent) {
		return LayoutInflater.from(mContext).inflate(R.layout.first_item, parent, false);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The position is ignored here; the label depends only on which item is flagged as
		// selected.
		return getNothingSelectedView(parent, position);
	}

	private View getNothingSelectedView(ViewGroup parent, int pos) {
		View noSelectionView = LayoutInflater.from(mContext).inflate(R.layout.spinner_no_selection, parent, false);
		TextView title = (TextView) noSelectionView.findViewById(R.id.txt_language);
		// Every item is checked, so if several are selected the last one wins. If none is
		// selected, the label keeps the layout's own text.
		for (ContentLanguage language : languages) {
			if (language.isSelected()) {
				title.setText(language.getStrLanguageShortForm());
			}
		}
		return noSelectionView;
	}

	private View getCustomView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The tag check matters because a recycled header from position 0 carries no holder. Such
		// a view is replaced rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
			holder = new ViewHolder();
			holder.mTextView = (TextView) convertView.findViewById(R.id.text);
			holder.flag_icon = (ImageView) convertView.findViewById(R.id.img_flag);
			holder.root = (LinearLayout)convertView.findViewById(R.id.root_f);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.mTextView.setText(languages.get(position).getStrLanguage());
		holder.mTextView.setSelected(languages.get(position).isSelected());
		// Only the selected language's row is enabled.
		holder.root.setEnabled(languages.get(position).isSelected());
		Glide.with(mContext).load(languages.get(position).getStrLanguageFlag()).into(holder.flag_icon);
		isFromView = true;
		isFromView = false;
		return convertView;
	}

	private class ViewHolder {
		private TextView mTextView;
		private ImageView flag_icon;
		LinearLayout root; 
	}
}
