/*
 * Creates, batch-creates, lists and partly updates BuildRoom records on a REST endpoint through
 * libGDX's Gdx.net. Every request carries RedeemApi's key as X-API-Key and has a 10-second
 * timeout. Each method builds a Result2 preset to success=false and message "error", and the
 * anonymous listener captures and edits it. A 2xx status parses the body and sets success, while
 * any other status, a transport failure or a cancellation only rewrites message. The create and
 * query paths use the Gson date pattern "yyyy-MM-dd HH:mm:ss", but the update path sends updatedAt
 * as a string from TimeFormatter.
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.BuildRoom;
import com.fenvabex.restful.entity.resps.GetBuildRoomResp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import api.RedeemApi;
import api.RedeemCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.data.TimeFormatter;

import app.util.Logger;

/**
 * Client for the build-room REST endpoint whose URL comes from RedeemApi.instance under URL_KEY.
 * Every call is asynchronous and reports through cb. cb may be null, and then the result is
 * dropped.
 */
public class BuildRoomService {
	
	/**
	 * Key passed to RedeemApi.instance.getUrl to resolve the base endpoint that every method
	 * shares; updateBuildRoom appends "/" plus the id, and findBuildRooms appends a filter query.
	 */
	public static final String URL_KEY = "URL_BUILD_ROOM";
	
	/**
	 * POSTs the whole list as one JSON array after stamping createdAt and updatedAt on each
	 * element, so the caller's objects are changed. On 2xx the body must be a JSON array of
	 * integers, which is boxed into an ArrayList<Integer> as data; for example a body of [4,5]
	 * gives data [4, 5]. A null list throws at size() before any request is made, and an empty
	 * list sends [].
	 */
	public void batchSaveBuildRooms(List<BuildRoom> buildRooms, final RedeemCallback cb) {
		Logger.debug("batchSaveBuildRooms() - buildRooms.size=" + buildRooms.size());
		
		for (BuildRoom buildRoom : buildRooms) {
			buildRoom.setCreatedAt(new Date());
			buildRoom.setUpdatedAt(new Date());
		}
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(RedeemApi.instance.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", RedeemApi.instance.key);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		GsonBuilder gson = new GsonBuilder();
		// Dates are written in this pattern with no zone or milliseconds; findBuildRooms parses
		// with the same pattern, so changing one side alone breaks the round trip.
		gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
		String jsonStr = gson.create().toJson(buildRooms);
		Logger.info("batchSaveBuildRooms() - jsonStr=" + jsonStr);
		httpRequest.setContent(jsonStr);
		
		// Preset to failure so that the error branches only need to change message; it is final so
		// the anonymous listener can capture it.
		final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				
				if (statusCode >= 200 && statusCode < 300) {
					try {
						Gson gson2 = new Gson();
		    			// If the body is not an int array, Gson throws; a body of null gives a
		    			// null arr whose loop throws. Both cases land in the catch with success
		    			// still false, because success is set only after the conversion.
		    			int[] arr = gson2.fromJson(resultString, int[].class);
		    			Logger.debug("batchSaveBuildRooms() - arr=" + arr);
						
		    			ArrayList<Integer> list = new ArrayList<Integer>();
		    			for (int i : arr) {
		    				list.add(i);
		    			}
		    			
		    			callbackData.success = true;
		    			callbackData.message = "success";
		    			callbackData.data = list;
		    			
		    			if (cb != null) {
		    				cb.callback(callbackData);
		    			}
		    		} catch (Exception e) {
		    			Logger.error("batchSaveBuildRooms() - error, e=" + e.getMessage(), e);
		    			
		    			callbackData.message = "failed,msg=" + e.getMessage();
		    			
		    			if (cb != null) {
		    				cb.callback(callbackData);
		    			}
		    		}
				} else {
					// The body read above is not used here; for example a 409 gives message
					// "failed,statusCode=409" with success false.
					Logger.info("batchSaveBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					
					if (cb != null) {
						cb.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				// Called when no response is obtained; message carries the throwable's text and
				// success stays false.
				Logger.error("batchSaveBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Logger.warn("batchSaveBuildRooms.cancelled()");
				callbackData.message = "cancelled";
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * GETs one user's rooms by appending a filter query, so userId 42 gives the base URL plus
	 * "?filter=userId,eq,42". The body is read as an object whose records array becomes data, with
	 * the same date pattern as the save paths.
	 */
	public void findBuildRooms(int userId, final RedeemCallback cb) {
		Logger.debug("findBuildRooms() - userId=" + userId);
		String url = RedeemApi.instance.getUrl(URL_KEY) + "?filter=userId,eq," + userId;
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
		httpRequest.setUrl(url);
		httpRequest.setHeader("X-API-Key", RedeemApi.instance.key);
		httpRequest.setTimeOut(10000);
		
		final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				
				if (statusCode >= 200 && statusCode < 300) {
					try {
						GsonBuilder gson = new GsonBuilder();
						gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
		    			
						GetBuildRoomResp resp = gson.create().fromJson(resultString, GetBuildRoomResp.class);
						Logger.debug("findBuildRooms() - resp=" + resp);
		    			
		    			// A 2xx reply counts as success even with no records; then data is null
		    			// and message stays "error", so only data tells the empty case apart.
		    			callbackData.success = true;
		    			
		    			if (resp == null || resp.getRecords() == null || resp.getRecords().size() <= 0) {
		    				callbackData.data = null;
		    			} else {
			    			callbackData.message = "success";
			    			callbackData.data = resp.getRecords();
		    			}
		    			
		    			if (cb != null) {
		    				cb.callback(callbackData);
		    			}
		    		} catch (Exception e) {
		    			Logger.error("findBuildRooms() - error, e=" + e.getMessage(), e);
		    			
		    			// Malformed JSON or a date that does not match the pattern ends up here,
		    			// with success still false.
		    			callbackData.message = "failed,msg=" + e.getMessage();
		    			
		    			if (cb != null) {
		    				cb.callback(callbackData);
		    			}
		    		}
				} else {
					Logger.info("findBuildRooms() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					
					if (cb != null) {
						cb.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("findBuildRooms.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Logger.warn("findBuildRooms.cancelled()");
				callbackData.message = "cancelled";
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * POSTs one room after stamping createdAt and updatedAt on it, so the caller's object changes.
	 * On 2xx the whole body must be a bare integer, which becomes data.
	 */
	public void saveBuildRoom(BuildRoom buildRoom, final RedeemCallback cb) {
		buildRoom.setCreatedAt(new Date());
		buildRoom.setUpdatedAt(new Date());
		Logger.debug("saveBuildRoom() - room=" + buildRoom);
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
		httpRequest.setUrl(RedeemApi.instance.getUrl(URL_KEY));
		httpRequest.setHeader("X-API-Key", RedeemApi.instance.key);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		GsonBuilder gson = new GsonBuilder();
		gson.setDateFormat("yyyy-MM-dd HH:mm:ss");
		httpRequest.setContent(gson.create().toJson(buildRoom));
		
		final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String resultString = httpResponse.getResultAsString();
				int statusCode = httpResponse.getStatus().getStatusCode();
				
				if (statusCode >= 200 && statusCode < 300) {
					try {
		    			// success is set before parsing, so the catch below has to reset it. A
		    			// body of "17" gives data 17, while "17\n" or a JSON object throws
		    			// NumberFormatException.
		    			callbackData.success = true;
		    			callbackData.message = "success";
		    			callbackData.data = Integer.parseInt(resultString);
		    			
		    			if (cb != null) {
		    				cb.callback(callbackData);
		    			}
		    		} catch (Exception e) {
		    			callbackData.success = false;
		    			callbackData.message = "failed,msg=" + e.getMessage();
		    			
		    			if (cb != null) {
		    				cb.callback(callbackData);
		    			}
		    		}
				} else {
					Logger.info("saveBuildRoom() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					
					if (cb != null) {
						cb.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("saveBuildRoom.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Logger.warn("saveBuildRoom.cancelled()");
				callbackData.message = "cancelled";
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
		});
	}
	
	/**
	 * PUTs to the base URL plus "/" plus the id, so id 5 gives ".../5"; the id goes only into the
	 * URL, and createdAt is never sent. The response body is never read: any 2xx reports success
	 * with data left null.
	 */
	public void updateBuildRoom(BuildRoom buildRoom, final RedeemCallback cb) {
		Logger.debug("updateBuildRoom() - room=" + buildRoom);
		
		Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
		httpRequest.setUrl(RedeemApi.instance.getUrl(URL_KEY) + "/" + buildRoom.getId());
		httpRequest.setHeader("X-API-Key", RedeemApi.instance.key);
		httpRequest.setHeader("Content-Type", "application/json");
		httpRequest.setTimeOut(10000);
		
		// only non-null fields are sent, so the update is partial
		HashMap<String, Object> params = new HashMap<>();
		if (buildRoom.getRoomName() != null) {
			params.put("roomName", buildRoom.getRoomName());
		}
		if (buildRoom.getUserId() != null) {
			params.put("userId", buildRoom.getUserId());
		}
		if (buildRoom.getHistorySteps() != null) {
			params.put("historySteps", buildRoom.getHistorySteps());
		}
		if (buildRoom.getCurrentSteps() != null) {
			params.put("currentSteps", buildRoom.getCurrentSteps());
		}
		if (buildRoom.getLastModified() != null) {
			params.put("lastModified", buildRoom.getLastModified());
		}
		// updatedAt is always added as a formatted string, not a Date, so even a room whose other
		// fields are all null sends a body with one key.
		params.put("updatedAt", TimeFormatter.formatNow());
		
		String content = new Gson().toJson(params);
		httpRequest.setContent(content);
		
		final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
		callbackData.success = false;
		callbackData.message = "error";
		
		Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				int statusCode = httpResponse.getStatus().getStatusCode();
				
				// Any 2xx counts, such as 200 or 204, without looking at the body.
				if (statusCode >= 200 && statusCode < 300) {
					callbackData.success = true;
					callbackData.message = "success";
					
					if (cb != null) {
						cb.callback(callbackData);
					}
				} else {
					Logger.info("updateBuildRoom() - statusCode=" + statusCode);
					callbackData.message = "failed,statusCode=" + statusCode;
					
					if (cb != null) {
						cb.callback(callbackData);
					}
				}
			}
			
			@Override
			public void failed(Throwable t) {
				Logger.error("updateBuildRoom.failed() - t=" + t.getMessage(), t);
				callbackData.message = "failed,msg=" + t.getMessage();
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
			
			@Override
			public void cancelled() {
				Logger.warn("updateBuildRoom.cancelled()");
				callbackData.message = "cancelled";
				
				if (cb != null) {
					cb.callback(callbackData);
				}
			}
		});
	}
	
}
