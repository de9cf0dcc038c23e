/*
 * Sends REST requests for redeem codes and their redeem history through the libGDX network API,
 * and reports each outcome to a RedeemCallback. Each method builds its request against a base URL
 * looked up by key from RedeemApi.instance and adds the API key header. It then returns at once,
 * and the listener later fills a Result2 that starts as a failure with message "error".
 * Cancellation, transport failure and a non-2xx status each report failure. Success needs a 2xx
 * reply, and where a method parses the body, the parse must also work. The methods share no state
 * besides RedeemApi.instance.
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.RedeemCode;
import com.fenvabex.restful.entity.RedeemHistory;
import com.fenvabex.restful.entity.resps.GetRedeemCodeResp;
import com.fenvabex.restful.entity.resps.GetRedeemHistoryResp;
import com.google.gson.Gson;

import api.RedeemApi;
import api.RedeemCallback;

import java.util.HashMap;

import app.util.Logger;

public class RedeemCodeService {
	/**
	 * These keys are passed to RedeemApi.instance.getUrl to get the base endpoint of each resource.
	 */
	public static final String URL_KEY_REDEEM_CODE="URL_REDEEM_CODE";
	public static final String URL_KEY_REDEEM_HISTORY="URL_REDEEM_HISTORY";
	
	/*
	 * RedeemHistory
	 */
	public void saveRedeemHistory(RedeemHistory redeemHistory,final RedeemCallback callback){
		// Posts the history entity as JSON to the history base URL. On a 2xx reply, the raw
		// response body string is handed back as data without parsing.
		Logger.debug("saveRedeemHistory() - history="+redeemHistory);
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.POST);
		req.setUrl(RedeemApi.instance.getUrl(URL_KEY_REDEEM_HISTORY));
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		req.setHeader("Content-Type","application/json");
		// The timeout is 10000 milliseconds, that is 10 seconds, as in every request in this class
		// that sets one.
		req.setTimeOut(10000);
		req.setContent(new Gson().toJson(redeemHistory));
		// The result starts as a failure with message "error", so each listener path only
		// overwrites the fields that differ. It is final so the anonymous listener can capture it.
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		// The request is asynchronous: this method returns before the reply arrives, and the
		// outcome is reported later from one of the three listener methods.
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener(){
				public void cancelled(){
					Logger.info("saveRedeemHistory.cancelled()");
					callbackData.message="cancelled";
					// The callback may be null; the outcome is then only logged.
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
				public void failed(Throwable t){
					Logger.error("saveRedeemHistory.failed() - t="+t.getMessage(),t);
					callbackData.message="failed,msg="+t.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
				public void handleHttpResponse(Net.HttpResponse hr){
					String result=hr.getResultAsString();
					int statusCode=hr.getStatus().getStatusCode();
					// Any status outside 200–299 counts as failure. For example, 201 passes, but
					// 404 ends here with message "failed,statusCode=404" and success still false.
					if(statusCode<200||statusCode>=300){
						Logger.error("saveRedeemHistory() - statusCode="+statusCode);
						callbackData.message="failed,statusCode="+statusCode;
						if(callback!=null){
							callback.callback(callbackData);
						}
						return;
					}
					
					callbackData.success=true;
					callbackData.message="success";
					// data holds the body string exactly as received, whereas saveRedeemCode
					// converts its reply to an integer.
					callbackData.data=result;
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
		);
	}

	/*
	 * RedeemCode
	 */
	public void saveRedeemCode(RedeemCode redeemCode,final RedeemCallback callback){
		// Posts the code entity as JSON. A 2xx reply body is expected to be a bare integer, which
		// becomes data.
		Logger.debug("saveRedeemCode() - redeemCode="+redeemCode);
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.POST);
		req.setUrl(RedeemApi.instance.getUrl(URL_KEY_REDEEM_CODE));
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		req.setHeader("Content-Type","application/json");
		req.setTimeOut(10000);
		req.setContent(new Gson().toJson(redeemCode));
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener(){
			public void cancelled(){
				Logger.info("saveRedeemCode.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void failed(Throwable t){
				Logger.error("saveRedeemCode.failed() - t="+t.getMessage(),t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void handleHttpResponse(Net.HttpResponse hr){
				String result=hr.getResultAsString();
				int statusCode=hr.getStatus().getStatusCode();
				if(statusCode<200||statusCode>=300){
					Logger.error("saveRedeemCode() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
		
				// success is set before parsing and reset in the catch. A body such as "17" yields
				// success with data 17, while "abc" or an empty body makes parseInt throw and is
				// reported as a failure carrying the exception message.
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
		}
		);
	}

	/**
	 * Looks up the history entry for one user and one code. The reply is a records list, and only
	 * its first element is returned, or null data when nothing matches.
	 */
	public void findUserRedeemHistory(int userID,int redeemCodeID,final RedeemCallback callback){
		Logger.debug("findUserRedeemHistory() - userId="+userID+",redeemId="+redeemCodeID);
		// Both filters go into the query string. For example, user 5 and code 9 give
		// "?filter=userId,eq,5&filter=redeemId,eq,9".
		String url=RedeemApi.instance.getUrl(URL_KEY_REDEEM_HISTORY)+"?filter=userId,eq,"+userID+"&filter=redeemId,eq,"+redeemCodeID;
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.GET);
		req.setUrl(url);
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		// A GET carries no body, so unlike the POST methods no Content-Type header is set.
		req.setTimeOut(10000);
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener(){
			public void cancelled(){
				Logger.info("findUserRedeemHistory.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void failed(Throwable t){
				Logger.error("findUserRedeemHistory.failed() - t="+t.getMessage(),t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void handleHttpResponse(Net.HttpResponse hr){
				String result=hr.getResultAsString();
				int statusCode=hr.getStatus().getStatusCode();
				if(statusCode<200||statusCode>=300){
					Logger.error("findUserRedeemHistory() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
		
				try{
					// fromJson runs before success is set, so a body that does not parse as the
					// response type jumps to the catch with success still false.
					GetRedeemHistoryResp resp=new Gson().fromJson(result, GetRedeemHistoryResp.class);
					Logger.debug("findUserRedeemHistory() - resp="+resp);
					callbackData.success=true;
					callbackData.message="success";
					// An empty or missing list still counts as success, with null data. Callers
					// must therefore check data to tell a missing entry from a found one.
					if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
						callbackData.data=resp.getRecords().get(0);
					}else{
						callbackData.data=null;
					}
					if(callback!=null){
						callback.callback(callbackData);
					}
				}catch(Exception e){
					Logger.error("findUserRedeemHistory() - error, e="+e.getMessage(),e);
					callbackData.message="failed,msg="+e.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
			}
		}
		);
	}

	/**
	 * Fetches one code by ID and returns its first matching record as data. If no record matches,
	 * it reports success with null data.
	 */
	public void findRedeemCode(int redeemCodeID,final RedeemCallback callback){
		Logger.debug("findRedeemCode() - id="+redeemCodeID);
		// The ID goes in a filter, e.g. "?filter=id,eq,9" for code 9, so the reply is a records list.
		String url=RedeemApi.instance.getUrl(URL_KEY_REDEEM_CODE)+"?filter=id,eq,"+redeemCodeID;
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.GET);
		req.setUrl(url);
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		req.setTimeOut(10000);
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(req,new Net.HttpResponseListener(){
				public void cancelled(){
					Logger.info("findRedeemCode.cancelled()");
					callbackData.message="cancelled";
					if(callback!=null){
						callback.callback(callbackData);
					}
				}	
				public void failed(Throwable t){
					Logger.error("findRedeemCode.failed() - t="+t.getMessage(),t);
					callbackData.message="failed,msg="+t.getMessage();
					if(callback!=null){
						callback.callback(callbackData);
					}
				}
				public void handleHttpResponse(Net.HttpResponse hr){
					String result=hr.getResultAsString();
					int statusCode=hr.getStatus().getStatusCode();
					if(statusCode<200||statusCode>=300){
						Logger.error("findRedeemCode() - statusCode="+statusCode);
						callbackData.message="failed,statusCode="+statusCode;
						if(callback!=null){
							callback.callback(callbackData);
						}
						return;
					}
			
					try{
						// Parsing happens before success is set, so a malformed body leaves
						// success false and is reported from the catch.
						GetRedeemCodeResp resp=new Gson().fromJson(result, GetRedeemCodeResp.class);
						Logger.debug("findRedeemCode() - resp="+resp);
						callbackData.success=true;
						callbackData.message="success";
						// A reply with no records is still a success, only with null data, so a
						// caller checking for an unknown code must test data rather than success.
						if(resp!=null && resp.getRecords()!=null && resp.getRecords().size()>0){
							callbackData.data=resp.getRecords().get(0);
						}else{
							callbackData.data=null;
						}
						if(callback!=null){
							callback.callback(callbackData);
						}
					}catch(Exception e){
						Logger.error("findRedeemCode() - error, e="+e.getMessage(),e);
						callbackData.message="failed,msg="+e.getMessage();
						if(callback!=null){
							callback.callback(callbackData);
						}
					}
				}
			}
		);		
	}

	/*
	 * Marks the redeem code as no longer valid.
	 */
	public void redeem(int redeemCodeID,final RedeemCallback callback){
		// Sends a PUT to the code's own URL, which is the base plus "/" plus the ID (for example
		// ".../9" for code 9), with the body {"valid":0}.
		Logger.debug("redeem() - id="+redeemCodeID);
		Net.HttpRequest req=new Net.HttpRequest(Net.HttpMethods.PUT);
		req.setUrl(RedeemApi.instance.getUrl(URL_KEY_REDEEM_CODE)+"/"+redeemCodeID);
		req.setHeader("X-API-Key", RedeemApi.instance.key);
		req.setHeader("Content-Type","application/json");
		req.setTimeOut(10000);
		// Serializing a one-entry map puts only the valid field in the body, instead of a full
		// RedeemCode.
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("valid", 0);
		req.setContent(new Gson().toJson(map));
		final RedeemCallback.Result2 callbackData=new RedeemCallback.Result2();
		callbackData.success=false;
		callbackData.message="error";
		Gdx.net.sendHttpRequest(req, new Net.HttpResponseListener(){
			public void cancelled(){
				Logger.info("redeem.cancelled()");
				callbackData.message="cancelled";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			public void failed(Throwable t){
				Logger.error("redeem.failed() - t="+t.getMessage(),t);
				callbackData.message="failed,msg="+t.getMessage();
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
			// The response body is not read here. Any 2xx status alone means success, and data is
			// left unset.
			public void handleHttpResponse(Net.HttpResponse hr){
				int statusCode=hr.getStatus().getStatusCode();
				if(statusCode<200||statusCode>=300){
					Logger.error("redeem() - statusCode="+statusCode);
					callbackData.message="failed,statusCode="+statusCode;
					if(callback!=null){
						callback.callback(callbackData);
					}
					return;
				}
				
				callbackData.success=true;
				callbackData.message="success";
				if(callback!=null){
					callback.callback(callbackData);
				}
			}
		});
	}

}
