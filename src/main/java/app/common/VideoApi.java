package app.common;

public interface VideoApi {
  /**
   * The videoId argument fills the {videoId} segment of the request path.
   */
  @hl.f_2("api/v2/video/{videoId}.json")
  Object fetchVideo(
      @hl.s_2("videoId") String videoId, sh.d_2<? super retrofit2.q_2<gj.f0_2>> cont);
}
