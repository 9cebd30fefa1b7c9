/*
 * Sends JSON bodies by synchronous POST through one static pooled HttpClient, which UploadUtil
 * also uses. Only a plain "http" socket factory is registered, so this client cannot serve an
 * https URL; the connect timeout is 10 s and the read timeout 30 s. post turns every outcome into
 * a CustomMessage: the body on status 200, "HTTP " plus the code for any other status, and the
 * CustomExceptionMessage text when anything throws, so callers never see an exception.
 */
package cn.norvolin.sdk.commlib.utils.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import cn.norvolin.sdk.commlib.CustomExceptionMessage;
import cn.norvolin.sdk.commlib.common.CustomMessage;
import cn.norvolin.sdk.commlib.utils.LogUtils;

/**
 * 同步 POST 一段 JSON（只在后台线程调用）。
 */
public class MySyncHttpClient {

    /**
     * 模块共用的连接（地址都是 http）：连不上时抛出 CustomExceptionMessage 认得的 HttpHostConnectException 等；
     * 连接超时在这里就换成 ConnectTimeoutException(String)，系统自带的旧版没有 HttpClient 4.5 用的那个构造方法
     */
    public static final HttpClient HTTP_CLIENT = HttpClientBuilder.create()
            .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("http", new PlainConnectionSocketFactory() {
                        @Override
                        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
                            // Only a SocketTimeoutException raised while connecting is turned into
                            // a ConnectTimeoutException, with the host in its message; other
                            // IOExceptions pass through unchanged.
                            try {
                                return super.connectSocket(connectTimeout, socket, host, remoteAddress, localAddress, context);
                            } catch (SocketTimeoutException e) {
                                throw new ConnectTimeoutException("Connect to " + host + " timed out");
                            }
                        }
                    }).build()))
            .setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(30000).build())
            .build();

    /**
     * Blocks until the response arrives or a timeout fires. For example, a 500 reply gives
     * CustomMessage(false, "HTTP 500"), and the reply body is thrown away.
     */
    public CustomMessage post(String url, String jsonBody) {
        try {
            HttpPost request = new HttpPost(url);
            StringEntity entity = new StringEntity(jsonBody, HTTP.UTF_8);
            // This replaces the text/plain content type that StringEntity(String, charset) would
            // otherwise carry, while the bytes stay UTF-8.
            entity.setContentType("application/json; charset=UTF-8");
            request.setEntity(entity);
            HttpResponse response = HTTP_CLIENT.execute(request);
            // The entity is consumed even for replies other than 200, which gives the connection
            // back to the pool.
            String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            int code = response.getStatusLine().getStatusCode();
            return code == HttpStatus.SC_OK ? new CustomMessage(true, result) : new CustomMessage(false, "HTTP " + code);
        } catch (Exception e) {
            LogUtils.log(e);
            // The exception is logged only in debug mode; the caller gets just the text.
            return new CustomMessage(false, CustomExceptionMessage.getMessageByException(e));
        }
    }
}
