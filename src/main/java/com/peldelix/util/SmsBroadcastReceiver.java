package com.peldelix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the activation code in two ways:
 * <ul>
 * <li>{@link SmsRetriever#SMS_RETRIEVED_ACTION}, after SmsRetrieverClient.startSmsUserConsent:
 * a successful broadcast carries the consent intent, handed to
 * {@link SmsBroadcastReceiverListener#onSuccess(Intent)} to be started for result; a time-out
 * goes to {@link SmsBroadcastReceiverListener#onFailure()};</li>
 * <li>the local broadcast "otp_action", whose extra {@link #EXTRA_OTP} holds the code, goes to
 * {@link SmsBroadcastReceiverListener#onPushOtp(String)}.</li>
 * </ul>
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

	/**
	 * action of the local broadcast that brings a code
	 */
	public static final String OTP_ACTION = "otp_action";

	/**
	 * extra of {@link #OTP_ACTION} holding the code
	 */
	public static final String EXTRA_OTP = "otp";

	public SmsBroadcastReceiverListener smsBroadcastReceiverListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (smsBroadcastReceiverListener == null) {
			return;
		}
		if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
			if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
				Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
				smsBroadcastReceiverListener.onSuccess(consentIntent);
			} else {
				smsBroadcastReceiverListener.onFailure();
			}
		} else if (OTP_ACTION.equals(intent.getAction())) {
			smsBroadcastReceiverListener.onPushOtp(intent.getStringExtra(EXTRA_OTP));
		}
	}

	public interface SmsBroadcastReceiverListener {
		void onSuccess(Intent intent);

		void onFailure();

		void onPushOtp(String otp);
	}
}
