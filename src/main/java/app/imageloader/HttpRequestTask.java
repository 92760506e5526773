/*
 * Runs a GET for the stored URL on a pool thread and drops the result; async false makes execute
 * call get.
 */
package app.imageloader;

public final class HttpRequestTask implements Runnable {

    private final String url;

    @Override
    public void run() {
        new HttpRequest(this.url, false).execute();
    }

    public HttpRequestTask(String url) {
        this.url = url;
    }
}
