/*
 * Holds one OkHttpClient and a Retrofit ApiService built on it. The HTTP client is made once, with
 * 15 s connect and 30 s read timeouts and an interceptor that stamps every request with the stored
 * token; getApi rebuilds the service only when AllocConfig's server URL differs from the one last
 * used. The static helpers build the JSON and multipart bodies the ApiService methods take, and
 * share one Gson with the converter.
 */
package app.net;

import com.google.gson.Gson;
import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.utils.PrefsUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AllocConfig;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求客户端：基础地址为 AllocConfig.getServerUrl()，每个请求带上登录时保存的 token 头。
 */
public class RetrofitClient {

    /**
     * volatile so the double-checked lock in getInstance hands out a fully built client.
     */
    private static volatile RetrofitClient instance;

    private static final Gson gson = new Gson();

    private final OkHttpClient client;
    private String baseUrl;
    private ApiService api;

    private RetrofitClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The token is read from preferences on each request, so a new login applies
                    // without rebuilding the client; an empty string goes out when none is saved.
                    Request request = chain.request().newBuilder()
                            .header("token", PrefsUtils.get(MyApplication.getContext(), "token", ""))
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    /**
     * The service is rebuilt when the server setting has changed since the last call.
     */
    public synchronized ApiService getApi() {
        String url = AllocConfig.getServerUrl();
        // A null api or a changed URL triggers a rebuild; the same OkHttpClient is reused, so the
        // interceptor and timeouts carry over. Retrofit rejects a base URL whose path does not end
        // in '/'.
        if (api == null || !url.equals(baseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    // Scalars first, so the Observable<String> methods get the raw reply text.
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // baseUrl is recorded only after the build succeeds, so a failed build is tried again
            // on the next call.
            baseUrl = url;
        }
        return api;
    }

    /**
     * 把参数转成 JSON 请求体
     */
    public static RequestBody toJsonBody(Map<String, Object> params) {
        // The map goes through Gson, so numbers and nested maps keep their JSON types.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
    }

    /**
     * 表单上传：params 为文本字段，file 不为空时以 fileField 为字段名附带文件
     */
    public static MultipartBody buildMultipartBody(String fileField, File file, Map<String, Object> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns each value to text, so a null value is sent as the text "null".
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (file != null) {
            // The file goes as octet-stream under its own name.
            builder.addFormDataPart(fileField, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return builder.build();
    }
}
