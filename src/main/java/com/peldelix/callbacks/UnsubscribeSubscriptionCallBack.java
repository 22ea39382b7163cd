package com.peldelix.callbacks;

/**
 * Marks the receiver of UnsubscribeSubscribeSubscriptionCall. The call reports nothing back: the
 * list row is updated at once.
 */
public interface UnsubscribeSubscriptionCallBack {
}
