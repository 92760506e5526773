package app.imageloader;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLException;

import app.util.CommonUtils;

public class HttpRequest {

    public String url;
    public String postBody;

    /**
     * Both timeouts are in milliseconds, and the default is 60000, which is 60 s.
     */
    public int readTimeout = 60 * 1000;
    public int connectTimeout = 60 * 1000;

    /**
     * Shared by all instances. It is filled from the "http.agent" system property the first time a
     * request finds it empty.
     */
    public static volatile String userAgent;

    public boolean followRedirects;
    public boolean async;
    /**
     * When true, the first failure triggers a single retry over https. The flag is cleared before
     * retrying, so the retry cannot repeat.
     */
    public boolean httpsFallback;

    public static String upgradeToHttps(String url) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                ? url
                : url.replaceAll("http://", "https://");
    }

    /**
     * Instances built here have async set, so execute sends a POST.
     */
    public static HttpRequest create(String url) {
        return new HttpRequest(url, true);
    }

    /**
     * Queues a fire-and-forget GET on the thread pool, and the response is discarded.
     */
    public static void executeAsync(String url) {
        ThreadUtils.execute(new HttpRequestTask(url), 0L);
    }

    public HttpRequest(String url, boolean async) {
        this.url = url;
        this.async = async;
    }

    /**
     * Takes seconds, so setTimeout(15) gives 15000 ms for both timeouts. Zero or a negative value
     * leaves the current values.
     */
    public HttpRequest setTimeout(int timeout) {
        if (timeout > 0) {
            this.readTimeout = timeout * 1000;
            this.connectTimeout = timeout * 1000;
        }
        return this;
    }

    public String execute() {
        return this.async
                ? post()
                : get();
    }

    public final String get() {
        HttpURLConnection conn = null;
        InputStream is = null;
        CommonUtils.assertNotEmpty2(this.url);
        try {
            if (this.url.startsWith("https://")) {
                HttpsEnforcer.prepare();
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setUseCaches(false);
            conn.setReadTimeout(readTimeout);
            conn.setConnectTimeout(connectTimeout);
            if (CommonUtils.isEmpty(HttpRequest.userAgent)) {
                HttpRequest.userAgent = System.getProperty("http.agent");
            }
            conn.setRequestProperty("User-agent", HttpRequest.userAgent);

            conn.setInstanceFollowRedirects(followRedirects);

            is = conn.getInputStream();
            // getInputStream above already throws for error statuses such as 404, sending them to
            // the catch block. A 2xx or 3xx status other than 200 skips reading and ends with
            // null.
            if (conn.getResponseCode() == 200) {
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                String line;
                String result = "";
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so a body "a\nb" returns "ab".
                    result += line;
                }
                return result;
            }

        } catch (Exception e) {
            // Only SSL errors or the cleartext-traffic IOException are retried. Any other
            // exception ends in null.
            if (httpsFallback && (e instanceof SSLException ||
                    e instanceof IOException && e.toString().contains("Cleartext HTTP traffic"))) {
                url = url.replaceAll("http://", "https://");
                httpsFallback = false;
                return get();
            }
        } finally {
            // Cleanup reads the response code and headers before closing and disconnecting. Any
            // exception here is swallowed, including a null conn when opening failed.
            try {
                conn.getResponseCode();
                conn.getHeaderFields();
                if (is != null) {
                    is.close();
                }
                conn.disconnect();
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * Sends postBody as JSON and returns the joined response lines. On failure with no retry left,
     * it returns null, as get does.
     */
    public final String post() {
        CommonUtils.assertNotEmpty2(this.url);
        CommonUtils.assertNotEmpty2(this.postBody);

        PrintWriter writer = null;
        BufferedReader reader = null;
        HttpURLConnection conn = null;
        String result = "";
        try {
            if (this.url.startsWith("https://")) {
                HttpsEnforcer.prepare();
            }
            URL realUrl = new URL(this.url);
            conn = (HttpURLConnection) realUrl.openConnection();

            conn.setRequestMethod("POST");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("charset", "utf-8");
            if (CommonUtils.isEmpty(HttpRequest.userAgent)) {
                HttpRequest.userAgent = System.getProperty("http.agent");
            }
            conn.setRequestProperty("User-agent", HttpRequest.userAgent);

            conn.setUseCaches(false);

            //发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(this.readTimeout);
            conn.setConnectTimeout(this.connectTimeout);

            if (this.readTimeout > 0) {
                // 读取超时即为底层套接字上的读取阻止时间， 超时为零被理解为超时永远不会过期
                conn.setReadTimeout(this.readTimeout);
            }
            if (connectTimeout > 0) {
                // 连接超时即为底层套接字上的连接阻止时间 ，连接超时为零将被理解为超时永远不会过期
                conn.setConnectTimeout(connectTimeout);
            }

            // The body is written only when it holds non-whitespace text.
            if (this.postBody != null && !this.postBody.trim().equals("")) {
                writer = new PrintWriter(conn.getOutputStream());
                // 发送请求参数
                writer.print(this.postBody);
                // flush输出流的缓冲
                writer.flush();
            }

            String line;
            // Reading the response completes the exchange. An error status throws here and goes to
            // the catch block.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line = reader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            // Unlike get, this path retries on any exception when the flag is set.
            if (this.httpsFallback) {
                this.url = this.url.replaceAll("http://", "https://");
                this.httpsFallback = false;
                return this.post();
            }
            return null;
        } finally {
            try {
                conn.getResponseCode();
                conn.getHeaderFields();

                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Throwable ignored) {

                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable ignored) {

                    }
                }
                conn.disconnect();
            } catch (Exception ignored) {

            }
        }
        // Returns "" when the response body is empty.
        return result;
    }

}
