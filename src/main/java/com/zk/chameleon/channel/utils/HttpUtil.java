/*
 * Wraps one shared OkHttpClient for asynchronous GET, JSON POST and signed form POST calls. The
 * private constructor builds the client once, with 20-second connect, read and write timeouts and
 * a LogInterceptor. getInstance hands out the single lazily made instance. The request methods
 * read the static sClient, so getInstance must have run before any of them. Every request is
 * enqueued, so the caller's okhttp3 Callback receives the result on an OkHttp worker thread, not
 * on the calling thread.
 */
package com.zk.chameleon.channel.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.zk.chameleon.channel.common.bean.ServiceInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtil {
    private static HttpUtil sInstance;
    private static OkHttpClient sClient;
    private static OkHttpClient.Builder sBuilder;

    private HttpUtil() {
        // The builder is null only on the first construction, so the client is built once and
        // later instances reuse the same sClient.
        if (sBuilder == null) {
            sBuilder = new OkHttpClient.Builder();
            sBuilder.connectTimeout(20, TimeUnit.SECONDS);
            sBuilder.readTimeout(20, TimeUnit.SECONDS);
            sBuilder.writeTimeout(20, TimeUnit.SECONDS);
            sBuilder.addInterceptor(new LogInterceptor());
            sClient = sBuilder.build();

        }
    }

    public static HttpUtil getInstance() {
        // The first call creates the instance; every later call returns that same object.
        if (sInstance == null) {
            sInstance = new HttpUtil();
        }
        return sInstance;
    }



    /**
     * get请求
     */
    public void get(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        sClient.newCall(request).enqueue(callback);
    }

    /**
     * post请求，以JSON提交
     */
    public void post(String url, Map<String, Object> params, Callback callback) {
        LogUtil.d("post data = " + new Gson().toJson(params));
        // The params map is serialised twice, once for the log line and once for the body, and the
        // same map gives the same JSON both times.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params)
        );
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/json")
                .post(body)
                .build();
        sClient.newCall(request).enqueue(callback);
    }


    /**
     * post请求，以表单提交并附带签名
     */
    public void postByForm(String url, Map<String, Object> data, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        Gson gson = new Gson();
        // Each entry becomes one form field. A String is added as it is, and a Number or Boolean
        // goes through String.valueOf, so 5 becomes "5" and true becomes "true". Anything else
        // becomes Gson JSON, so a List of 1 and 2 becomes "[1,2]". A null value fails both
        // instanceof tests and falls into the JSON branch.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object val = entry.getValue();
            if (val instanceof String) {
                Log.d("test " + entry.getKey(), (String) entry.getValue());
                body.add(entry.getKey(), (String) entry.getValue());
            }else if (val instanceof Number || val instanceof Boolean) {
                Log.d("test " + entry.getKey(), String.valueOf(val));
                body.add(entry.getKey(), String.valueOf(val));
            } else {
                Log.d("test " + entry.getKey(), gson.toJson(val));
                body.add(entry.getKey(), gson.toJson(val));
            }
        }
        // The sign is computed from the original data map, not from the encoded strings, and it is
        // added last, after all the data fields.
        body.add("sign", ServiceInfo.getChannelSign(data));
        Request request = new Request.Builder()
                .url(url)
                .addHeader("content-type", "application/x-www-form-urlencoded")
                .post(body.build())
                .build();
        sClient.newCall(request).enqueue(callback);
    }

    /**
     * 打印日志，请求和返回信息
     */
    public static class LogInterceptor implements Interceptor {
        public static String TAG = "ZKFX";

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            long startMills = System.currentTimeMillis();

            // The timing covers only chain.proceed, the network exchange, and not the logging that
            // follows.
            Response response = chain.proceed(chain.request());
            long endMills = System.currentTimeMillis();
            long tookMills = endMills - startMills;
            //读取body属性
            MediaType mediaType = response.body().contentType();
            // Calling string() reads the body, which can be read only once. The response is
            // therefore rebuilt below with a new body made from content; without that, the
            // caller's callback would find the body already used up.
            String content = response.body().string();

            Log.d(TAG, "\n");
            Log.d(TAG, "----------Start----------------");
            Log.d(TAG, "| " + request.toString());
            if ("POST".equals(request.method())) {
                StringBuilder sb = new StringBuilder();
                if (request.body() instanceof FormBody) {
                    FormBody body = (FormBody) request.body();
                    for (int i = 0; i < body.size(); i++) {
                        sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                    }
                    // Removes the comma after the last pair, so "a=1,b=2," becomes "a=1,b=2".
                    sb.delete(sb.length() - 1, sb.length());
                    Log.d(TAG, "| RequestParams:{" + sb.toString() + "}");
                }
            }
            Log.d(TAG, "| Response:" + content);
            Log.d(TAG, "----------End:" + tookMills + "毫秒----------");
            // The original media type is reused so the new body keeps the content type the server
            // sent.
            return response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
        }
    }
}
