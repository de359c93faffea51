/*
 * Wraps four server calls behind one LocationCallback: locating a phone, turning an address into
 * coordinates, posting coordinates for a phone, and checking whether location is forbidden for a
 * phone. Each call runs on the IO scheduler, reports on the main-thread scheduler and is dropped
 * when the activity is destroyed. All but the upload route their outcome through notifyValue,
 * notifyValues or notifyError, which check the callback for null, so detach() silences pending
 * work. The first callback argument tells results apart: 0 for locate, 2 for geocode, and a
 * caller-chosen code for checkForbidden.
 */
package app.presenter;

import app.net.RetrofitClient;
import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.LocationData;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;
import com.tormefen.alloc.network.observer.StringObserver;

import org.json.JSONObject;

/**
 * Presenter for handling location-related operations (locate, geocode, upload random location)
 */
public class LocationPresenter {

    private RxAppCompatActivity activity;
    private LocationCallback callback;

    /**
     * Takes the callback before the activity, the reverse of the other presenters' constructors.
     */
    public LocationPresenter(LocationCallback callback, RxAppCompatActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * Request location for a phone
     * @param phone phone number
     */
    public void locate(String phone) {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi().locate(phone)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<LocationData>("定位") {
                    @Override
                    public void onSuccess(Result<LocationData> result) {
                        // The whole Result is handed over without checking isSuccess, so the
                        // callback must read its success flag and data itself.
                        notifyValue(0, result);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(0, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Request geocoding
     * @param address address to geocode
     */
    public void geocode(String address) {
        if (activity == null) return;
        
        // The key is passed to the geocode api next to the address.
        String key = "YOUR_MAP_API_KEY";
        RetrofitClient.getInstance().getApi().geocode(address, key)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new StringObserver("转地理编码") {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // The response is read as nested objects, status and then
                            // result.location.lat and lng, each fetched as a string and re-parsed.
                            // Only a status of exactly "0" counts as found.
                            if ("0".equals(json.getString("status"))) {
                                JSONObject resultJson = new JSONObject(json.getString("result"));
                                JSONObject location = new JSONObject(resultJson.getString("location"));
                                double latitude = Double.valueOf(location.getString("lat"));
                                // Example: lat "39.9" and lng "116.4" end up as onValues(2, 39.9,
                                // 116.4), latitude first and both boxed as Double.
                                double longitude = Double.valueOf(location.getString("lng"));
                                
                                notifyValues(2, latitude, longitude);
                            } else {
                                // Any other status gives errorCode -1 with a fixed message.
                                notifyError(2, -1, "抱歉，未能找到结果");
                            }
                        } catch (Exception e) {
                            // A missing key, a value that isn't JSON or a number that won't parse
                            // lands here, also with errorCode -1 but with the exception's message.
                            notifyError(2, -1, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(2, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Upload random location
     * @param phone phone number
     * @param latitude latitude
     * @param longitude longitude
     */
    public void uploadRandomLocation(String phone, double latitude, double longitude) {
        if (activity == null) return;
        
        // Fire-and-forget: both observer methods are empty, so the caller learns nothing about the
        // outcome, even when a callback is set.
        RetrofitClient.getInstance().getApi().uploadLocation(phone, latitude, longitude)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<Object>("上传随机位置") {
                    @Override
                    public void onSuccess(Result<Object> result) {
                        // Result is ignored
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Failure is ignored
                    }
                });
    }

    /**
     * Check if location is forbidden for a phone
     * @param code callback code
     * @param phone phone number
     * @param value additional value to pass to callback
     */
    public void checkForbidden(int code, String phone, Object value) {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi().checkForbidden(phone)
                .compose(RxLifecycle.bindUntilEvent(this.activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getInstance())
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new EventResultObserver<Boolean>("是否禁止定位") {
                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        if (result.isSuccess()) {
                            // The data is the server's Boolean, passed on as value1 with the
                            // caller's value as value2. A caller that also uses locate or geocode
                            // needs a code other than 0 or 2 to tell this result apart.
                            notifyValues(code, result.getData(), value);
                        } else {
                            notifyError(code, result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        notifyError(code, errorCode, errorMsg);
                    }
                });
    }

    /**
     * Detach from activity
     */
    public void detach() {
        // After this, every public method returns at once and results still in flight reach no
        // callback.
        this.activity = null;
        this.callback = null;
    }

    /**
     * Notify callback of single value
     */
    private void notifyValue(int code, Object value) {
        if (callback != null) callback.onValue(code, value);
    }

    /**
     * Notify callback of two values
     */
    private void notifyValues(int code, Object value1, Object value2) {
        if (callback != null) callback.onValues(code, value1, value2);
    }

    /**
     * Notify callback of error
     */
    private void notifyError(int code, int errorCode, String errorMsg) {
        if (callback != null) callback.onError(code, errorCode, errorMsg);
    }

    /**
     * Callback interface for location operations
     */
    public interface LocationCallback {
        void onValue(int code, Object value);
        void onValues(int code, Object value1, Object value2);
        void onError(int code, int errorCode, String errorMsg);
    }
}
