package com.peldelix.network;

import com.peldelix.request.SoapEnvelop;
import com.peldelix.response.SoapResponseEnvelope;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The Retrofit service of the two language methods. Both post their envelope to the service URL
 * (ClientConnection sends every request of this service there).
 */
public interface SoapService {

    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: \"http://tempuri.org/GetContentLanguage\""})
    @POST(".")
    Call<SoapResponseEnvelope> requestGetLanguage(@Body SoapEnvelop envelop);

    @Headers({"Content-Type: text/xml; charset=utf-8",
            "SOAPAction: \"http://tempuri.org/UpdateContentLanguage\""})
    @POST(".")
    Call<SoapResponseEnvelope> requestUpdateLanguage(@Body SoapEnvelop envelop);
}
