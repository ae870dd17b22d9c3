package mapclient;

import com.mappedin.sdk.models.MPIVenueResponse;

import java.io.IOException;

import io.reactivex.rxjava3.core.Single;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads a custom map's venue bundle from the download URL the instance hands out. */
public class MapRestClient {
    private final OkHttpClient client;

    public MapRestClient(OkHttpClient client) {
        this.client = client;
    }

    /**
     * The request runs when the Single is subscribed to. A non-2xx answer fails the Single.
     */
    public Single<MPIVenueResponse> downloadMapData(String url) {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Map download failed with HTTP " + response.code());
                }
                return new MPIVenueResponse(response.body().string());
            }
        });
    }
}
