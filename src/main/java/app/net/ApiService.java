/*
 * Retrofit interface for the backend's HTTP calls, each returning an RxJava Observable that does
 * nothing until subscribed. Most calls return a Result wrapper parsed from JSON, the
 * Observable<String> ones get the raw reply text, and the download gets the raw body. Bodies come
 * three ways: JSON RequestBody objects built by the caller, form fields from @Field or @FieldMap
 * under @FormUrlEncoded, and a multipart body for the profile update. Methods taking @Url go to
 * the given full address instead of a path under the base URL.
 */
package app.net;

import com.tormefen.alloc.bean.FenceBean;
import com.tormefen.alloc.bean.FenceMsgBean;
import com.tormefen.alloc.bean.GoodsData;
import com.tormefen.alloc.bean.LocationData;
import com.tormefen.alloc.bean.LoginBean;
import com.tormefen.alloc.bean.OfflineMsgBean;
import com.tormefen.alloc.bean.PayRecordBean;
import com.tormefen.alloc.bean.TrackBean;
import com.tormefen.alloc.bean.UserInfo;
import com.tormefen.alloc.bean.bind.BindPhoneData;
import com.tormefen.alloc.bean.network.Result;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The backend's HTTP API, as the presenters call it. Paths are relative to the configured server
 * (AllocConfig.getServerUrl()); the token saved at login travels in the "token" header.
 */
public interface ApiService {

    /**
     * The SMS, login and relogin calls take a JSON body built beforehand, e.g. by
     * RetrofitClient.toJsonBody.
     */
    @POST("api/user/sms/send")
    Observable<Result<String>> requestSmsCode(@Body RequestBody body);

    @POST("api/user/sms/verify")
    Observable<Result<String>> verifySmsCode(@Body RequestBody body);

    @POST("api/user/login")
    Observable<Result<LoginBean>> login(@Body RequestBody body);

    @POST("api/user/relogin")
    Observable<Result<LoginBean>> relogin(@Body RequestBody body);

    /** Display data (buttons and tips); url is a full URL. */
    @FormUrlEncoded
    @POST
    Observable<String> getDisplayData(@Url String url, @FieldMap Map<String, Object> param);

    /** Customer service contact; url is a full URL. */
    @POST
    Observable<String> getCustomerService(@Url String url, @Body RequestBody body);

    @GET("api/user/info")
    Observable<Result<UserInfo>> getUserInfo();

    /**
     * Multipart, so a picture file can go along with the text fields;
     * RetrofitClient.buildMultipartBody builds such a body.
     */
    @POST("api/user/update")
    Observable<Result<String>> updateProfile(@Body MultipartBody body);

    @GET("api/user/boundBy")
    Observable<Result<String>> getBoundBy();

    /**
     * Same path, method and query as checkForbidden below.
     */
    @GET("api/user/forbid")
    Observable<Result<Boolean>> getLocationForbidden(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("api/user/forbid")
    Observable<Result<String>> setLocationForbidden(@Field("forbid") int forbid);

    @GET("api/user/forbid")
    Observable<Result<Boolean>> checkForbidden(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("api/bind/apply")
    Observable<Result<String>> addFriend(@Field("friendId") String friendId);

    @FormUrlEncoded
    @POST("api/bind/agree")
    Observable<Result<Object>> agreeBind(@Field("deviceId") String deviceId, @Field("phone") String phone);

    /**
     * Returns the offline messages as a list inside the Result.
     */
    @GET("api/msg/offline")
    Observable<Result<List<OfflineMsgBean>>> getOfflineMessages();

    @GET("api/bind/list")
    Observable<Result<BindPhoneData>> getBindList();

    /**
     * The id goes as a long form field named t_id.
     */
    @FormUrlEncoded
    @POST("api/bind/delete")
    Observable<Result<String>> unbindPhone(@Field("t_id") long tId);

    @GET("api/location/locate")
    Observable<Result<LocationData>> locate(@Query("phone") String phone);

    /**
     * Parameters here are lat then lon, while addFence and updateFence take lon then lat, so
     * callers must follow each method's own order.
     */
    @FormUrlEncoded
    @POST("api/location/upload")
    Observable<Result<Object>> uploadLocation(@Field("phone") String phone, @Field("lat") double lat, @Field("lon") double lon);

    /**
     * A path outside api/, resolved against the same base URL; ak carries the key, and the reply
     * comes back as raw text for the caller to parse.
     */
    @GET("geocoding/v3/")
    Observable<String> geocode(@Query("address") String address, @Query("ak") String key);

    @GET("api/track/permission")
    Observable<Result<Boolean>> checkTrackPermission();

    @GET("api/track/list")
    Observable<Result<List<TrackBean>>> getTracks(@Query("phone") String phone);

    @GET("api/fence/permission")
    Observable<Result<Boolean>> fencePermission();

    @GET("api/fence/list")
    Observable<Result<List<FenceBean>>> listFences(@Query("phone") String phone);

    /**
     * All eight values go in one form body; radius is a long and the two switches are booleans
     * sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/fence/add")
    Observable<Result<String>> addFence(@Field("phone") String phone, @Field("lon") double lon, @Field("lat") double lat,
                                        @Field("name") String name, @Field("detailSite") String detailSite,
                                        @Field("radius") long radius, @Field("intoSwitch") boolean intoSwitch,
                                        @Field("outSwitch") boolean outSwitch);

    /**
     * Same fields as addFence plus id, which picks the fence to change.
     */
    @FormUrlEncoded
    @POST("api/fence/update")
    Observable<Result<String>> updateFence(@Field("phone") String phone, @Field("lon") double lon, @Field("lat") double lat,
                                           @Field("name") String name, @Field("detailSite") String detailSite,
                                           @Field("radius") long radius, @Field("intoSwitch") boolean intoSwitch,
                                           @Field("outSwitch") boolean outSwitch, @Field("id") long id);

    @FormUrlEncoded
    @POST("api/fence/delete")
    Observable<Result<String>> deleteFence(@Field("id") long id);

    @GET("api/fence/mine")
    Observable<Result<List<FenceBean>>> getFences();

    /**
     * radius is an int here but a long in addFence and updateFence.
     */
    @FormUrlEncoded
    @POST("api/fence/trigger")
    Observable<Result<String>> triggerFence(@Field("fId") long fId, @Field("lat") double lat, @Field("lon") double lon,
                                            @Field("radius") int radius, @Field("beat") long beat);

    /**
     * All three values go in the query string.
     */
    @GET("api/fence/messages")
    Observable<Result<List<FenceMsgBean>>> fenceMessages(@Query("phone") String phone, @Query("type") int type, @Query("sort") long sort);

    @GET("api/pay/goods")
    Observable<Result<GoodsData>> getGoods();

    @FormUrlEncoded
    @POST("api/pay/order")
    Observable<Result<Object>> createOrder(@Field("payType") String payType, @Field("goodsId") int goodsId);

    /**
     * page is a long and size an int, both sent as query values.
     */
    @GET("api/pay/records")
    Observable<Result<List<PayRecordBean>>> getPayRecords(@Query("page") long page, @Query("size") int size);

    @GET("api/app/version")
    Observable<Result<String>> checkVersion(@Query("tag") String tag, @Query("version") int version);

    /** Downloads a file (the new APK) from a full URL. */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
