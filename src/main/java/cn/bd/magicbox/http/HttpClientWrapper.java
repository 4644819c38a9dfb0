/*
 * Runs HTTP POST requests on a shared cached thread pool and reports each outcome to a
 * ResponseHandler. post submits one task per request and wraps its Future, together with the
 * handler, in an HttpResponse so the caller can cancel. Each task builds its own client, sends the
 * request and reads the whole body. It calls the handler's success method only for status 200 and
 * its failure method otherwise. The client's connections are shut down after every attempt,
 * whether it succeeded or threw.
 */
package cn.bd.magicbox.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 在线程池中执行请求
 */
public final class HttpClientWrapper {
    /**
     * A cached pool reuses idle threads and creates new ones as needed, so concurrent posts do not
     * queue behind each other.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public final HttpResponse post(final String url, final Header[] headers, final HttpEntity entity,
            final String contentType, final ResponseHandler handler) {
        return new HttpResponse(pool.submit(new Runnable() {
            @Override
            public void run() {
                DefaultHttpClient client = new DefaultHttpClient();
                try {
                    HttpPost post = new HttpPost(url);
                    if (headers != null) {
                        post.setHeaders(headers);
                    }
                    // Set after the caller's headers, so it replaces any Content-Type among them.
                    post.setHeader("Content-Type", contentType);
                    post.setEntity(entity);
                    org.apache.http.HttpResponse response = client.execute(post);
                    int status = response.getStatusLine().getStatusCode();
                    // The body is read fully into memory; a response without an entity passes
                    // null.
                    byte[] body = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
                    if (status == HttpStatus.SC_OK) {
                        handler.sendSuccessMessage(status, response.getAllHeaders(), body);
                    } else {
                        // Non-200 replies still pass their status, headers and body, with no
                        // exception.
                        handler.sendFailureMessage(status, response.getAllHeaders(), body, null);
                    }
                } catch (Exception e) {
                    // Any exception thrown in the try block, including one from the success call,
                    // becomes a failure with status 0 and no headers or body.
                    handler.sendFailureMessage(0, null, null, e);
                } finally {
                    client.getConnectionManager().shutdown();
                }
            }
        }), handler);
    }
}
