// Stand-in for the app's back-end web service (not part of the app): one answering endpoint.
package standin;

/**
 * Computes the answer to one call. The result (a JsonElement, or any object Gson can write) is
 * sent as JSON; null sends 404, an exception 500, and the app sees either as a RetrofitError.
 */
public interface Endpoint {
    Object answer(Request r) throws Exception;
}
