/*
 * Shows comments as chat rows. Every row layout holds two blocks: one for comments whose sender
 * flag is "1" and one for all other comments. getView shows exactly one block per comment and
 * fills only that block's name, text, time, bubble background and avatar. Views are cached in a
 * ViewHolder stored in the row's tag, so the hidden block of a recycled row may still hold values
 * from an earlier comment.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.beans.CommentsBean;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Held by reference, and count, items and rows read it directly.
     */
    private ArrayList<CommentsBean> beanList;
    private Context context;

    public ChatAdapter(Context context, ArrayList<CommentsBean> beanList)
    {
        inflater = LayoutInflater.from(context);
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return beanList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell comments apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The holder is local, either newly filled or taken from a recycled row's tag.
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_chat, null, false);

            holder = new ViewHolder();
            holder.iv_senderImage = (ImageView) convertView.findViewById(R.id.iv_senderImage);
            holder.tv_senderComment = (TextView) convertView.findViewById(R.id.tv_senderComment);
            holder.tv_senderDateTime = (TextView) convertView.findViewById(R.id.tv_senderDateTime);

            holder.iv_recieverImage = (ImageView) convertView.findViewById(R.id.iv_recieverImage);
            holder.tv_recieverComment = (TextView) convertView.findViewById(R.id.tv_recieverComment);
            holder.tv_recieverdateTime = (TextView) convertView.findViewById(R.id.tv_recieverdateTime);

            holder.rl_sender = (RelativeLayout) convertView.findViewById(R.id.rl_sender);
            holder.rl_reciever = (RelativeLayout) convertView.findViewById(R.id.rl_reciever);

            holder.rl_recieverBackground = (RelativeLayout) convertView.findViewById(R.id.rl_recieverBackground);
            holder.rl_senderBackground = (RelativeLayout) convertView.findViewById(R.id.rl_senderBackground);

            holder.tv_senderName = (TextView) convertView.findViewById(R.id.tv_senderName);
            holder.tv_recieverName = (TextView) convertView.findViewById(R.id.tv_recieverName);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentsBean bean = beanList.get(position);

        // A sender flag of "1" selects the sender block, and any other value, such as "0", selects
        // the receiver block. Each branch sets the visibility of both blocks because a recycled
        // row may have shown the other one.
        if (bean.getSender().equalsIgnoreCase("1"))
        {
            holder.rl_sender.setVisibility(View.VISIBLE);
            holder.rl_reciever.setVisibility(View.GONE);
            holder.tv_senderComment.setText(bean.getStrComments());
            holder.tv_senderDateTime.setText(bean.getDtSendOn());
            // The name is first and last name joined by one space, giving "<first> <last>".
            holder.tv_senderName.setText(bean.getStrFirstName() + " " + bean.getStrLastName());
            // An owner flag of "1" picks the blue bubble and any other value picks green,
            // whichever block is shown.
            if (bean.getIsOwner().equalsIgnoreCase("1"))
            {
                holder.rl_senderBackground.setBackgroundResource(R.drawable.cirular_blue_chat);
            }
            else
            {
                holder.rl_senderBackground.setBackgroundResource(R.drawable.cirular_green);
            }

            // Any exception while starting the avatar load is printed and swallowed. The row is
            // still returned with its text filled, and the image view keeps whatever it showed
            // before.
            try
            {
                Glide.with(context)
                        .load(bean.getStrImageUrl())
                        .into(holder.iv_senderImage);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // The receiver branch mirrors the sender branch, swapping which block is shown and
            // filling only the receiver views.
            holder.rl_reciever.setVisibility(View.VISIBLE);
            holder.rl_sender.setVisibility(View.GONE);
            holder.tv_recieverComment.setText(bean.getStrComments());
            holder.tv_recieverdateTime.setText(bean.getDtSendOn());
            holder.tv_recieverName.setText(bean.getStrFirstName() + " " + bean.getStrLastName());

            // The same owner test chooses blue or green for the receiver bubble.
            if (bean.getIsOwner().equalsIgnoreCase("1"))
            {
                holder.rl_recieverBackground.setBackgroundResource(R.drawable.cirular_blue_chat);
            }
            else
            {
                holder.rl_recieverBackground.setBackgroundResource(R.drawable.cirular_green);
            }
            // An exception here is handled the same way as in the sender branch, so a failed load
            // never stops the row from being returned.
            try
            {
                Glide.with(context)
                        .load(bean.getStrImageUrl())
                        .into(holder.iv_recieverImage);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Holds both blocks' views, so each recycled row can switch sides without calling findViewById
     * again.
     */
    private class ViewHolder
    {
        private TextView tv_senderComment, tv_senderDateTime, tv_recieverComment, tv_recieverdateTime, tv_senderName,
                tv_recieverName;

        private ImageView iv_senderImage, iv_recieverImage;
        private RelativeLayout rl_sender, rl_reciever, rl_recieverBackground, rl_senderBackground;
    }
}
