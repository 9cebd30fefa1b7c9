/*
 * Replaces the WebView's JavaScript alert with a native dialog titled "提示" that shows the message.
 * An empty message returns false, and so does any exception while building the dialog, leaving the
 * WebView to handle the alert itself.
 */
package com.bralaren.suteng.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClient extends WebChromeClient{
	
	private Context context;
	public ChromeClient(Context context){
		this.context = context;
	}
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		try{
			if(message.length() != 0){
				new AlertDialog.Builder(context).setTitle("提示").
				setMessage(message).
				show();
				// Cancelling at once tells the page the alert is finished, so the script carries
				// on while the native dialog stays open.
				result.cancel();
				return true;
			}
		}catch(Exception e){
			return false;
		}
		return false;
	}
	
	
}
