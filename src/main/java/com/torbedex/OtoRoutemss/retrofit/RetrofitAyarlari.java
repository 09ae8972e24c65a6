package com.torbedex.OtoRoutemss.retrofit;

import com.torbedex.OtoRoutemss.genel.GlobalClass;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

/**
 * Retrofit client that applies the connect and read timeouts of the settings screen
 * (GlobalClass.restclientConnectTimeout / restclientReadTimeout, in seconds) to every request.
 */
public class RetrofitAyarlari extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setConnectTimeout(GlobalClass.restclientConnectTimeout * 1000);
        connection.setReadTimeout(GlobalClass.restclientReadTimeout * 1000);
        return connection;
    }
}
