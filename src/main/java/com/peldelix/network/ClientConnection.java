package com.peldelix.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.peldelix.R;
import com.peldelix.response.ContentLanguageTypeAdapter;
import com.peldelix.response.GetContentLanguageResponse;
import com.peldelix.response.UpdateContentLanguageResponse;
import com.peldelix.response.UpdateLanguageTypeAdapter;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * The app's one connection to its SOAP service, whose URL is the string resource service_url.
 * The two language methods go through the Retrofit service of createService(); every other method
 * goes through call(), which hands back the method's JSON result for the network classes to read
 * with GSON and the helpers below. call() blocks, so it runs on the calls' own threads.
 */
public class ClientConnection {

    /** Result of an unknown or logged-out token. */
    public static final int INVALID_TOKEN = -4;
    /** Result of a record list asked for after the trial period, with no subscription. */
    public static final int TRIAL_OVER = -7;
    /** Result of a failure inside the server. */
    public static final int INTERNAL_ERROR = -99;
    /** Result of a request that lacks a parameter. */
    public static final int PARAMETERS_MISSING = -300;

    /** Reads every JSON result; the language lists go through their type adapters. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(GetContentLanguageResponse.LIST_TYPE,
                    new ContentLanguageTypeAdapter())
            .registerTypeAdapter(UpdateContentLanguageResponse.LIST_TYPE,
                    new UpdateLanguageTypeAdapter())
            .create();

    private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
    private static final String SERVICE_NAMESPACE = "http://tempuri.org/";
    private static final String PROLOG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

    private static Context appContext;
    private static ClientConnection instance;

    private final String serviceUrl;
    private final OkHttpClient client;
    private SoapService service;

    private ClientConnection(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        client = new OkHttpClient();
    }

    /**
     * Keeps the application context, which gives the service URL. PeldelixApplication calls this
     * once, before any screen sends a request.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized ClientConnection getInstance() {
        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("ClientConnection.init(Context) was not called");
            }
            instance = new ClientConnection(appContext.getString(R.string.service_url));
        }
        return instance;
    }

    /** @return true when the device has a connected network */
    public boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isInternetOn(context);
    }

    /**
     * The Retrofit service of the language methods (simple-xml envelopes). Retrofit wants a base
     * URL that ends in '/', while the service URL names the service itself, so this service's
     * client sends each request to the service URL as it stands. Answers reach the screen on the
     * main thread, as Retrofit delivers them on a device.
     */
    public synchronized SoapService createService() {
        if (service == null) {
            OkHttpClient soapClient = client.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().url(serviceUrl).build());
                }
            }).build();
            service = new Retrofit.Builder()
                    .baseUrl(serviceUrl + "/")
                    .client(soapClient)
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .addConverterFactory(
                            SimpleXmlConverterFactory.create(new Persister(new Format(0, PROLOG))))
                    .build()
                    .create(SoapService.class);
        }
        return service;
    }

    /**
     * Calls one SOAP method of the service and waits for its answer.
     *
     * @param method the method's name, e.g. "Login"
     * @param params the parameters as name, value, name, value...; a null value is sent empty
     * @return the JSON text of the method's result element
     * @throws IOException when the service cannot be reached, answers an HTTP error or a SOAP
     *                     fault, or has no result; the message says which
     */
    public String call(String method, String... params) throws IOException {
        StringBuilder xml = new StringBuilder(PROLOG)
                .append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                .append("<soap:Body><").append(method)
                .append(" xmlns=\"").append(SERVICE_NAMESPACE).append("\">");
        for (int i = 0; i + 1 < params.length; i += 2) {
            xml.append('<').append(params[i]).append('>').append(escape(params[i + 1]))
                    .append("</").append(params[i]).append('>');
        }
        xml.append("</").append(method).append("></soap:Body></soap:Envelope>");
        Request request = new Request.Builder().url(serviceUrl)
                .header("SOAPAction", "\"" + SERVICE_NAMESPACE + method + "\"")
                .post(RequestBody.create(XML, xml.toString()))
                .build();
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            throw new IOException("The server could not be reached (" + e.getMessage() + ")", e);
        }
        try {
            String body = response.body() == null ? "" : response.body().string();
            if (response.isSuccessful()) {
                String result = readElement(body, method + "Result");
                if (result != null) {
                    return result;
                }
            }
            String fault;
            try {
                fault = readElement(body, "faultstring");
            } catch (IOException e) {
                fault = null;
            }
            if (fault == null) {
                fault = response.isSuccessful() ? "the answer has no " + method + "Result"
                        : "HTTP " + response.code();
            }
            throw new IOException(method + " failed: " + fault);
        } finally {
            response.close();
        }
    }

    /**
     * @return the Result of a status answer ({"Result": n, "Description": "..."}), or null when
     *         the JSON is data (a list, or an object without Result)
     */
    public static Integer getResult(String json) {
        JsonObject status = status(json);
        return status == null ? null : status.get("Result").getAsInt();
    }

    /** @return the Description of a status answer, "" when it has none, null for data */
    public static String getDescription(String json) {
        JsonObject status = status(json);
        if (status == null) {
            return null;
        }
        JsonElement description = status.get("Description");
        return description == null || description.isJsonNull() ? "" : description.getAsString();
    }

    /**
     * Reads a list answer into beans. One object is read as a one-row list, empty text as [].
     *
     * @throws IOException when the text is not such JSON
     */
    public static <T> ArrayList<T> toList(String json, Class<T> type) throws IOException {
        ArrayList<T> list = new ArrayList<T>();
        JsonElement element = parse(json);
        if (element.isJsonArray()) {
            for (JsonElement row : element.getAsJsonArray()) {
                list.add(GSON.fromJson(row, type));
            }
        } else if (element.isJsonObject()) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }

    /**
     * Reads a one-object answer into a bean. The first row of a list is taken as well.
     *
     * @throws IOException when the text is not such JSON, or is empty
     */
    public static <T> T toBean(String json, Class<T> type) throws IOException {
        ArrayList<T> list = toList(json, type);
        if (list.isEmpty()) {
            throw new IOException("The server's answer is empty");
        }
        return list.get(0);
    }

    /** @return a text for the user that says what went wrong */
    public static String describe(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private static JsonObject status(String json) {
        try {
            JsonElement element = parse(json);
            if (element.isJsonObject() && element.getAsJsonObject().has("Result")) {
                return element.getAsJsonObject();
            }
        } catch (IOException e) {
            // Not JSON, so not a status either; reading it as data reports the fault.
        }
        return null;
    }

    private static JsonElement parse(String json) throws IOException {
        try {
            if (json == null || json.trim().isEmpty()) {
                return new JsonArray();
            }
            return JsonParser.parseString(json);
        } catch (JsonParseException e) {
            throw new IOException("The server's answer could not be read (" + e.getMessage() + ")",
                    e);
        }
    }

    /** @return the text of the first element with this local name, or null when there is none */
    private static String readElement(String xml, String name) throws IOException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG && name.equals(parser.getName())) {
                    return parser.nextText();
                }
            }
            return null;
        } catch (XmlPullParserException e) {
            throw new IOException("The server's answer is not SOAP (" + e.getMessage() + ")", e);
        }
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
