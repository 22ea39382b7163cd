package com.peldelix.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.peldelix.callbacks.ProjectListCallback;
import com.peldelix.callbacks.SubscriptionActivitycallback;
import com.peldelix.util.ReferenceWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The projects of the "plus" tab: count() loads how many are open (SOAP method GetProjectCount),
 * list() loads them all (GetProjects). Each request runs on an I/O thread, is added to the given
 * CompositeDisposable and answers on the main thread; a failure answers "0" or an empty list.
 */
public class ProjectCall {

    private final Context context;
    private final CompositeDisposable disposable;

    public ProjectCall(Context context, CompositeDisposable disposable) {
        this.context = context;
        this.disposable = disposable;
    }

    public void count(final SubscriptionActivitycallback callback) {
        disposable.add(Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return ClientConnection.toBean(request("GetProjectCount"), JsonObject.class)
                        .get("ProjectCount").getAsString();
            }
        }).onErrorReturnItem("0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String count) {
                        callback.loadProjectCount(count);
                    }
                }));
    }

    public void list(final ProjectListCallback callback) {
        disposable.add(Single.fromCallable(new Callable<ArrayList<ProjectList>>() {
            @Override
            public ArrayList<ProjectList> call() throws IOException {
                return ClientConnection.toList(request("GetProjects"), ProjectList.class);
            }
        }).onErrorReturnItem(new ArrayList<ProjectList>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList<ProjectList>>() {
                    @Override
                    public void accept(ArrayList<ProjectList> list) {
                        callback.loadProjectList(list);
                    }
                }));
    }

    /** Sends a method with the session; a status answer is an IOException with its text. */
    private String request(String method) throws IOException {
        ReferenceWrapper wrapper = ReferenceWrapper.getInstance(context);
        String json = ClientConnection.getInstance().call(method,
                "strToken", wrapper.getTokenId(), "strPassKey", wrapper.getPasskey());
        if (ClientConnection.getResult(json) != null) {
            throw new IOException(ClientConnection.getDescription(json));
        }
        return json;
    }
}
