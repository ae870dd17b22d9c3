/*
 * Retrofit interface whose Continuation parameter makes fetchVideo a Kotlin suspend call returning
 * the raw response for one video.
 */
package app.common;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoApi {
  @GET("api/v2/video/{videoId}.json")
  Object fetchVideo(
      @Path("videoId") String videoId, Continuation<? super Response<ResponseBody>> cont);
}
