/*
 * Shows a list of subscription entries, each with a name and an on/off switch, filters them by
 * name and turns the switch states into one text string. Both constructors copy the given beans
 * into listToShow, which getView and filter work on, while beanList stays the full set that
 * updateView reads. The switch writes straight into the bean, so updateView reflects every toggle,
 * including beans hidden by a filter. The value of method has to fit all three of getView, filter
 * and updateView, since each switches on it separately.
 */
package com.peldelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldelix.R;
import com.peldelix.beans.ManageSubscriptionBean;
import com.peldelix.util.SwitchButton;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One adapter serves several subscription pick lists. `method` selects which name is shown,
 * filtered and serialised. `statusType` selects which status flag the switch toggles.
 */
public class ManageSubscriptionCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ManageSubscriptionBean> beanList, listToShow;
    /**
     * Overwritten on every bind; only valid within one getView call.
     */
    private ViewHolder holder;
    /**
     * Codes handled are 6, 7, 8, 9, 15 and 22; getView shows the city name for any other code, 22
     * included.
     */
    private byte method;
    private int hideColor;
    private int statusType;

    /**
     * This constructor leaves statusType at 0, so the switch toggles cityStatus.
     */
    public ManageSubscriptionCityAdapter(Context context, ArrayList<ManageSubscriptionBean> beanList, byte method) {
        this.beanList = beanList;
        this.method = method;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
        hideColor = context.getResources().getColor(R.color.text_color_dark_grey);
    }

    public ManageSubscriptionCityAdapter(Context context, ArrayList<ManageSubscriptionBean> beanList, byte method, int statusType) {
        this.beanList = beanList;
        this.method = method;
        listToShow = new ArrayList<>();
        listToShow.addAll(beanList);
        inflater = LayoutInflater.from(context);
        hideColor = context.getResources().getColor(R.color.text_color_dark_grey);
        this.statusType = statusType;
    }

    @Override
    public int getCount() {
        return listToShow.size();
    }

    @Override
    public Object getItem(int position) {
        return listToShow.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent; the child lookups happen only for new rows.
            convertView = inflater.inflate(R.layout.manage_subscription_popup_item, null, false);
            holder = new ViewHolder();
            holder.manageCityTitle = (TextView) convertView.findViewById(R.id.subscriptionCityTitle);
            holder.switchButton = (SwitchButton) convertView.findViewById(R.id.switch_button);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Rows index listToShow, so positions follow the current filter.
        final ManageSubscriptionBean bean = listToShow.get(position);

        // Example: method 8 titles each row with the sector name, while method 22 falls to default
        // and shows the city name.
        switch (method) {
            case 6:
                holder.manageCityTitle.setText(bean.getCountryNameEn());
                break;
            case 7:
                holder.manageCityTitle.setText(bean.getCategoryNameEn());
                break;
            case 8:
                holder.manageCityTitle.setText(bean.getSectorNameEn());
                break;
            case 9:
                holder.manageCityTitle.setText(bean.getSubSectorNameEn());
                break;
            case 15:
                holder.manageCityTitle.setText(bean.getAdvertiserNameEn());
                break;
            default:
                holder.manageCityTitle.setText(bean.getCityNameEn());
                break;
        }
        // The switch is on when either cityStatus or status is non-zero, whichever one the
        // listener flips. Example: cityStatus 0 and status 2 show as on.
        if (bean.getCityStatus() == 0 && bean.getStatus() == 0)
            holder.switchButton.setChecked(false);
        else
            holder.switchButton.setChecked(true);

        // Set after setChecked and replaced on each bind, so it captures the bean now shown in
        // this row.
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // With statusType == 1 the switch flips status, otherwise cityStatus. A flip turns 0
                // into 1 and any non-zero value into 0.
                if (statusType != 1) {
                    if (bean.getCityStatus() == 0)
                        bean.setCityStatus(1);
                    else
                        bean.setCityStatus(0);
                } else {
                    if (bean.getStatus() == 0)
                        bean.setStatus(1);
                    else
                        bean.setStatus(0);
                }
            }
        });
        return convertView;
    }

    /**
     * Null or empty text restores the full list; otherwise the name picked by method is
     * upper-cased with the default locale and must contain text unchanged. Method 9 checks the
     * sub-sector name and also the advertiser name when present, 22 checks the city name, and any
     * other code keeps nothing.
     */
    public void filter(String text) {
        listToShow.clear();
        if (text == null || text.equals("")) {
            listToShow.addAll(beanList);
        } else {
            for (ManageSubscriptionBean userData : beanList) {
                switch (method) {
                    case 6:
                        if (userData.getCountryNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                        break;
                    case 7:
                        if (userData.getCategoryNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                        break;
                    case 8:
                        if (userData.getSectorNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                        break;
                    case 9:
                        if (userData.getSubSectorNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                        if (userData != null && userData.getAdvertiserNameEn() != null && userData.getAdvertiserNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                        break;
                    case 15:
                        if (userData != null && userData.getAdvertiserNameEn() != null && userData.getAdvertiserNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                        break;
                    case 22:
                        if (userData.getCityNameEn().toUpperCase(Locale.getDefault()).contains(text)) {
                            listToShow.add(userData);
                        }
                    default:
                        break;
                }
            }
        }

        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    /**
     * Serialises beanList, not the filtered view, as entries ending in ';' with fields joined by
     * ':'. Method 6 writes countryId and status; 7 and 22 write cityId and cityStatus; 8 and 9 add
     * categoryId or sectorId; 15 writes advertiserId and cityStatus. Example: method 8 with beans
     * (city 4, cityStatus 1, category 2) and (city 5, cityStatus 0, category 2) gives
     * "4:1:2;5:0:2;". Any other method, or an empty list, gives an empty string.
     */
    public String updateView() {

        String updateStatus = "";
        for (ManageSubscriptionBean bean : beanList) {
            switch (method) {
                case 6:
                    updateStatus = updateStatus + bean.getCountryId() + ":" + bean.getStatus() + ";";
                    break;
                case 7:
                    updateStatus = updateStatus + bean.getCityId() + ":" + bean.getCityStatus() + ";";
                    break;
                case 8:
                    updateStatus = updateStatus + bean.getCityId() + ":" + bean.getCityStatus() + ":" + bean.getCategoryId() + ";";
                    break;
                case 9:
                    updateStatus = updateStatus + bean.getCityId() + ":" + bean.getCityStatus() + ":" + bean.getSectorId() + ";";
                    break;
                case 15:
                    updateStatus = updateStatus + bean.getAdvertiserId() + ":" + bean.getCityStatus() + ";";
                    break;
                case 22:
                    updateStatus = updateStatus + bean.getCityId() + ":" + bean.getCityStatus() + ";";
                    break;
            }
        }

        return updateStatus;
    }

    private class ViewHolder {
        private TextView manageCityTitle;
        private SwitchButton switchButton;
    }
}
