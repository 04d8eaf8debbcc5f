package network.request;

/**
 * This interface is required for callbacks from Requests to entities which fire a request
 *
 * @param <T> class of expected Response object
 */
public interface IResponseListener<T> {
    /**
     * This may receive null, because requests pass Gson's result on unchecked.
     */
    void onResponse(T response);
}
