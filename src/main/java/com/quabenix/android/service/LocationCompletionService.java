/*
 * Fetches up to five location completions for a typed term over HTTP with Retrofit and hands them
 * to an ILocationCompletionListener. getLocations creates the Retrofit client on first use unless
 * one was passed in, then makes an asynchronous request whose callback reports either an array of
 * completions or an Error.
 */
package com.quabenix.android.service;

import android.util.Log;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Requests all possible completions of a location,
 * including from partial locations (which will return all completions in the partial location)
 */
public class LocationCompletionService {
    private static final String LOG_TAG = LocationCompletionService.class.getSimpleName();

    /**
     * Retrofit turns this into a GET on the endpoint plus the fixed path, with term and max as
     * query parameters; results arrive only through the callback.
     */
    public interface ILocationService {
        @GET("/jquery_autocomplete.php?type=5&pureJson=1")
        void getCompletions(@Query("term") String location, @Query("max") int maxCount, Callback<String[]> cb);
    }
    private final int DEFAULT_MAX_LOCATIONS_LIMIT=5;

    private ILocationCompletionListener _completionListener;
    private ILocationService _locationService;

	public LocationCompletionService(ILocationCompletionListener searchListener) {
        // With null, getLocations builds the Retrofit-backed client on its first call and keeps
        // it.
        this(searchListener, null);
    }

    public LocationCompletionService(ILocationCompletionListener searchListener, ILocationService locationService) {
        this._completionListener = searchListener;
        this._locationService = locationService;
    }

    public void getLocations(String location) {
        // Built on every call but used only when no client exists yet; the host comes from the
        // premier.host system property, or a built-in default.
        RestAdapter retrofit= new RestAdapter.Builder()
                .setEndpoint(System.getProperty("premier.host", "https://mobileapi.example") + "/inc/ajax")
                .build();

        if(_locationService==null) _locationService=retrofit.create(ILocationService.class);

        _locationService.getCompletions(location, DEFAULT_MAX_LOCATIONS_LIMIT, new Callback<String[]>() {
            @Override
            public void success(String[] result, Response response) {
                // Null becomes an empty array so the listener never receives null.
                if(result==null) result=new String[0];
                _completionListener.locationCompletionsReceived(result);
            }

            @Override
            public void failure( RetrofitError retrofitError) {
                Log.d(LOG_TAG, "getLocations(): " + retrofitError.toString() );
                _completionListener.locationCompletionFailure(new Error(retrofitError.getMessage(), retrofitError.getCause()));
            }
        });
    }
} // end of class LocationCompletionService
