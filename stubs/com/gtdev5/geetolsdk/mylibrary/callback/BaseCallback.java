package com.gtdev5.geetolsdk.mylibrary.callback;

import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for the maker's SDK (not to be had here): the answer of a service call. */
public abstract class BaseCallback<T> {
    public abstract void onRequestBefore();

    public abstract void onSuccess(Response response, T result);

    public abstract void onError(Response response, int errorCode, Exception e);

    public abstract void onFailure(Request request, Exception e);
}
