/*
 * Binds ProjectList entries into a RecyclerView of project cards: onCreateViewHolder inflates
 * project_item and looks its views up once in ViewHolder, and onBindViewHolder fills them from the
 * entry at that position. A card shows a status on a colour taken from the entry, title, category,
 * type, a request number, city, a Glide-loaded image and an optional days-remaining pair. Tapping
 * a card opens the entry's Redirect followed by the constructor's userId through an ACTION_VIEW
 * intent.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldelix.R;
import com.peldelix.network.ProjectList;

import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    private List<ProjectList> projectLists;
    private Context context;
    /**
     * Appended to every project's Redirect when its card is tapped.
     */
    private String userId;
    public ProjectAdapter(List<ProjectList> projectLists, Context context,String userId) {
        this.projectLists = projectLists;
        this.context = context;
        this.userId=userId;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView status,title,category,order,type,days,remains,location;
        ImageView img_project;
        RelativeLayout rl;
        ViewHolder(View view) {
            super(view);

            status = view.findViewById(R.id.txt_status);
            title = view.findViewById(R.id.txt_title);
            category = view.findViewById(R.id.txt_category);
            order = view.findViewById(R.id.txt_order);
            type = view.findViewById(R.id.txt_type);
            days = view.findViewById(R.id.txt_days);
            remains = view.findViewById(R.id.txt_remains);
            location = view.findViewById(R.id.txt_location);
            img_project = view.findViewById(R.id.img_project);
            rl = view.findViewById(R.id.rl);

        }
    }


    @Override
    public ProjectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it here; RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.project_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProjectList project = projectLists.get(position);
        Glide.with(context).load(project.DefaultImage).into(holder.img_project);

        holder.status.setText(project.Status);
        // StatusColor has to be a string Color.parseColor accepts, such as "#RRGGBB" or a colour
        // name; the colour is set on every bind because holders are reused.
        holder.status.setBackgroundColor(Color.parseColor(project.StatusColor));
        holder.title.setText(project.Title);
        holder.category.setText(project.Category);
        holder.type.setText(project.Type);
        // An OrderNo of 1045 is shown as "REQ # 1045".
        holder.order.setText(String.format("REQ # %s", project.OrderNo));
        holder.location.setText(project.City);

        // DaysRemain is read as space-separated words. The first goes to days and the next two to
        // remains, so "12 days left" shows "12" and "days left", and "12 days" shows "12" and
        // "days". Any words after the third are dropped.
        if (project.DaysRemain != null && !project.DaysRemain.trim().equalsIgnoreCase("") && project.DaysRemain.trim().contains(" ")) {
            holder.days.setVisibility(View.VISIBLE);
            holder.remains.setVisibility(View.VISIBLE);
            String remain[] = project.DaysRemain.split(" ");
            holder.days.setText(remain[0]);
            holder.remains.setText(remain.length > 2 ? String.format("%s %s", remain[1], remain[2]) : remain[1]);
        } else {
            // INVISIBLE rather than GONE keeps the two views' space for entries without a value,
            // and both are made visible again above because holders are reused.
            holder.days.setVisibility(View.INVISIBLE);
            holder.remains.setVisibility(View.INVISIBLE);
        }

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(project.Redirect+userId));
                // Starting an activity from a Context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK, so with it the intent starts whichever context was
                // passed in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return projectLists.size();
    }
}
