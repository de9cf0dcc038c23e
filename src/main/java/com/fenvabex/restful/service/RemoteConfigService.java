/*
 * Stores and loads remote configuration entries over the same REST setup as the redeem services.
 * The base URL comes from RedeemApi.instance under URL_KEY, and both requests carry its API key.
 * saveRemoteConig posts one entry and expects an integer reply; loadAllRemoteConfigs fetches the
 * full list. Both return at once and report through a RedeemCallback whose Result2 starts as a
 * failure with message "error".
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.RemoteConfig;
import com.fenvabex.restful.entity.resps.GetRemoteConfigResp;
import com.google.gson.Gson;

import api.RedeemApi;
import api.RedeemCallback;

import app.util.Logger;

public class RemoteConfigService {
	/**
	 * Key passed to RedeemApi.instance.getUrl for the config endpoint, used for both posting and
	 * listing.
	 */
	public static final String URL_KEY="URL_REMOTE_CONFIG";
	
	/**
	 * Posts the entry as JSON. A 2xx reply must be a bare integer: "3" yields data 3, while any
	 * other body makes parseInt throw, and the catch resets success to false.
	 */
	public void saveRemoteConig(RemoteConfig item,final RedeemCallback callback){
		Logger.debug("saveRemoteConig() - bean="+item);
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.POST);
		req.setUrl(RedeemApi.instance.getUrl(URL_KEY));
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		req.setHeader("Content-Type","application/json");
		req.setTimeOut(10000);
		req.setContent(new Gson().toJson(item));
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener(){
			public void cancelled(){
				Logger.info("saveRemoteConig.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void failed(Throwable t){
				Logger.error("saveRemoteConig.failed() - t="+t.getMessage(),t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void handleHttpResponse(Net.HttpResponse hr){
				String result=hr.getResultAsString();
				int statusCode=hr.getStatus().getStatusCode();
				// Any status outside 200–299, for example 500, ends here with message
				// "failed,statusCode=500".
				if(statusCode<200||statusCode>=300){
					Logger.error("saveRemoteConig() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
		
				try{
					callbackData.success=true;
					callbackData.message="success";
					callbackData.data=Integer.parseInt(result);
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					callbackData.success=false;
					callbackData.message="failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}				
			}
		});
	}

	/**
	 * Fetches every config with no filter. data is the whole records list rather than only its
	 * first element, as in the redeem lookups.
	 */
	public void loadAllRemoteConfigs(final RedeemCallback callback){
		Logger.debug("loadAllRemoteConfigs()");
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.GET);
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		req.setUrl(RedeemApi.instance.getUrl(URL_KEY));
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener(){
			public void cancelled(){
				Logger.info("loadAllRemoteConfigs.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void failed(Throwable t){
				Logger.error("loadAllRemoteConfigs.failed() - t="+t.getMessage(),t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void handleHttpResponse(Net.HttpResponse hr){
				String result=hr.getResultAsString();
				int statusCode=hr.getStatus().getStatusCode();
				if(statusCode<200||statusCode>=300){
					Logger.error("loadAllRemoteConfigs() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}

				try{
					// fromJson runs before success is set, so a body that does not parse leaves
					// success false and goes to the catch.
					GetRemoteConfigResp resp=new Gson().fromJson(result, GetRemoteConfigResp.class);
					Logger.debug("loadAllRemoteConfigs() - resp="+resp);
					callbackData.success=true;
					// success is true whenever the body parses. message becomes "success" and data
					// becomes the list only when the list has entries; otherwise data is null and
					// message keeps its initial value.
					if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
						callbackData.message="success";
						callbackData.data=resp.getRecords();
					}else{
						callbackData.data=null;
					}
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					Logger.error("loadAllRemoteConfigs() - error="+e.getMessage(),e);
					callbackData.message="failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
		}
		);
	}

}
