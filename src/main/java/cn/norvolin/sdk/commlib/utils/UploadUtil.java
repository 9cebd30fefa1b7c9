/*
 * Sends one file to a URL as a multipart form field named "file" over the shared MySyncHttpClient
 * pool. It returns the trimmed body for status 200 and null for any other status. Any exception is
 * logged and turned into a text by CustomExceptionMessage, and that text is returned where a body
 * would be.
 */
package cn.norvolin.sdk.commlib.utils;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import cn.norvolin.sdk.commlib.CustomExceptionMessage;
import cn.norvolin.sdk.commlib.utils.http.MySyncHttpClient;

/**
 * 以 multipart/form-data 上传一个文件，返回服务器的应答文本（"00" 为成功）。
 */
public class UploadUtil {

    public static String uploadFile(File file, String url) {
        try {
            HttpPost request = new HttpPost(url);
            request.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", file).build());
            HttpResponse response = MySyncHttpClient.HTTP_CLIENT.execute(request);
            // The body is read in full before the status is checked; consuming it gives the pooled
            // connection back for reuse.
            String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? result.trim() : null;
        } catch (Exception e) {
            LogUtils.log(e);
            return CustomExceptionMessage.getMessageByException(e);
        }
    }
}
