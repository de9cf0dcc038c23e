/*
 * Sends redeem-code and redemption-history requests to a REST backend through libGDX's
 * asynchronous Net API. saveRedeemCode and saveRedeemHistory POST a new record, redeem PUTs valid
 * as 0 onto one code, and findRedeemCode and findUserRedeemHistory GET records filtered by a where
 * query. Every method reads its base URL by key from the map at a_2.a.g, adds the application id
 * and REST key headers from a_2.a.b and a_2.a.c, sets a 10000 ms timeout, and returns before any
 * reply arrives. The outcome reaches the caller only through b_2.callback, called once from
 * whichever listener method fires, with a fresh b_2.a_2 whose a, b and c fields carry the result.
 * No state is kept between calls, so chaining steps such as find, then redeem, then save history
 * has to happen inside the callbacks.
 */
package com.fenvabex.bmob.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.fenvabex.bmob.entity.RedeemCode;
import com.fenvabex.bmob.entity.RedeemHistory;
import com.fenvabex.bmob.entity.resps.GetRedeemCodeResp;
import com.fenvabex.bmob.entity.resps.GetRedeemHistoryResp;
import com.fenvabex.bmob.entity.resps.InsertResp;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import z1.a_2;
import z1.b_2;

import z8.g_2;

/**
 * 兑换码
 */
public class BmobRedeemCodeSevice {
    /**
     * These are keys into the URL map at a_2.a.g, not URLs themselves; a key missing from that map
     * gives null from get.
     */
    public static final String URL_KEY_REDEEM_CODE = "URL_REDEEM_CODE";
    public static final String URL_KEY_REDEEM_HISTORY = "URL_REDEEM_HISTORY";

    // 新增兑换码
    public void saveRedeemCode(RedeemCode redeemCode, final b_2 callback) {
        // Creates a record from redeemCode; on a 2xx reply, c receives the new record's objectId,
        // read from the InsertResp body.
        Gdx.app.log("bmob-fenvabex", "saveRedeemCode() - redeemCode=" + redeemCode);

        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        // The raw Map cast returns Object, which is cast to String; this is the base URL for
        // redeem-code records.
        request.setUrl((String) ((Map) a_2.a.g).get(URL_KEY_REDEEM_CODE));
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setHeader("Content-Type", "application/json");
        // libGDX takes this value in milliseconds, so the timeout is ten seconds.
        request.setTimeOut(10000);

        // The string that g_2.f returns for the entity becomes the request body, labelled
        // application/json by the header above.
        String content = new g_2().f(redeemCode);
        request.setContent(content);

        // Captured by the listener, hence final. a starts false and b starts as error, and each
        // listener path overwrites b before calling back. a becomes true only on a 2xx reply whose
        // body parsed.
        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";

        // Returns at once; the listener below runs later, when the reply, an error or a cancel
        // arrives.
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                // Any 2xx counts as success: a 201 goes on to parse the body, while a 404 takes
                // the else branch and reports failed,statusCode=404.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        g_2 gson = new g_2();
                        // Parsing runs before a is set true, so a body that fails to parse sends
                        // control to the catch with a still false and the exception text in b.
                        InsertResp insertResp = gson.b(response, InsertResp.class);

                        callbackData.a = true;
                        callbackData.b = "success";
                        callbackData.c = insertResp.getObjectId();
                        if (callback != null) {
                            // callback may be null; the request still runs, but its outcome goes
                            // nowhere.
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-fenvabex", "saveRedeemCode() - error, e=" + e.getMessage(), e);

                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.log("bmob-fenvabex", "saveRedeemCode() - statusCode=" + statusCode);

                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                // Errors that prevent any HTTP reply arrive here instead of in handleHttpResponse,
                // with a still false.
                Gdx.app.error("bmob-fenvabex", "saveRedeemCode.failed() - t=" + t.getMessage(), t);

                // t.getMessage() can be null, which gives failed,msg=null.
                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                // A cancelled request still calls back once, with b set to cancelled, so a caller
                // waiting on the callback is not left without an answer.
                Gdx.app.error("bmob-fenvabex", "saveRedeemCode.cancelled()");

                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    // 兑换
    public void redeem(String objectId, final b_2 callback) {
        // Writes valid as 0 on the redeem-code record at objectId. It neither checks the current
        // value first nor reads the reply body.
        Gdx.app.log("bmob-fenvabex", "redeem() - objectId=" + objectId);

        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.PUT);
        // objectId must be a plain id because it is appended without encoding: for abc123 the URL
        // becomes base/abc123.
        request.setUrl((String) ((Map) a_2.a.g).get(URL_KEY_REDEEM_CODE) + "/" + objectId);
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        // The body holds only the valid key set to 0, so no other field of the stored code is
        // sent.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("valid", 0);
        String content = new g_2().f(params);
        request.setContent(content);

        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                // Only the status code decides the outcome; c is never assigned in this method, so
                // callers learn only success or failure.
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    callbackData.a = true;
                    callbackData.b = "success";
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                } else {
                    Gdx.app.log("bmob-fenvabex", "redeem() - statusCode=" + statusCode);

                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-fenvabex", "redeem.failed() - t=" + t.getMessage(), t);

                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-fenvabex", "redeem.cancelled()");

                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    // 查询兑换码
    public void findRedeemCode(String objectId, final b_2 callback) {
        // Looks a code up through a where filter on objectId rather than through a /objectId path;
        // the caller gets the first match in c.
        Gdx.app.log("bmob-fenvabex", "findRedeemCode() - objectId=" + objectId);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("objectId", objectId);
        String json = new g_2().f(params);

        // URLEncoder percent-encodes the filter string so its braces, quotes and colon survive in
        // the query string; for example { becomes %7B and a double quote becomes %22.
        String requestUrl = (String) ((Map) a_2.a.g).get(URL_KEY_REDEEM_CODE) + "?where=" + URLEncoder.encode(json);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(requestUrl);
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        // There is no Content-Type header here because this GET carries no body.
        request.setTimeOut(10000);

        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        g_2 gson = new g_2();
                        GetRedeemCodeResp getProfileResp = gson.b(response, GetRedeemCodeResp.class);
                        Gdx.app.log("bmob-fenvabex", "findRedeemCode() - resp=" + getProfileResp);

                        callbackData.a = true;
                        callbackData.b = "success";
                        // a and b report success even when nothing matched. An empty or missing
                        // results list leaves c null, so a true with c null means not found. Only
                        // the first match is kept.
                        if (getProfileResp != null && getProfileResp.getResults() != null && getProfileResp.getResults().size() > 0) {
                            callbackData.c = getProfileResp.getResults().get(0);
                        } else {
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-fenvabex", "findRedeemCode() - error, e=" + e.getMessage(), e);

                        // A body that does not parse as GetRedeemCodeResp ends here, with a false.
                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.log("bmob-fenvabex", "findRedeemCode() - statusCode=" + statusCode);

                    // A non-2xx reply keeps a false and puts the status code in b, for example
                    // failed,statusCode=500.
                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-fenvabex", "findRedeemCode.failed() - t=" + t.getMessage(), t);

                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-fenvabex", "findRedeemCode.cancelled()");

                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    // 新增兑换历史
    public void saveRedeemHistory(RedeemHistory redeemHistory, final b_2 callback) {
        // Works like saveRedeemCode but posts to the history URL key; on a 2xx reply, c gets the
        // new history record's objectId.
        Gdx.app.log("bmob-fenvabex", "saveRedeemHistory() - history=" + redeemHistory);

        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.POST);
        request.setUrl((String) ((Map) a_2.a.g).get(URL_KEY_REDEEM_HISTORY));
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setHeader("Content-Type", "application/json");
        request.setTimeOut(10000);

        String content = new g_2().f(redeemHistory);
        request.setContent(content);

        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        g_2 gson = new g_2();
                        InsertResp insertResp = gson.b(response, InsertResp.class);

                        callbackData.a = true;
                        callbackData.b = "success";
                        callbackData.c = insertResp.getObjectId();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-fenvabex", "saveRedeemHistory() - error, e=" + e.getMessage(), e);

                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.log("bmob-fenvabex", "saveRedeemHistory() - statusCode=" + statusCode);

                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-fenvabex", "saveRedeemHistory.failed() - t=" + t.getMessage(), t);

                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-fenvabex", "saveRedeemHistory.cancelled()");

                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }

    // 查询用户兑换历史
    public void findUserRedeemHistory(String userId, String redeemId, final b_2 callback) {
        // Finds history records that match both userId and redeemId, sent together in one where
        // object; c gets the first match or null.
        Gdx.app.log("bmob-fenvabex", "findUserRedeemHistory() - userId=" + userId + ",redeemId=" + redeemId);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        // HashMap accepts null values, so a null id still goes into the filter map; how g_2.f
        // writes that null decides the query that is sent.
        params.put("redeemId", redeemId);
        String json = new g_2().f(params);

        String requestUrl = (String) ((Map) a_2.a.g).get(URL_KEY_REDEEM_HISTORY) + "?where=" + URLEncoder.encode(json);
        Net.HttpRequest request = new Net.HttpRequest(Net.HttpMethods.GET);
        request.setUrl(requestUrl);
        request.setHeader("X-Bmob-Application-Id", (String) a_2.a.b);
        request.setHeader("X-Bmob-REST-API-Key", (String) a_2.a.c);
        request.setTimeOut(10000);

        final b_2.a_2 callbackData = new b_2.a_2();
        callbackData.a = false;
        callbackData.b = "error";

        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                String response = httpResponse.getResultAsString();
                int statusCode = httpResponse.getStatus().getStatusCode();
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        g_2 gson = new g_2();
                        GetRedeemHistoryResp getProfileResp = gson.b(response, GetRedeemHistoryResp.class);
                        Gdx.app.log("bmob-fenvabex", "findUserRedeemHistory() - resp=" + getProfileResp);

                        callbackData.a = true;
                        callbackData.b = "success";
                        // Several records for the same pair are not reported: only index 0 is
                        // returned, and when nothing matches, a is true and c is null.
                        if (getProfileResp != null && getProfileResp.getResults() != null && getProfileResp.getResults().size() > 0) {
                            callbackData.c = getProfileResp.getResults().get(0);
                        } else {
                            callbackData.c = null;
                        }
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    } catch (Exception e) {
                        Gdx.app.error("bmob-fenvabex", "findUserRedeemHistory() - error, e=" + e.getMessage(), e);

                        callbackData.b = "failed,msg=" + e.getMessage();
                        if (callback != null) {
                            callback.callback(callbackData);
                        }
                    }
                } else {
                    Gdx.app.log("bmob-fenvabex", "findUserRedeemHistory() - statusCode=" + statusCode);

                    callbackData.b = "failed,statusCode=" + statusCode;
                    if (callback != null) {
                        callback.callback(callbackData);
                    }
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("bmob-fenvabex", "findUserRedeemHistory.failed() - t=" + t.getMessage(), t);

                callbackData.b = "failed,msg=" + t.getMessage();
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }

            @Override
            public void cancelled() {
                Gdx.app.error("bmob-fenvabex", "findUserRedeemHistory.cancelled()");

                callbackData.b = "cancelled";
                if (callback != null) {
                    callback.callback(callbackData);
                }
            }
        });
    }
}
