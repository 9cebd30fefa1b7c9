/*
 * Sends form-encoded POST requests and multipart file uploads to two fixed servers, and gunzips
 * strings. Endpoint paths declared here are joined to BASE_URL by GetJson, GetJson_1 and
 * UploadThread, while UPLOAD_IMG_URL serves only the blocking three-argument uploadFile. All form
 * posts share one lazily built, pooled HttpClient from getHttpClient. The multipart uploads
 * instead create a fresh client each time. Both server addresses pass through serverUrl once, when
 * the class is initialised, so the server.host property must be set before this class is first
 * touched.
 */
package com.bralaren.suteng.util;

import android.util.Log;

import com.bralaren.suteng.http.RequestException;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {

	/**
	 * These ints are only distinct markers; nothing in this class reads them, so their meaning
	 * rests with the code that compares against them.
	 */
	public static final int Failed = -1;
	public static final int Sucess = 0;
	public static final int ConnectionTimeOut = 1;
	public static final int GetJsonError = 2;
	// 设置选择框的ArrayList值
	public static final int GetProCityCountryToRecPrintData = 111;
	/**
	 * Resolved once at class initialisation through serverUrl, so changing server.host later has
	 * no effect on this value.
	 */
	private static final String UPLOAD_IMG_URL = serverUrl("http://203.0.113.150:8896/AndroidServiceSD");

	// 用于ImagePicker传值给RecPrint
	public static final int GetProCityCountryToRecPrint = 112;

	// 用于RecPrint传值给ImagePicker
	public static final int RecPrintGetGoodsToGetProCityCountry = 113;

	// 用于RecPrint传值给ImagePicker
	public static final int RecPrintSetGoodsToGetProCityCountry = 110;

    /**
     * Each relative path below begins with '/', and this base has no trailing slash, so plain
     * concatenation gives exactly one separator between them.
     */
    public static final String BASE_URL = serverUrl("http://203.0.113.7:8119/AndroidService");

	// 登陆
	public static final String LOGIN = "/m8/login.do";
	// 查询所有的省城市
	public static final String INIT_CITY = "/m8/initCity.do";
	// 查询省下面的所有城市IdSession
	public static final String INIT_SITE = "/m8/initSite.do";
	// 查询目的地
	public static final String INIT_DEST = "/m8/qrydestination.do";
	// 查询登陆员工当天的运单
	public static final String SEARCH_BILL = "/m8/searchBill.do";
	// 修改密码
	public static final String RESETPW = "/m8/updateEmp.do";
	// 出港扫描
	public static final String SEND_SCAN = "/m8/uploadSend.do";
	// 入港扫描
	public static final String COME_SCAN = "/m8/uploadCome.do";
	// 派件扫描
	public static final String DISP_SCAN = "/m8/uploadDisp.do";
	// 签收扫描
	public static final String UPLOAD_ACCEPT = "/m8/uploadAccept.do";
	// 客户资料上传
	public static final String UPLOAD_INWARE = "/m8/uploadInware.do";
	// 客户货物资料上传
	public static final String UPLOAD_OUTGOODS = "/m8/uploadOutGoods.do";
	// 客户资料上传ForWeb
	public static final String UPLOAD_OUTWARE = "/m8/uploadOutware.do";
	// 显示公告
	public static final String QryNotice = "/m8/qryNotice.do";
	// 更新公告状态
	public static final String UpdNotice = "/m8/updNotice.do";
	// 检测APK版本
	public static final String CHECK_VERSION = "/m8/checkVersion.do";
	// 检测子单是否已使用
	public static final String CHECK_SUBBILL_USED = "/m8/checkBillSubUsed.do";
	// 上传Web用户扫描图像
	public static final String UPLOAD_PROPIC = "/scanPic/uploadProPic.do";
	// 上传Web用户扫描图像
	public static final String UPLOAD_RECPIC = "/scanPic/uploadRecPic.do";
	// 上传回单底单
	public static final String UPLOAD_SIGN = "/m8/uploadSign.do";
	// 查询回单底单的发货地址
	public static final String QrySiteToEmp = "/m8/qrySiteToEmp.do";
	// 查询回单底单的到货地址
	public static final String QrySiteToDest = "/m8/qrySiteToDest.do";
	// 用于RecPrint进行面单上传
	public static final String UPLOAD_PRINTBILL = "/m8/uploadPrintBillSub.do";
	// 用于RecPrint进行到付款运费的上传
	public static final String UPLOAD_PRINTSUB = "/m8/uploadPrintSubBillls.do";
	// 保存密码
	public static final String INSERT_MEMORY = "/m8/insertMemoryinfo.do";
	// 根据员工code获取密码
	public static final String QRYMEMORY = "/m8/qryMemoryinfo.do";

	public static final String QryProblemByTime = "/m8/qryProblemByTime.do";

	// 签收自动查询功能接口
	public static final String SEARCH_BILL_AUTO = "/m8/searchBillAuto.do";

	// 自动填充区县字段
	public static final String QRY_THREE_ADDRESS = "/m8/qryCounty.do";
	// 获取面单信息
	public static final String QRY_PRINTBILL = "/m8/qryPrintBill.do";

	// 根据客户CODE获取收件人回单尾款运费
	public static final String QryTopayment = "/m8/qryTopayment.do";
	// 上传问题件
	public static final String UPLOAD_PROBLEM = "/m8/uploadProblem.do";
	// 查询问题件记录
	public static final String QryProblemRecord = "/m8/qryProblemRecord.do";

	public static final String SEARCH_SITE = "/m8/searchSite.do";

	// 获取优选的发货地址
	public static final String QryYiJiSite = "/m8/qryYiJiSite.do";
	// 更新问题件 状态
	public static final String UpdateProblem = "/m8/updateProblem.do";

	public static final String DownloadNoticeFJ = "/file/download.do";

	// 获取货物类型 省 市
	public static final String GOODS_TYPE = "/m8/getGoodsType.do";
	public static final String PRO_TYPE = "/m8/getProType.do";

	// 判断省是否需要记录，判断市的记录方式，判断区域的记录方式
	public static final String QryIsRecord = "/m8/qryPro.do";

	public static final String QryProvideCodes = "/m8/qryProvideCodes.do";

	public static final String QryProvideCodesSum = "/m8/qryProvideCodesSum.do";
	
	public static final String QryGoodsCodes = "/m8/qryGoodsCodes.do";
	
	public static final String UPLOAD_SIGNRECPIC = "/scanPic/uploadSignPic.do";
	
	public static final String TransportTationTpye = "/m8/initClass.do";
	
	public static final String UploadSendAddress = "/m8/uploadSendAddress.do";
	
	public static final String InitSendAddress = "/m8/initSendAddress.do";
	
	public static final String UPLOAD_PRINT_NEW = "/m8/uploadPrintBillSubNew.do";
	
	public static final String UploadAcceptAddress = "/m8/uploadDispAddress.do";
	
	public static final String InitDispAddress = "/m8/initDispAddress.do";
	
	// 根据员工查询已制作电子签收单查询功能接口
	public static final String check_IS_Sign="/m8/qrysign.do";
	public static final String QryTabBillNew="/m8/qryTabBillNew.do";
	//查询签收信息
	public static final String QrysignBill="/m8/qrysignBill.do";
	public static final String CURR="/m8/curr.do";
	//查询客户
	public static final String QryCust="/m8/qryCust.do";
	//网配客户签收
	public static final String qryNewSign="/m8/qryNewSign.do";

	/**
	 * 系统属性 server.host 设置时, 用它替换地址中的主机名, 端口和路径不变
	 */
	public static String serverUrl(String url) {
		// An unset or empty property leaves the address untouched.
		String host = System.getProperty("server.host");
		return host == null || host.length() == 0 ? url : url.replaceFirst("//[^/:]+", "//" + host);
	}

	/**
	 * httppost请求完整地址, 访问不到服务器时抛出 RequestException
	 */
	public static String GetJsonWithT(String url, Map<String, String> paramMap) throws RequestException {
		// The map is read with no null check, so a null paramMap throws NullPointerException here,
		// before any request is made.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : paramMap.entrySet()) {
			params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		try {
			HttpPost request = new HttpPost(url);
			// Parameters go out in the map's own iteration order, so their order in the body
			// depends on the Map implementation the caller passes.
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse response = getHttpClient().execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Aborting drops the unread response, so its pooled connection is not left held
				// open.
				request.abort();
				// A non-200 status becomes an exception carrying the code, for example "HTTP 500",
				// rather than a null or empty result.
				throw new RequestException("HTTP " + response.getStatusLine().getStatusCode());
			}
			// Unlike GetJson, the body is always decoded as UTF-8 here, whatever charset the
			// response declares.
			return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} catch (IOException e) {
			// Network and encoding failures are rethrown with only the message, so callers handle
			// a single exception type.
			throw new RequestException(e.getMessage());
		}
	}

	public static boolean isLogin() {
		return false;
	}

	/**
	 * httppost请求
	 */
	public static String GetJson(String url, Map<String, String> paramMap) {

		// The url is a relative path such as LOGIN, joined onto BASE_URL.
		HttpPost request = new HttpPost(BASE_URL + url);

		Log.d("ZS", "request uri -> " + request.getURI());
		Log.e("ZS", "params:" + new Gson().toJson(paramMap));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null map is allowed and produces an empty form body.
		if (paramMap != null) {
			Iterator<Map.Entry<String, String>> it = paramMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> e = it.next();
				params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}

		}
		try {
			UrlEncodedFormEntity httpentity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			request.setEntity(httpentity);

			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(request);

			Log.d("ZS", "result code:" + response.getStatusLine().getStatusCode());

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				// Without an explicit charset, decoding falls back to the charset the response
				// declares, or the library default. Reading the whole entity also lets the pooled
				// connection be reused.
				String result = EntityUtils.toString(response.getEntity());
				Log.d("ZS", "result -> " + result);
				return result;

			} else {

				Log.i("ZS", "StatusCode -> "
						+ response.getStatusLine().getStatusCode());

				// Every failure ends in null, whether it is a non-200 status or any exception.
				// Callers therefore cannot tell a network error from a server error.
				request.abort();
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ZS", "" + e.toString());
			return null;
		}
	}

	public static String GetJson_1(String url, Map<String, String> paramMap) {

		// Same request flow as GetJson, but every failure returns an empty string instead of null.
		HttpPost request = new HttpPost(BASE_URL + url);

		Log.i("ZS", "request uri -> " + request.getURI());
		Log.i("ZS", "params:" + new Gson().toJson(paramMap));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (paramMap != null) {
			Iterator<Map.Entry<String, String>> it = paramMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> e = it.next();
				params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}

		}
		try {
			UrlEncodedFormEntity httpentity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			request.setEntity(httpentity);
			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(request);
			Log.i("ZS", "result code:" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				Log.i("ZS", "result -> " + result);
				return result;
			} else {
				request.abort();
				// Because failure returns "", a caller cannot tell it apart from a 200 response
				// with an empty body.
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ZS", "" + e.getMessage());
			return "";
		}
	}

	/**
	 * httppost请求
	 */
	public static String GetJson(String url, Map<String, String> paramMap, int temp) {

		// Unlike the two-argument overload, url must be a complete address and is not joined onto
		// BASE_URL. The temp argument is never read.
		HttpPost request = new HttpPost(url);

		Log.d("ZS", "request uri -> " + request.getURI());
		Log.d("ZS", "params:" + new Gson().toJson(paramMap));
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (paramMap != null) {
			Iterator<Map.Entry<String, String>> it = paramMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> e = it.next();
				params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}

		}
		try {
			UrlEncodedFormEntity httpentity = new UrlEncodedFormEntity(params,
					HTTP.UTF_8);
			request.setEntity(httpentity);
			HttpClient httpClient = getHttpClient();
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(response.getEntity());
				Log.d("ZS", "result -> " + result);
				return result;
			} else {
				request.abort();
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("ZS", "" + e.getMessage());
			return null;
		}
	}

	/**
	 * Created on first use and then shared by every form-post method for the life of the process.
	 */
	private static HttpClient httpClient;

	/**
	 * Synchronized so that two threads calling at once cannot each build a separate client and
	 * connection pool.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// With expect-continue on, the client asks the server to accept the request before
			// sending the body.
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams.setUserAgent(
					params,
					"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
							+ "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");

			// This 30-second limit applies to waiting for a free connection from the pool. It is
			// separate from the connect and read timeouts set just below.
			ConnManagerParams.setTimeout(params, 30000);

			// At most 400 simultaneous connections to any one host and port.
			ConnPerRouteBean connPerRoute = new ConnPerRouteBean(400);
			ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
			HttpConnectionParams.setConnectionTimeout(params, 30000);
			HttpConnectionParams.setSoTimeout(params, 30000);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			// The thread-safe manager is what allows the single shared client to serve requests
			// from several threads at once.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);
			httpClient = new DefaultHttpClient(conMgr, params);

		}
		return httpClient;
	}

	// --------------------------------上传----------------------------------------------
	public static void uploadFile(String filePath, String targetUrl) {
		// Returns at once, and the outcome is only logged, so callers get no success signal. Use
		// the three-argument overload when a result is needed.
		UploadThread ut = new UploadThread(filePath, targetUrl);
		ut.start();
	}

	private static class UploadThread extends Thread {
		private String filePath;
		private String targetUrl;

		public UploadThread(String filePath, String targetUrl) {
			this.filePath = filePath;
			this.targetUrl = targetUrl;
		}

		@Override
		public void run() {
			// targetUrl is a relative path joined onto BASE_URL, not onto UPLOAD_IMG_URL.
			PostMethod filePost = new PostMethod(BASE_URL + targetUrl);
			try {
				Part[] parts = null;

				File targetFile = new File(filePath);
				String fileName = targetFile.getName();
				// The file's own name serves as the multipart part name. The part also reads the
				// file from disk when the request is sent.
				parts = new Part[] { new FilePart(fileName, targetFile) };
				filePost.setRequestEntity(new MultipartRequestEntity(parts,
						filePost.getParams()));
				// Each upload builds its own client rather than using the shared pool. Only a
				// 5-second connect timeout is set on it.
				org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();
				client.getHttpConnectionManager().getParams()
						.setConnectionTimeout(5000);
				int status = client.executeMethod(filePost);
				Log.d("Upload", "upload status is " + status);
				if (status == HttpStatus.SC_OK) {
					Log.d("Upload", "上传成功");
				} else {
					Log.d("Upload", "上传失败");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// Runs on every path, including after an exception, so the method's connection is
				// always released.
				filePost.releaseConnection();
			}
		}
	}

	// --------------------------------gzip解压----------------------------------------------
	public static String uncompress(String str) throws IOException {
		// Null and empty input are returned unchanged, without attempting to decompress.
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				str.getBytes("ISO-8859-1"));
		GZIPInputStream gunzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n;
		// read returns -1 at end of stream, which ends the loop. Each chunk of up to 256 bytes is
		// appended as it is read.
		while ((n = gunzip.read(buffer)) >= 0) {
			out.write(buffer, 0, n);
		}
		// The decompressed bytes are decoded as UTF-8.
		return out.toString("UTF-8");
	}

	// --------------------------------上传回执----------------------------------------------
	public static boolean uploadFile(String filePath, String targetUrl, int temp) {
		Log.i("HttpClientUtil", "图片上传路径:" + UPLOAD_IMG_URL + targetUrl);
		Log.i("HttpClientUtil", "图片本地路径:" + filePath);
		// targetUrl is joined onto UPLOAD_IMG_URL, not BASE_URL.
		PostMethod filePost = new PostMethod(UPLOAD_IMG_URL + targetUrl);
		boolean result = false;
		try {

			Part[] parts = null;

			File targetFile = new File(filePath);
			// A missing file returns false without any network call. The finally block still runs
			// and releases the method.
			if (!targetFile.exists()) {
				return result;
			}
			String fileName = new String(targetFile.getName().getBytes(
					Charset.defaultCharset()), Charset.forName("UTF-8"));

			parts = new Part[] { new FilePart(fileName, targetFile) };

			filePost.setRequestEntity(new MultipartRequestEntity(parts,
					filePost.getParams()));

			org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();

			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(5000);

			// Runs on the calling thread, so it must not be called where blocking for the network
			// is not allowed.
			int status = client.executeMethod(filePost);

			Log.i("HttpClientUtil", "图片上传返回码:" + status);

			if (status == HttpStatus.SC_OK) {
				String upResult = filePost.getResponseBodyAsString();
				if (StringUtils.isStrEmpty(upResult)) {
					return result;
				}
				Log.i("HttpClientUtil", "图片上传返回:" + upResult);
				// parseBoolean ignores case and accepts only "true". A body of " TRUE\n" trims to
				// "TRUE" and gives true, while "1" or "ok" give false.
				Boolean temp1 = Boolean.parseBoolean(upResult.trim());
				if (temp1 != null && temp1) {
					result = true;
				}
			}
		} catch (Exception ex) {
			// 上传出错时返回false
			result = false;
		} finally {

			// Also runs after the early returns inside the try, so every exit releases the
			// connection.
			filePost.releaseConnection();
		}
		return result;
	}

}
