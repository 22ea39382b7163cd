/*
 * Lists saved favourites. Each row shows an advertiser logo, name, short description and closing
 * date, with buttons to delete or share. Delete builds a session from the stored token and passkey
 * and starts a DeleteFavoriteCall with the favourite's id and this adapter. It then removes the
 * item from beanList in the same click and redraws. Share passes the bean's share text to
 * ShareText. beanList is the list given to the constructor, not a copy, so removals change the
 * caller's list too.
 */
package com.peldelix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.MyFavoritesBean;
import com.peldelix.beans.SessionBean;
import com.peldelix.network.DeleteFavoriteCall;
import com.peldelix.util.ReferenceWrapper;
import com.peldelix.util.ShareText;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<MyFavoritesBean> beanList;
	private Activity context;

	public FavoriteAdapter(Activity context, ArrayList<MyFavoritesBean> beanList) {
		inflater = LayoutInflater.from(context);
		this.beanList = beanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return beanList.size();
	}

	@Override
	public Object getItem(int position) {
		return beanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each bean's record id, not from its position.
		return beanList.get(position).getIntRecordId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_item, null, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.messagePreviewImageView);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			holder.tv_expiryDate = (TextView) convertView.findViewById(R.id.tv_expiryDate);
			holder.favoritePreviewTitle = (TextView) convertView.findViewById(R.id.favoritePreviewTitle);
			holder.favoritePreviewSubTitle = (TextView) convertView.findViewById(R.id.favoritePreviewSubTitle);
			holder.messageSectorBackground = (RelativeLayout) convertView.findViewById(R.id.messageSectorBackground);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Even positions (0, 2, 4) get the orange line drawable and odd ones (1, 3) the plain
		// colour. The background is set on every bind because recycled rows keep their old
		// background.
		if (position % 2 == 0) {
			holder.messageSectorBackground.setBackgroundResource(R.drawable.orange_left_line_bg);
		} else {
			holder.messageSectorBackground.setBackgroundResource(R.color.color_messagePreview);
		}
		final MyFavoritesBean bean = beanList.get(position);
		Glide.with(context).load(bean.getStrAdvertiserLogo()).into(holder.imageView);
		// Shows the expiryDate label, then " : ", then the closing date.
		holder.tv_expiryDate.setText(context.getResources().getString(R.string.expiryDate) + " : "
				+ bean.getDtClosingDate());
		holder.favoritePreviewTitle.setText(bean.getStrAdvertiserNameEn());
		holder.favoritePreviewSubTitle.setText(bean.getStrShortDescription());
		// Both listeners are rebuilt on every bind, each capturing this row's position and bean.
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The call receives a new SessionBean filled from the stored token id and passkey.
				ReferenceWrapper referenceWrapper = ReferenceWrapper.getInstance(context);
				SessionBean sessionBean = new SessionBean();
				sessionBean.setTokenId(referenceWrapper.getTokenId());
				sessionBean.setPasskey(referenceWrapper.getPasskey());
				DeleteFavoriteCall deleteFavoriteCall = new DeleteFavoriteCall(sessionBean,
						bean.getIntUserFavoriteRecordId() + "", FavoriteAdapter.this);
				deleteFavoriteCall.start();
				// Removes by the position captured at bind time. notifyDataSetChanged then rebinds
				// the rows, so the remaining items get new positions and fresh listeners.
				beanList.remove(position);
				notifyDataSetChanged();
			}
		});
		holder.iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShareText.shareText(bean.getShareText(), context);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private ImageView imageView, iv_delete, iv_share;
		private TextView favoritePreviewTitle, favoritePreviewSubTitle, tv_expiryDate;
		private RelativeLayout messageSectorBackground;
	}
}
