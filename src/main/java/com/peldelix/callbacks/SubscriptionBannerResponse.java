package com.peldelix.callbacks;

import com.peldelix.beans.GetBannerBean;

import java.util.ArrayList;

/**
 * Result of GetBannerToDisplay: the banners of the subscription screen.
 */
public interface SubscriptionBannerResponse {
    void onBannerResponse(ArrayList<GetBannerBean> bannerList);
}
