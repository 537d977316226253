package net.tsz.afinal.http;

/**
 * Stand-in for afinal's HttpHandler (afinal has no Maven artifact): the handle of a running
 * FinalHttp download; stop() makes it end with onFailure(e, "user stop download thread").
 */
public class HttpHandler<T> {
    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
