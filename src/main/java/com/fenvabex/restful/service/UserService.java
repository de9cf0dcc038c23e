/*
 * Wraps a remote user table and a rank endpoint behind asynchronous calls. Each call builds a
 * libGDX HTTP request, sends it with the API key header and a ten-second timeout, and reports back
 * through a RedeemCallback. Every public method follows the same path: it builds the URL from the
 * base address that RedeemApi.instance resolves for URL_KEY or URL_RANK, creates a fresh Result2
 * preset to failure with message "error", and lets the response listener overwrite it before
 * invoking the callback. Reads decode JSON with Gson using the "yyyy-MM-dd HH:mm:ss" date pattern.
 * Writes send JSON bodies and treat any 2xx status as success. The class keeps no state of its own
 * and reads RedeemApi.instance at call time, so that singleton must be set up before any method
 * runs, and every method returns before its response arrives.
 */
package com.fenvabex.restful.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.restful.entity.SocializeUser;
import com.fenvabex.restful.entity.resps.GetSocializeUserResp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.data.TimeFormatter;
import app.util.Logger;

import api.RedeemApi;
import api.RedeemCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of concurrent callers; each request owns its
 * own Result2 and listener.
 */
public class UserService
{
    /**
     * Key passed to RedeemApi.instance.getUrl to get the base address of the user collection;
     * every call except the rank lookup builds its URL on it.
     */
    public static final String URL_KEY = "URL_USER";
    /**
     * Key for the base address of the rank endpoint, read only by getUserRankPosition.
     */
    public static final String URL_RANK = "URL_RANK";

    /**
     * Delegates to findUser with the field name channalUserId. The callback gets the first
     * matching SocializeUser, or success true with null data when nothing matches.
     */
    public void findUserByChannalUserId(String channalUserId, RedeemCallback callback){
        findUser("channalUserId",channalUserId,callback);
    }

    /**
     * Fetches one record by appending the id as a path segment, so id 42 gives <base>/42; on
     * success the callback's data is the decoded SocializeUser.
     */
    public void getUser(int id , RedeemCallback callback){
        Logger.debug("getUser() - id="+id);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"/"+id;
        Net.HttpRequest get = new Net.HttpRequest(Net.HttpMethods.GET);
        get.setUrl(reqUrl);
        // Every request carries the key from RedeemApi.instance in this header. The libGDX timeout
        // is in milliseconds, so 10000 means ten seconds.
        get.setHeader("X-API-Key", RedeemApi.instance.key);
        get.setTimeOut(10000);

        // Preset to failure so that any path which never sets success leaves the caller with
        // success false. The listener mutates this one object, which is why it is final and
        // captured by the anonymous class.
        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        // Returns at once; the result arrives later through one of the listener's three methods,
        // each of which fills this same Result2 before calling back.
        Gdx.net.sendHttpRequest (get, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Only 2xx counts as success; redirects and error statuses fall to the else
                // branch, which puts the status number into the message.
                if(statusCode>=200&&statusCode<300){
                    try {
                        // A new Gson is built per response with the same date pattern saveUser
                        // writes, so createdAt and updatedAt strings decode into Date fields.
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                        SocializeUser resp = gsonBuilder.create().fromJson(responseString, SocializeUser.class);
                        Logger.debug("getUser() - resp="+resp);
                        // Gson yields null for an empty body. In that case success stays false and
                        // message stays "error", but the callback still fires.
                        if(resp!=null){
                            callbackData.success = true;
                            callbackData.message = "success";
                            callbackData.data = resp;
                        }
                        if(callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e){
                        // A malformed JSON body or a date that doesn't match the pattern lands
                        // here; the exception text becomes the message and success stays false.
                        Logger.error("getUser() - error, e="+e.getMessage(),e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback!=null)
                            callback.callback(callbackData);
                    }
                } else {
                    Logger.warn("getUser() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            // Runs on transport errors such as a timeout or a refused connection. The throwable's
            // message is concatenated as is, so a throwable without a message produces
            // "failed,msg=null".
            @Override
            public void failed(Throwable t) {
                Logger.error("getUser.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            // Runs when the request is cancelled; the callback still fires, with message
            // "cancelled" and success false.
            @Override
            public void cancelled() {
                Logger.warn("getUser.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Looks up records whose field equals value using a filter of the form field,eq,value, with
     * both parts encoded. For example, field channalUserId and value "a b" give
     * ?filter=channalUserId,eq,a+b.
     */
    public void findUser(String field, String value , RedeemCallback callback){
        Logger.debug("findUser() - filed="+field+",value="+value);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"?filter="+encodeQueryValue(field)+",eq,"+encodeQueryValue(value);
        Net.HttpRequest get = new Net.HttpRequest(Net.HttpMethods.GET);
        get.setUrl(reqUrl);
        // The header and timeout match every other method here, so a change to the key or timeout
        // must be made in each method.
        get.setHeader("X-API-Key", RedeemApi.instance.key);
        get.setTimeOut(10000);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (get, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The body for a filtered query is a wrapper holding a records list rather
                        // than a single user, so it is decoded into GetSocializeUserResp.
                        GetSocializeUserResp resp = gsonBuilder.create().fromJson(responseString, GetSocializeUserResp.class);
                        Logger.debug("findUser() - resp="+resp);
                        // Success is set before the records are inspected, so an empty match comes
                        // back as success with null data. Callers must test data, not just
                        // success, to learn whether a user was found.
                        callbackData.success = true;
                        callbackData.message = "success";
                        // only the first matching record is handed back
                        if(resp!=null&&resp.getRecords()!=null&&resp.getRecords().size()>0){
                            callbackData.data = resp.getRecords().get(0);
                        }else{
                            callbackData.data = null;
                        }
                        if(callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e){
                        Logger.error("findUser() - error, e="+e.getMessage(),e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback!=null)
                            callback.callback(callbackData);
                    }
                } else {
                    Logger.warn("findUser() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                // Transport failures keep success false, so a caller can tell "not found" (success
                // true, data null) apart from "couldn't ask" (success false).
                Logger.error("findUser.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("findUser.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Uses form encoding, so a space becomes + and a comma becomes %2C. A value that contains a
     * comma therefore cannot split the field,eq,value filter. String.valueOf turns a null argument
     * into the text null instead of throwing.
     */
    private static String encodeQueryValue(String value){
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime must support UTF-8, so this branch does not run in practice.
            // Rethrowing unchecked keeps the throws clause off every caller.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Asks the rank endpoint for the position of user id under the ordering written into the path;
     * on success data is an Integer.
     */
    public void getUserRankPosition(int id,boolean crack, RedeemCallback callback){
        Logger.debug("getUserRankPosition() - id="+id+",crack="+crack);
        // The ordering travels as a path segment whose spaces are already encoded as %20, so it is
        // not passed through encodeQueryValue. For id 42 the URL ends in
        // passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/42.
        String reqUrl = RedeemApi.instance.getUrl(URL_RANK)+"/passLevel%20DESC,%20challengeLevel%20DESC,%20score%20DESC/"+id;
        Net.HttpRequest get = new Net.HttpRequest(Net.HttpMethods.GET);
        get.setUrl(reqUrl);
        get.setHeader("X-API-Key", RedeemApi.instance.key);
        get.setTimeOut(10000);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (get, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    try {
                        // the response body is the bare rank number
                        callbackData.success = true;
                        callbackData.message = "success";
                        // A body of "17" gives data 17. Surrounding whitespace, an empty body or
                        // any non-numeric text makes parseInt throw NumberFormatException.
                        callbackData.data = Integer.parseInt(responseString);
                        if(callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e){
                        // Success was set to true before the parse, so it must be reset here or a
                        // failed parse would reach the caller as a success.
                        callbackData.success = false;
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback!=null)
                            callback.callback(callbackData);
                    }
                } else {
                    Logger.warn("getUserRankPosition() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("getUserRankPosition.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("getUserRankPosition.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Loads one page of users ordered by pass level, challenge level and score.
     * Cracked users are filtered out unless crack is set.
     */
    public void getUserTopRank(int pageNum, int pageSize, boolean crack,RedeemCallback callback){
        // The query is assembled piece by piece. With crack false, pageNum 2 and pageSize 20 it
        // becomes
        // ?filter=crack,neq,1&order=passLevel,desc&order=challengeLevel,desc&order=score,desc&page=2,20.
        // With crack true the filter part is left out.
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"?";
        // setCrack stores the flag as 0 or 1, so neq,1 keeps every row whose crack is not 1.
        if(!crack)
            reqUrl +="filter=crack,neq,1&";
        // Repeated order parameters act as successive sort keys: score only decides between users
        // tied on both levels.
        reqUrl +="order=passLevel,desc&order=challengeLevel,desc&order=score,desc";
        // Page number and size share one parameter as number,size. They are sent unchecked, so the
        // server decides how a zero or negative value is treated.
        reqUrl +="&page="+pageNum+","+pageSize;
        Logger.debug("getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+crack+", url="+reqUrl);
        Net.HttpRequest loadTopUserRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        loadTopUserRequest.setHeader("X-API-Key", RedeemApi.instance.key);
        loadTopUserRequest.setTimeOut(10000);
        loadTopUserRequest.setUrl(reqUrl);

        // This request, like the others, gets its own Result2, so overlapping calls never share or
        // overwrite each other's result.
        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (loadTopUserRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                        GetSocializeUserResp resp = gsonBuilder.create().fromJson(responseString, GetSocializeUserResp.class);
                        Logger.debug("getUserTopRank() - resp="+resp);
                        callbackData.success = true;
                        callbackData.message = "success";
                        // Unlike findUser, the whole records list is passed on, even when it is
                        // empty. Data is null only when the body or its records field is missing.
                        if(resp!=null&&resp.getRecords()!=null){
                            callbackData.data = resp.getRecords();
                        }else{
                            callbackData.data = null;
                        }
                        if(callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e){
                        Logger.error("getUserTopRank() - error, e="+e.getMessage(),e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback!=null)
                            callback.callback(callbackData);
                    }
                } else {
                    // This branch also logs the response body, which shows the server's own error
                    // text for a query it rejected.
                    Logger.warn("getUserTopRank() - statusCode="+statusCode+",responseString="+responseString);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("getUserTopRank.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("getUserTopRank.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Fetches several users in one request with an in filter, so ids 3, 7 and 9 produce
     * ?filter=id,in,3,7,9. ids must not be null, and a null entry is written as the text null.
     */
    public void findUsersByIds(List<Integer> ids, RedeemCallback callback){
        Logger.debug("findUsersByIds() - ids="+ids);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"?filter=id,in,";
        // Each id is appended with a trailing comma, which the next step trims so the list doesn't
        // end in an empty value.
        for (Integer id : ids) {
            reqUrl +=id+",";
        }
        // For an empty list the check strips the comma after "in" instead, leaving ?filter=id,in
        // with no values; what comes back is then up to the server.
        if(reqUrl.endsWith(","))
            reqUrl = reqUrl.substring(0,reqUrl.length()-1);

        Net.HttpRequest get = new Net.HttpRequest(Net.HttpMethods.GET);
        get.setUrl(reqUrl);
        get.setHeader("X-API-Key", RedeemApi.instance.key);
        get.setTimeOut(10000);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (get, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    try {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                        GetSocializeUserResp resp = gsonBuilder.create().fromJson(responseString, GetSocializeUserResp.class);
                        Logger.debug("findUsersByIds() - resp="+resp);
                        // Success depends only on the wrapper being present. Data can be an empty
                        // list, or null if records is missing, while success is still true.
                        if(resp!=null){
                            callbackData.success = true;
                            callbackData.message = "success";
                            callbackData.data = resp.getRecords();
                        }
                        if(callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e){
                        Logger.error("findUsersByIds() - error, e="+e.getMessage(),e);
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback!=null)
                            callback.callback(callbackData);
                    }
                } else {
                    Logger.warn("findUsersByIds() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("findUsersByIds.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("findUsersByIds.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Creates a new record from user. The passed object is changed in place: its id is cleared and
     * both timestamps are set to the current time before serialisation.
     */
    public void saveUser(SocializeUser user , final RedeemCallback callback){
        Logger.debug("saveUser() - user="+user);
        // Gson omits null fields by default, so clearing the id leaves it out of the JSON and the
        // server assigns a new one.
        user.setId(null);
        user.setCreatedAt(new Date());
        user.setUpdatedAt(new Date());
        Net.HttpRequest post = new Net.HttpRequest(Net.HttpMethods.POST);
        post.setUrl(RedeemApi.instance.getUrl(URL_KEY));
        post.setHeader("X-API-Key", RedeemApi.instance.key);
        post.setHeader("Content-Type", "application/json");
        post.setTimeOut(10000);
        // Dates are written in the same pattern the read methods parse, so values written here
        // decode again when the user is read back.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        String jsonString = gsonBuilder.create().toJson(user);
        post.setContent(jsonString);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        // The callback parameter is final here and plain elsewhere. Either way the anonymous
        // listener can capture it, because it is never reassigned.
        Gdx.net.sendHttpRequest (post, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String responseString = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    try {
                        callbackData.success = true;
                        callbackData.message = "success";
                        // the response body is the new user's id; 0 if it can't be read
                        int id = 0;
                        // This inner try swallows the parse error, so success stays true even when
                        // data comes back 0. The outer catch is reached only if the callback
                        // itself throws.
                        try{
                            id = Integer.parseInt(responseString);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        callbackData.data = id;
                        if(callback!=null)
                            callback.callback(callbackData);
                    }catch (Exception e){
                        callbackData.message = "failed,msg="+e.getMessage();
                        if(callback!=null)
                            callback.callback(callbackData);
                    }
                } else {
                    Logger.warn("saveUser() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("saveUser.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("saveUser.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Removes the record at <base>/id. The response body is never read, so the callback only
     * reports the status outcome and data stays unset.
     */
    public void deleteUser(int id , RedeemCallback callback){
        Logger.debug("deleteUser() - id="+id);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"/"+id;
        Net.HttpRequest deleteRequest = new Net.HttpRequest(Net.HttpMethods.DELETE);
        deleteRequest.setUrl(reqUrl);
        deleteRequest.setHeader("X-API-Key", RedeemApi.instance.key);
        deleteRequest.setTimeOut(10000);
        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (deleteRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx, including a response with no body, counts as a deletion. Repeating the
                // call for an id already gone depends on the status the server returns.
                if(statusCode>=200&&statusCode<300){
                    callbackData.success = true;
                    callbackData.message = "success";
                    if(callback!=null)
                        callback.callback(callbackData);
                } else {
                    Logger.warn("deleteUser() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("deleteUser.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("deleteUser.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Updates a user with a PUT to <base>/id whose JSON body carries only crack and updatedAt;
     * data in the callback stays unset.
     */
    public void setCrack(int id , boolean crack , RedeemCallback callback){
        Logger.debug("setCrack() - id="+id+",crack="+crack);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"/"+id;
        Net.HttpRequest updateUserRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        updateUserRequest.setUrl(reqUrl);
        updateUserRequest.setHeader("X-API-Key", RedeemApi.instance.key);
        updateUserRequest.setHeader("Content-Type", "application/json");
        updateUserRequest.setTimeOut(10000);
        HashMap<String,Object> values = new HashMap<String, Object>();
        // The flag is sent as 1 or 0 rather than true or false, the form that the crack,neq,1
        // filter in getUserTopRank compares against.
        int crackInt = 0;
        if(crack)
            crackInt = 1;
        values.put("crack",crackInt);
        // updatedAt is sent as a string already formatted by TimeFormatter rather than a Date, so
        // the plain Gson below needs no date pattern.
        values.put("updatedAt",TimeFormatter.formatNow());
        Gson gson = new Gson();
        String jsonString = gson.toJson(values);
        updateUserRequest.setContent(jsonString);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (updateUserRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    callbackData.success = true;
                    callbackData.message = "success";
                    if(callback!=null)
                        callback.callback(callbackData);
                } else {
                    Logger.warn("setCrack() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("setCrack.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("setCrack.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Sends vip as given, together with updatedAt, in a PUT to <base>/id. No range check is made
     * on vip before sending.
     */
    public void setVip(int id , int vip , RedeemCallback callback){
        Logger.debug("setVip() - id="+id+",vip="+vip);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"/"+id;
        Net.HttpRequest updateUserRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        updateUserRequest.setUrl(reqUrl);
        updateUserRequest.setHeader("X-API-Key", RedeemApi.instance.key);
        updateUserRequest.setTimeOut(10000);
        HashMap<String,Object> values = new HashMap<String, Object>();
        // HashMap gives no key order, so "vip" and "updatedAt" may appear in either order in the
        // JSON; that has no effect on a JSON object.
        values.put("vip",vip);
        values.put("updatedAt",TimeFormatter.formatNow());
        Gson gson = new Gson();
        String jsonString = gson.toJson(values);
        updateUserRequest.setContent(jsonString);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (updateUserRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    callbackData.success = true;
                    callbackData.message = "success";
                    if(callback!=null)
                        callback.callback(callbackData);
                } else {
                    Logger.warn("setVip() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("setVip.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("setVip.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }

    /**
     * Sends a partial update for the record at <base>/ plus user.getId(). user must not be null,
     * and a null id turns into the path segment null.
     */
    public void updateUser(SocializeUser user , RedeemCallback callback){
        Logger.debug("updateUser() - user="+user);
        String reqUrl = RedeemApi.instance.getUrl(URL_KEY)+"/"+user.getId();
        Net.HttpRequest updateUserRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        updateUserRequest.setUrl(reqUrl);
        updateUserRequest.setHeader("X-API-Key", RedeemApi.instance.key);
        updateUserRequest.setHeader("Content-Type", "application/json");
        updateUserRequest.setTimeOut(10000);

        // only the fields that are set are sent
        HashMap<String,Object> values = new HashMap<String, Object>();
        // Each getter returns an object, so a field left null on the user is left out while a zero
        // is still sent. For example, score 0 with coin null sends score but not coin.
        if(user.getScore()!=null)
            values.put("score",user.getScore());
        if(user.getPassLevel()!=null)
            values.put("passLevel",user.getPassLevel());
        if(user.getChallengeLevel()!=null)
            values.put("challengeLevel",user.getChallengeLevel());
        if(user.getCoin()!=null)
            values.put("coin",user.getCoin());
        if(user.getSavingCoin()!=null)
            values.put("savingCoin",user.getSavingCoin());
        if(user.getStar()!=null)
            values.put("star",user.getStar());
        // boosterInfo is put into the map as it is and serialised by the plain Gson below, so its
        // JSON form depends on its own type.
        if(user.getBoosterInfo()!=null)
            values.put("boosterInfo",user.getBoosterInfo());
        if(user.getChannalCode()!=null)
            values.put("channalCode",user.getChannalCode());
        if(user.getGender()!=null)
            values.put("gender",user.getGender());
        if(user.getHeadPicFileName()!=null)
            values.put("headPicFileName",user.getHeadPicFileName());
        if(user.getUsername()!=null)
            values.put("username",user.getUsername());
        if(user.getDisplayName()!=null)
            values.put("displayName",user.getDisplayName());
        if(user.getRemoveAd()!=null)
            values.put("removeAd",user.getRemoveAd());
        if(user.getBeginnerPack()!=null)
            values.put("beginnerPack",user.getBeginnerPack());
        if(user.getOnlineTime()!=null)
            values.put("onlineTime",user.getOnlineTime());
        if(user.getSuccTimes()!=null)
            values.put("succTimes",user.getSuccTimes());
        if(user.getFailTimes()!=null)
            values.put("failTimes",user.getFailTimes());
        if(user.getTotalTimes()!=null)
            values.put("totalTimes",user.getTotalTimes());
        // updatedAt is always added, so a user whose other fields are all null still produces a
        // body holding just this timestamp.
        values.put("updatedAt",TimeFormatter.formatNow());
        Gson gson = new Gson();
        // A plain Gson suffices here because every value in the map is a number, string or
        // boolean-like value taken from the getters, with no Date among them.
        String jsonString = gson.toJson(values);
        updateUserRequest.setContent(jsonString);

        final RedeemCallback.Result2 callbackData = new RedeemCallback.Result2();
        callbackData.success = false;
        callbackData.message = "error";
        Gdx.net.sendHttpRequest (updateUserRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // As with the other writes, any 2xx status is success and the callback receives no
                // data, so callers that need the stored values must read them again with getUser.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if(statusCode>=200&&statusCode<300){
                    callbackData.success = true;
                    callbackData.message = "success";
                    if(callback!=null)
                        callback.callback(callbackData);
                } else {
                    Logger.warn("updateUser() - statusCode="+statusCode);
                    callbackData.message = "failed,statusCode="+statusCode;
                    if(callback!=null)
                        callback.callback(callbackData);
                }
            }

            @Override
            public void failed(Throwable t) {
                Logger.error("updateUser.failed() - t="+t.getMessage(),t);
                callbackData.message = "failed,msg="+t.getMessage();
                if(callback!=null)
                    callback.callback(callbackData);
            }

            @Override
            public void cancelled() {
                Logger.warn("updateUser.cancelled()");
                callbackData.message = "cancelled";
                if(callback!=null)
                    callback.callback(callbackData);
            }
        });
    }
}
