/*
 * Contract for requests that turn a raw JSON reply into a result.
 */
package network.request;

public interface IRequestWithResponse {
    void processResponse(String jsonResponse);
}
