/*
 * Handles three repeating broadcast actions that drive portal Wi-Fi authentication. The polling
 * action hands off to WifiAutoManager.authWifiApi. The sync action loads the saved session through
 * SharedPreHelper.getObject and asks the portal for the authentication result; on resultCode 0 it
 * stops its own polling and starts heartbeat polling. The heartbeat action sends a heartbeat for
 * the same session. Portal requests go through a MyTask GET whose AsyncResponse callback runs on
 * the main thread, and the portal base URL comes from the wifi.portal.hw system property.
 */
package com.alreto.school.teacherClient.ui.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.alreto.school.teacherClient.app.MyApplication;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class PollingReceiver extends BroadcastReceiver {

	public static final String TAG = "PollingReceiver";
	@Override
	public void onReceive(final Context context, Intent intent) {
		LogHelper.i(TAG,"onReceive");
		if(intent.getAction().equals("com.alreto.ycsafehelper.ACTION_WIFI_POLLING")){
			WifiAutoManager.authWifiApi(context);
		}else if(intent.getAction().equals("com.alreto.ycsafehelper.ACTION_WIFI_SYNC_POLLING")){
            LogHelper.i(TAG,">>>>>>>>华为wifi认证结果同步");
			// Reads back the session saved earlier through SharedPreHelper.putObject for the same
			// user; fields never stored come back as getObject defaults.
			WifiAutoResult_HW beanObj = (WifiAutoResult_HW) SharedPreHelper.getObject(context,new WifiAutoResult_HW());
			String sessionId = beanObj.getSessionId();
			// Read now so that the success callback can use it; it is divided by 1000 there, so a
			// stored 60000 is passed on as 60.
			int webHeartbeatPeriod = beanObj.getWebHeartbeatPeriod();
			// The session id is appended as stored, without URL encoding.
			String url = System.getProperty("wifi.portal.hw", "https://portal.example") + "/PortalServer/AppPortalAuth?messageType=syncPortalAuthResultRequest&sessionId="+sessionId;
			WifiAutoManager.MyTask myTask = new WifiAutoManager.MyTask();
			myTask.execute(url);
			myTask.setOnAsyncResponse(new AsyncResponse() {
				@Override
				public void onDataReceivedSuccess(String msg) {
					Gson gson = new Gson();
					WifiSyncPortalResult_HW bean = gson.fromJson(msg,WifiSyncPortalResult_HW.class);
					StringBuffer buffer = new StringBuffer().append("result:"+bean.toString());
					// Only resultCode 0 switches from sync to heartbeat polling; any other code
					// leaves sync polling running for another attempt.
					if(bean.getResultCode() == 0){
						//关闭wifi同步轮询接收，开启wifi心跳轮询接收
						//关闭同步轮询接收
						PollingUtils.stopPollingReceiver(context,PollingReceiver.class,"com.alreto.ycsafehelper.ACTION_WIFI_SYNC_POLLING");

						// 构建心跳定时器，按心跳周期执行心跳上传协议
						PollingUtils.startPollingReceiver(MyApplication.getInstance().getApplicationContext(), webHeartbeatPeriod / 1000, PollingReceiver.class, "com.alreto.ycsafehelper.ACTION_WIFI_HEART_POLLING");

					}

					// Posted whatever the result code, so listeners see every sync reply, prefixed
					// with "result:".
					EventBus.getDefault().post(new EventBus_Event(EventBus_Event.Event_WIFI_AUTO,buffer.toString()));
				}

				@Override
				public void onDataReceivedFailed() {
					//网络同步异常
				}
			});
		}else if(intent.getAction().equals("com.alreto.ycsafehelper.ACTION_WIFI_HEART_POLLING")){
			LogHelper.i(TAG,">>>>>>>>华为Wifi心跳接口调用");

			WifiAutoResult_HW beanObj = (WifiAutoResult_HW) SharedPreHelper.getObject(context,new WifiAutoResult_HW());
			String sessionId = beanObj.getSessionId();
			String url = System.getProperty("wifi.portal.hw", "https://portal.example") + "/PortalServer/AppPortalAuth?messageType=heartBeatRequest&sessionId="+sessionId;
			WifiAutoManager.MyTask myTask = new WifiAutoManager.MyTask();
			myTask.execute(url);
			myTask.setOnAsyncResponse(new AsyncResponse() {
				@Override
				public void onDataReceivedSuccess(String msg) {
					Gson gson = new Gson();
					WifiSyncPortalResult_HW bean = gson.fromJson(msg,WifiSyncPortalResult_HW.class);
					StringBuffer buffer = new StringBuffer().append("result:"+bean.toString());
					if(bean.getResultCode() == 0){
						LogHelper.i(TAG,">>>>>>>>华为Wifi心跳接口调用——成功");
						buffer.append("\n"+"华为Wifi心跳接口调用——成功");
					}
				}

				@Override
				public void onDataReceivedFailed() {
					//网络同步异常
				}
			});
		}
	}
	/**
	 * One-shot GET returning the response body as a String, which is null when no body is read.
	 */
	static class MyTask extends AsyncTask<String,Void,String> {
		public AsyncResponse asyncResponse;

		public void setOnAsyncResponse(AsyncResponse asyncResponse) {
			this.asyncResponse = asyncResponse;
		}
		@Override
		protected String doInBackground(String... strings) {
			// Stays null unless a 200 body is read completely, and onPostExecute maps null to the
			// failure callback.
			String result = null;
			HttpURLConnection conn = null;
			try {
				// Only the first URL argument is fetched.
				URL url = new URL(strings[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				// Any status other than 200 leaves the result null. So does a connection or read
				// error, including a 5-second timeout.
				if(conn.getResponseCode() == 200){
					InputStream input = conn.getInputStream(); // 得到 输入流
					BufferedReader reader = null; // 读取输入流
					StringBuilder sb = new StringBuilder();
					String line = "";
					try {
						reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
						// readLine drops line breaks, so a multi-line body is joined into one
						// line.
						while((line = reader.readLine())!=null){
							sb.append(line);
						}
						result = sb.toString();
					}catch (Exception e){
						e.printStackTrace();
					}finally {
						try {
							// Closing the reader also closes the stream beneath it; the stream is
							// closed directly only when the reader was never built.
							if(reader != null){
								reader.close();
							}else {
								input.close();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				if(conn != null){
					// Disconnect runs on every path, including errors.
					conn.disconnect();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(String s) {  //在doInBackground()方法运行后返回的结果将会传到这里
			super.onPostExecute(s);
			// Runs on the main thread, and exactly one of the two callbacks fires per request.
			if(s != null){
				asyncResponse.onDataReceivedSuccess(s);
			}else {
				asyncResponse.onDataReceivedFailed();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
