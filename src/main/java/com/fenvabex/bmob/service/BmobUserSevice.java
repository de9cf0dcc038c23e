/*
 * Wraps the Bmob REST API for a user table. Each public method builds one libGDX HTTP request,
 * sends it with Gdx.net.sendHttpRequest and reports the outcome through a z1.b_2 callback instead
 * of returning a value. Every request takes its base URL from the map in z1.a_2.a.g under URL_KEY,
 * and its application id and REST key from z1.a_2.a.b and z1.a_2.a.c, so those must be filled
 * before any call is made. Each call creates a fresh z1.b_2.a_2 with a false and b "error", and
 * its listener fills a, b and c and invokes the callback once on every path. getUserRankPosition
 * chains the two private count queries, and it starts the second only after the first succeeds.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.SocializeUser;
import com.fenvabex.bmob.entity.resps.CountResp;
import com.fenvabex.bmob.entity.resps.GetSocializeUserResp;
import com.fenvabex.bmob.entity.resps.GetUserRankPositionResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z8.g_2;

/**
 * 用户Service
 */
public class BmobUserSevice {
    /**
     * Key used to look up the base URL of the user table in the map at z1.a_2.a.g. Every method
     * appends either a query string or "/" plus an objectId to that value.
     */
    public static final String URL_KEY = "URL_USER";

    /**
     * 取得通过关数大于该关数的人数
     * @param passLevel 通过关数
     * @param crack 是否作弊
     * @param callback 回调
     */
    private void getCountByPassLevel(final int passLevel, boolean crack, final z1.b_2 callback) {
        // Asks only for a count: count=1 with limit=0 makes Bmob return the number of matching
        // rows and no row data. With passLevel 5 and crack false, the query becomes
        // where={"passLevel":{"$gt":5},"crack":{"$ne":1}}&count=1&limit=0.
        Gdx.app.log("bmob-acmegames", "getCountByPassLevel() - passLevel="+passLevel);
        String whereJson = "where={\"passLevel\":{\"$gt\":"+passLevel+"}}";
        // crack false adds a filter that leaves out rows whose crack is 1, so players marked by
        // setCrack are not counted. crack true counts everyone.
        if(!crack){
            whereJson = "where={\"passLevel\":{\"$gt\":"+passLevel+"},\"crack\":{\"$ne\":1}}";
        }
        // Appended after the branch, so both forms of the where clause share the same count-only
        // suffix.
        whereJson = whereJson + "&count=1&limit=0";
        final String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "?" + whereJson;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        // The two Bmob headers identify the application. Every request in this class sends the
        // same pair, read from z1.a_2.a.b and z1.a_2.a.c.
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        // The timeout is in milliseconds, so the request is allowed ten seconds.
        httpRequest.setTimeOut(10000);
        // Preset to the failure state, so any path that does not reach success hands back a false
        // and a message in b. Only the parse branch below sets a to true.
        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        // libGDX calls these listener methods on its network thread, not the render thread, so the
        // callback also runs there.
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                // Any 2xx status counts as success. Anything else, such as 404 or 500, goes to the
                // else branch with the code in b.
                if(status >= 200 && status < 300){
                    try {
                        // g_2 turns the body into a CountResp. Anything thrown here lands in the
                        // catch below, where a is still false.
                        CountResp response = new g_2().b(resultString, CountResp.class);
                        Gdx.app.log("bmob-acmegames", "getCountByPassLevel() - resp="+response);
                        // a becomes true as soon as the body is read, even when the result is
                        // null. In that case b keeps "error" and c is set to null.
                        callbackData.a = true;
                        if(response != null) {
                            callbackData.b = "success";
                            callbackData.c = response.getCount();
                        }else{
                            callbackData.c = null;
                        }
                        // The callback may be null. The query then still runs, and only its log
                        // lines remain.
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "getCountByPassLevel() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "getCountByPassLevel() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "getCountByPassLevel.failed() - t=" + t.getMessage(), t);
                // A transport failure keeps a false and puts the throwable's message into b.
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "getCountByPassLevel.cancelled()");
                // A cancelled request is reported like a failure, with a false and b "cancelled".
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 取得通过关卡和挑战关数大于指定数值的人数
     * @param passLevel 通过的关数
     * @param challengeLevel 挑战的关数
     * @param crack 是否作弊
     * @param callback 回调
     */
    private void getCountByPassLevelAndChallengeLevel(final int passLevel, int challengeLevel, boolean crack, final z1.b_2 callback) {
        // Counts rows with exactly the same passLevel and a higher challengeLevel, which is the
        // tie-breaking half of getUserRankPosition. For passLevel 5, challengeLevel 2 and crack
        // false, the query is
        // where={"passLevel":5,"challengeLevel":{"$gt":2},"crack":{"$ne":1}}&count=1&limit=0.
        Gdx.app.log("bmob-acmegames", "getCountByPassLevelAndChallengeLevel() - passLevel="+passLevel+",challengeLevel="+challengeLevel);
        String whereJson = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"}}&count=1&limit=0";
        // Unlike getCountByPassLevel, both variants carry the count-only suffix inline. crack
        // false again drops rows whose crack is 1.
        if(!crack){
            whereJson = "where={\"passLevel\":"+passLevel+",\"challengeLevel\":{\"$gt\":"+challengeLevel+"},\"crack\":{\"$ne\":1}}&count=1&limit=0";
        }
        final String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "?" + whereJson;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setTimeOut(10000);
        // Same preset as the other queries: a is false and b is "error" until the parse branch
        // succeeds.
        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                // Response handling mirrors getCountByPassLevel, so c holds response.getCount()
                // whenever a CountResp came back.
                if(status >= 200 && status < 300){
                    try {
                        CountResp response = new g_2().b(resultString, CountResp.class);
                        Gdx.app.log("bmob-acmegames", "getCountByPassLevelAndChallengeLevel() - resp="+response);
                        // As in getCountByPassLevel, a is true for any parsed body, and c is null
                        // when g_2 returned null.
                        callbackData.a = true;
                        if(response != null) {
                            callbackData.b = "success";
                            callbackData.c = response.getCount();
                        }else{
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "getCountByPassLevelAndChallengeLevel() - error, e="+e, e);
                        // A 2xx body that g_2 cannot turn into a CountResp reaches the callback as
                        // a failure, with the exception message in b.
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "getCountByPassLevelAndChallengeLevel() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "getCountByPassLevelAndChallengeLevel.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "getCountByPassLevelAndChallengeLevel.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 取得玩家排名：多少人比这个人排名高
     * @param passLevel 通过的关数
     * @param challengeLevel 挑战的关数
     * @param crack 是否作弊
     * @param finalCallback 最终回调
     */
    public void getUserRankPosition(final int passLevel, final int challengeLevel, final boolean crack, final z1.b_2 finalCallback){
        // total[0] receives the count from the passLevel query and total[1] the count from the
        // challengeLevel query. An array is used because the anonymous callbacks below can only
        // capture final locals, yet they must store results.
        final int[] total = new int[2];

        // One result object shared by both stages. a stays false unless the second query succeeds,
        // so a failure in either stage reaches finalCallback as a false with c unset. b is never
        // assigned here.
        final z1.b_2.a_2 finalCallbackData = new z1.b_2.a_2();
        finalCallbackData.a = false;

        // 挑战关数取完回调
        final z1.b_2 challengeLevelCallback = new z1.b_2() {
            @Override
            public void callback(z1.b_2.a_2 callbackData) {
                if(callbackData.a){
                    // c is unboxed from the value that getCountByPassLevelAndChallengeLevel stored
                    // from CountResp.getCount().
                    int count = (Integer) callbackData.c;
                    total[1] = count;
                    finalCallbackData.a = true;

                    GetUserRankPositionResp data = new GetUserRankPositionResp();
                    data.setPassLevel(passLevel);
                    data.setChallengeLevel(challengeLevel);
                    // The position is the number of players strictly ahead, plus one. With 12
                    // players on a higher passLevel and 3 on the same passLevel with a higher
                    // challengeLevel, the player is reported at 12 + 3 + 1 = 16.
                    data.setCount(total[0]+total[1]+1);
                    finalCallbackData.c = data;
                }
                // finalCallback fires here whether the second query succeeded or not, so it is
                // called exactly once per call once this stage is reached.
                if(finalCallback != null){
                    finalCallback.callback(finalCallbackData);
                }
            }
        };

        // 通过关数取完回调
        getCountByPassLevel(passLevel, crack, new z1.b_2() {

            @Override
            public void callback(z1.b_2.a_2 callbackData) {
                if(callbackData.a){
                    int count = (Integer) callbackData.c;
                    total[0] = count;
                    // crack is passed through unchanged, so both counts apply the same filter to
                    // marked players.
                    getCountByPassLevelAndChallengeLevel(passLevel, challengeLevel, crack, challengeLevelCallback);
                }else{
                    // If the first query fails, the second is never sent and finalCallback gets
                    // the still-false result.
                    if(finalCallback != null){
                        finalCallback.callback(finalCallbackData);
                    }
                }
            }
        });
    }

    /** 保存一个用户 */
    public void saveUser(SocializeUser user, final z1.b_2 callback){
        // Creates a row by POSTing the whole SocializeUser as produced by g_2().f. On success, c
        // carries the objectId that the server assigned; updateUser, setCrack, setVip and getUser
        // need such an id in their URL path.
        Gdx.app.log("bmob-acmegames", "saveUser() - user="+user);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.POST);
        httpRequest.setUrl((String) ((Map) z1.a_2.a.g).get(URL_KEY));
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        // Content-Type is set only on requests that send a JSON body. The GET methods leave it
        // out.
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        // The whole user object is serialized here, whereas updateUser first copies only the
        // non-null fields into a map.
        httpRequest.setContent(new g_2().f(user));

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    try {
                        InsertResp response = new g_2().b(resultString, InsertResp.class);
                        callbackData.a = true;
                        callbackData.b = "success";
                        // c holds only the new objectId, not the saved user.
                        callbackData.c = response.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "saveUser() - error, e="+e, e);
                        // If g_2 throws while reading the body, a is still false and b carries the
                        // exception message, even though the server answered 2xx.
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "saveUser() - statusCode="+status);
                    // A non-2xx answer keeps a false with the status code in b, and c is never
                    // set.
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "saveUser.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "saveUser.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /** 修改用户 */
    public void updateUser(SocializeUser user, final z1.b_2 callback){
        Gdx.app.log("bmob-acmegames", "updateUser() - user="+user);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        // The objectId goes into the path, so the user must already have one, such as the id
        // saveUser reports in c.
        String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "/" + user.getObjectId();
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        // Only fields that are non-null on the user are copied, so the PUT changes just those
        // columns and leaves the others on the server as they were. objectId is never put in the
        // body, and a user with every listed field null sends an empty object.
        Map<String, Object> map = new HashMap<String, Object>();
        if(user.getCountry() != null){
            map.put("country", user.getCountry());
        }
        if(user.getDisplayName() != null){
            map.put("displayName", user.getDisplayName());
        }
        if(user.getHeadPicFileName() != null){
            map.put("headPicFileName", user.getHeadPicFileName());
        }
        if(user.getPassLevel() != null){
            map.put("passLevel", user.getPassLevel());
        }
        if(user.getChallengeLevel() != null){
            map.put("challengeLevel", user.getChallengeLevel());
        }
        if(user.getCoin() != null){
            map.put("coin", user.getCoin());
        }
        if(user.getSavingCoin() != null){
            map.put("savingCoin", user.getSavingCoin());
        }
        if(user.getTripleLevels() != null){
            map.put("tripleLevels", user.getTripleLevels());
        }
        if(user.getTripleStar() != null){
            map.put("tripleStar", user.getTripleStar());
        }
        if(user.getBoosterInfo() != null){
            map.put("boosterInfo", user.getBoosterInfo());
        }
        if(user.getBeginnerPack() != null){
            map.put("beginnerPack", user.getBeginnerPack());
        }
        if(user.getVip() != null){
            map.put("vip", user.getVip());
        }
        // The map, not the user object, is serialized, which keeps the null fields out of the
        // body.
        httpRequest.setContent(new g_2().f(map));

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // The response body is not read. Success is judged from the status code alone, and
                // c stays unset.
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    // a and b are set together here, so for this method a true always comes with b
                    // "success".
                    callbackData.a = true;
                    callbackData.b = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "updateUser() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "updateUser.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "updateUser.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 修改用户的作弊状态
     * @param objectId 用户的ID
     * @param crack 是否作弊
     * @param callback 回调
     */
    public void setCrack(String objectId, boolean crack, final z1.b_2 callback){
        // Writes only the crack column of one row and leaves its other fields untouched.
        Gdx.app.log("bmob-acmegames", "setCrack() - objectId="+objectId+",crack="+crack);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "/" + objectId;
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Map<String, Object> map = new HashMap<String, Object>();
        // The boolean is stored as 1 or 0 because the count and ranking queries filter with
        // "crack":{"$ne":1}. Setting true therefore hides the user from those results whenever
        // they are asked with crack false.
        map.put("crack", crack?1:0);
        httpRequest.setContent(new g_2().f(map));

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    // As in updateUser, only the status code is checked, and c is not set.
                    callbackData.a = true;
                    callbackData.b = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "setCrack() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "setCrack.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "setCrack.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 修改用户的VIP等级
     * @param objectId 用户的ID
     * @param vip VIP等级
     * @param callback 回调
     */
    public void setVip(String objectId, int vip, final z1.b_2 callback){
        // Writes only the vip column of one row. The value is sent as given, with no range check.
        Gdx.app.log("bmob-acmegames", "setVip() - objectId="+objectId+",vip="+vip);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.PUT);
        String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "/" + objectId;
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setHeader("Content-Type", "application/json");
        httpRequest.setTimeOut(10000);

        Map<String, Object> map = new HashMap<String, Object>();
        // The int is boxed into the map and written as a JSON number.
        map.put("vip", vip);
        httpRequest.setContent(new g_2().f(map));

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    callbackData.a = true;
                    callbackData.b = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "setVip() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "setVip.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "setVip.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /** 取 objectId 取用户 */
    public void getUser(String objectId, final z1.b_2 callback){
        // Reads one row by putting its objectId in the path, rather than through a where query.
        Gdx.app.log("bmob-acmegames", "getUser() - objectId="+objectId);
        Map<String, String> map = new HashMap<String, String>();
        String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "/" + objectId;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setTimeOut(10000);

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    try {
                        SocializeUser response = new g_2().b(resultString, SocializeUser.class);
                        Gdx.app.log("bmob-acmegames", "getUser() - resp="+response);
                        // a becomes true only when a SocializeUser came back. Otherwise the
                        // callback still fires, with a false and b "error".
                        if(response != null) {
                            callbackData.a = true;
                            callbackData.b = "success";
                            // c holds the SocializeUser itself. findUser likewise returns a single
                            // user, while getUserTopRank, findFriends and findUsersByObjectIds
                            // return lists.
                            callbackData.c = response;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "getUser() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "getUser() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "getUser.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "getUser.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 取得用户排名
     */
    public void getUserTopRank(int pageNum, int pageSize, boolean crack, final z1.b_2 callback){
        // Pages through users sorted by passLevel descending, then challengeLevel descending.
        // pageNum starts at 1, so pageNum 3 with pageSize 20 gives skip=40&limit=20, which is rows
        // 41 to 60.
        final String url;
        // The trailing & lets the filter sit in front of order=. With crack true the string is
        // emptied, the URL goes straight from ? to order=, and marked users are listed too.
        String whereJson = "where={\"crack\":{\"$ne\":1}}&";
        if(crack){
            whereJson = "";
        }
        // URLEncoder.encode escapes the comma in the sort spec, giving
        // -passLevel%2C-challengeLevel. In the Bmob order syntax, the leading minus means
        // descending.
        url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "?"+whereJson+"order="+ URLEncoder.encode("-passLevel,-challengeLevel")+"&limit="+pageSize+"&skip="+((pageNum-1)*pageSize);
        // The full URL is logged, which shows the exact filter and paging that were sent.
        Gdx.app.log("bmob-acmegames", "getUserTopRank() - pageNum"+pageNum+",pageSize="+pageSize+",crack="+crack+", url="+url);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setTimeOut(10000);
        // The URL is set after the headers here. The order makes no difference because nothing is
        // sent before sendHttpRequest.
        httpRequest.setUrl(url);

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    try {
                        GetSocializeUserResp response = new g_2().b(resultString, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-acmegames", "getUserTopRank() - resp="+response);
                        // Any parsed response counts as success, so an empty page still has b
                        // "success". c is the results list, or null when the body had none.
                        callbackData.a = true;
                        callbackData.b = "success";
                        if(response != null && response.getResults()!=null) {
                            callbackData.c = response.getResults();
                        }else{
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "getUserTopRank() - error, e="+e, e);
                        // A 2xx body that g_2 cannot turn into a GetSocializeUserResp reaches the
                        // callback as a failure, with the exception message in b.
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "getUserTopRank() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "getUserTopRank.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "getUserTopRank.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 根据passLevel找到相应的好友
     * @param fromPassLevel 关数开始
     * @param endPassLevel 关数结束
     * @param limit 个数
     * @param callback 回调
     */
    public void findFriends(int fromPassLevel, int endPassLevel, int limit, final z1.b_2 callback){
        // Finds up to limit users whose passLevel lies between fromPassLevel and endPassLevel.
        // Both bounds are inclusive through $gte and $lte, so 10 and 15 match levels 10 through
        // 15. No crack filter is applied.
        Gdx.app.log("bmob-acmegames", "findFriends() - fromPassLevel="+fromPassLevel+",endPassLevel="+endPassLevel+",limit="+limit);
        String whereJson = "{\"passLevel\":{\"$gte\":"+fromPassLevel+",\"$lte\":"+endPassLevel+"}}";
        final String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "?where="+whereJson+"&limit="+limit;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    try {
                        GetSocializeUserResp response = new g_2().b(resultString, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-acmegames", "findFriends() - resp="+response);
                        // a becomes true for any parsed response, but b becomes "success" only
                        // when at least one user was found. An empty match leaves b "error" and c
                        // null.
                        callbackData.a = true;
                        // 查找到的数据
                        if(response != null && response.getResults() != null && response.getResults().size() > 0) {
                            callbackData.b = "success";
                            callbackData.c = response.getResults();
                        }else{
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "findFriends() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "findFriends() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "findFriends.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "findFriends.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 根据objectIds找到相应的用户
     * @param objectIds
     * @param callback 回调
     */
    public void findUsersByObjectIds(List<String> objectIds, final z1.b_2 callback){
        // Looks up several users at once with a $in query over objectId. Ids that have no matching
        // row simply do not appear in the results.
        Gdx.app.log("bmob-acmegames", "findUsersByObjectIds() - objectIds="+objectIds);
        String ids = "";
        // Each id is wrapped in quotes and followed by a comma, so the ids a1 and b2 build
        // "a1","b2", and the trailing comma is then cut.
        for (String objectId : objectIds) {
            ids += "\"" + objectId + "\",";
        }
        // The check also covers an empty list: ids stays empty and the query becomes $in with an
        // empty array.
        if(ids.endsWith(",")){
            ids = ids.substring(0, ids.length() - 1);
        }
        String whereJson = "{\"objectId\":{\"$in\":[" + ids + "]}}"; // {"objectId":{"$in":["id1","id2"]}}
        Gdx.app.log("bmob-acmegames", "findUsersByObjectIds() - whereJson="+whereJson);
        final String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY) + "?where="+whereJson;
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setTimeOut(10000);
        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";
        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    try {
                        GetSocializeUserResp response = new g_2().b(resultString, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-acmegames", "findUsersByObjectIds() - resp="+response);
                        callbackData.a = true;
                        // 查找到的数据
                        if(response != null && response.getResults() != null && response.getResults().size() > 0) {
                            callbackData.b = "success";
                            callbackData.c = response.getResults();
                        }else{
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "findUsersByObjectIds() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    Gdx.app.error("bmob-acmegames", "findUsersByObjectIds() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "findUsersByObjectIds.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "findUsersByObjectIds.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    /**
     * 根据channalUserId找到相应的用户
     * @param channalUserId 渠道ID
     * @param callback 回调
     */
    public void findUser(String channalUserId, final z1.b_2 callback){
        // Finds the single user tied to a channalUserId. The where clause comes from serializing a
        // one-entry map through g_2().f and is then URL-encoded, so characters in the id such as
        // spaces or quotes are escaped in the query string.
        Gdx.app.log("bmob-acmegames", "findUser() - channalUserId="+channalUserId);
        Map<String, String> whereMap = new HashMap<String, String>();
        whereMap.put("channalUserId", channalUserId);
        String whereJson = new g_2().f(whereMap);
        String url = (String) ((Map) z1.a_2.a.g).get(URL_KEY)
                + "?where=" + URLEncoder.encode(whereJson);
        Net.HttpRequest httpRequest = new Net.HttpRequest(Net.HttpMethods.GET);
        httpRequest.setUrl(url);
        httpRequest.setHeader("X-Bmob-Application-Id", (String) z1.a_2.a.b);
        httpRequest.setHeader("X-Bmob-REST-API-Key", (String) z1.a_2.a.c);
        httpRequest.setTimeOut(10000);

        final z1.b_2.a_2 callbackData = new z1.b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";

        Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String resultString = httpResponse.getResultAsString();
                int status = httpResponse.getStatus().getStatusCode();
                if(status >= 200 && status < 300){
                    try {
                        GetSocializeUserResp response = new g_2().b(resultString, GetSocializeUserResp.class);
                        Gdx.app.log("bmob-acmegames", "findUser() - resp="+response);
                        callbackData.a = true;
                        // 查找到的数据
                        if(response != null && response.getResults() != null && response.getResults().size() > 0) {
                            callbackData.b = "success";
                            // Only the first match is returned. If several rows share the
                            // channalUserId the rest are ignored, and no match gives c null while
                            // a is still true.
                            callbackData.c = response.getResults().get(0);
                        }else{
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }catch (Exception e){
                        Gdx.app.error("bmob-acmegames", "findUser() - error, e="+e, e);
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                }else{
                    // A non-2xx answer keeps a false with the status code in b, the same as in
                    // every other method here.
                    Gdx.app.error("bmob-acmegames", "findUser() - statusCode="+status);
                    callbackData.b = "failed,statusCode="+status;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-acmegames", "findUser.failed() - t=" + t.getMessage(), t);
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-acmegames", "findUser.cancelled()");
                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
