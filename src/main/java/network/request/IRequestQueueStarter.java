package network.request;

/**
 * Notified once the request queue has been started.
 */
public interface IRequestQueueStarter {
    /**
     * RegisterRequest calls this after the access token has been saved.
     */
    void started();
}
