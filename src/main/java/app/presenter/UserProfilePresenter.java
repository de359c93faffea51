/*
 * Covers the profile-related calls of the shared Retrofit API. These are a signed customer-service
 * lookup, the bound-by query, reading and updating nickname, gender and avatar, and reading or
 * setting location blocking. Each request runs on the IO scheduler, delivers on the main thread
 * and ends when the held activity is destroyed. Results reach one ProfileListener with a type from
 * 0 to 6; errors pass only the message, since notifyError drops the code. loadUserInfo and the two
 * update methods also write values into PrefsUtils under userName, userAvatar and userGender, and
 * the avatar-related ones can delete the previously stored local avatar file.
 */
package app.presenter;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.MyApplication;
import com.tormefen.alloc.bean.UserInfo;
import com.tormefen.alloc.bean.network.Result;
import com.tormefen.alloc.network.observer.EventResultObserver;
import com.tormefen.alloc.network.observer.StringObserver;
import com.tormefen.alloc.utils.PrefsUtils;
import com.tormefen.alloc.utils.RandomUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config.AllocConfig;
import scheduler.IoScheduler;
import uithread.MainThreadScheduler;
import app.net.RetrofitClient;

/**
 * 用户资料Presenter
 * 负责用户资料相关网络请求，包括客服信息、绑定状态、用户信息更新等
 * 功能包括：客服消息、绑定查询、个人信息管理、定位权限等
 */
public class UserProfilePresenter {
    
    /** Activity引用，用于生命周期绑定和网络请求 */
    private RxAppCompatActivity activity;
    /** 回调监听器 */
    private ProfileListener listener;
    /** 请求状态标志，防止重复请求 */
    private boolean requesting = false;
    
    /**
     * 用户资料回调接口
     */
    public interface ProfileListener {
        /**
         * 操作成功回调
         * @param type 回调类型，用于区分不同的操作
         * @param data 返回的数据
         */
        void onSuccess(int type, Object data);
        
        /**
         * 操作失败回调
         * @param type 回调类型
         * @param msg 错误信息
         */
        void onError(int type, String msg);
    }
    
    /**
     * 构造函数
     * @param activity Activity上下文
     * @param listener 回调监听器
     */
    public UserProfilePresenter(RxAppCompatActivity activity, ProfileListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
    
    /**
     * 加载客服消息方法
     * 获取客服相关信息
     */
    public void loadCustomerService() {
        // requesting guards only this method. A second call while a customer-service request is
        // pending returns immediately, and both callbacks reset the flag.
        if (activity == null || requesting) return;
        requesting = true;
        
        // The body holds the app id, a transaction value tx, a 6-character random ext, and a sign
        // that RandomUtil.generateSign derives from the same tx, app id and ext values sent
        // alongside it.
        Map params = new HashMap<>();
        String tx = RandomUtil.generateTx();
        String ext = RandomUtil.randomString(6);
        String sign = RandomUtil.generateSign(tx, "YOUR_APP_ID", ext);
        params.put("appId", "YOUR_APP_ID");
        params.put("ext", ext);
        params.put("sign", sign);
        params.put("tx", tx);

        // The full URL is AllocConfig.getServerUrl() plus a fixed path, and the map is sent as a
        // JSON body; StringObserver hands the response back as a plain string.
        RetrofitClient.getInstance().getApi()
                .getCustomerService(AllocConfig.getServerUrl() + "center/api/customer/read", RetrofitClient.toJsonBody(params))
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new StringObserver("客服信息") {
                    @Override
                    public void onSuccess(String serviceInfo) {
                        // The flag is reset before notifying, so the listener can start a new
                        // lookup from inside its own callback.
                        requesting = false;
                        notifySuccess(0, serviceInfo);
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        requesting = false;
                        notifyError(0, desc);
                    }
                });
    }
    
    /**
     * 加载绑定信息方法
     * 获取当前用户的绑定状态信息
     */
    public void loadBoundBy() {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getBoundBy()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("被谁绑定") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        if (r.isSuccess()) {
                            // Type 1 forwards the String data as returned, null included.
                            notifySuccess(1, r.getData());
                        } else {
                            notifyError(1, r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(1, desc);
                    }
                });
    }
    
    /**
     * 加载用户信息方法
     * 获取完整的用户个人信息
     */
    public void loadUserInfo() {
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getUserInfo()
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<UserInfo>("个人信息") {
                    @Override
                    public void onSuccess(Result<UserInfo> r) {
                        if (r.isSuccess()) {
                            // Before the new profile is stored, a previous avatar path that starts
                            // with AllocConfig.rootDir is treated as a local file and deleted if
                            // present; paths elsewhere are left alone. For example, a stored path
                            // under rootDir is removed and then replaced by the portrait value
                            // from the server.
                            String portrait = PrefsUtils.getString(MyApplication.getContext(), "userAvatar");
                            if (portrait.startsWith(AllocConfig.rootDir)) {
                                File oldAvatar = new File(portrait);
                                if (oldAvatar.exists()) {
                                    oldAvatar.delete();
                                }
                            }
                            
                            UserInfo info = r.getData();
                            // Nick, portrait and gender are cached in preferences before the
                            // listener sees type 2, so the listener can read them back at once.
                            PrefsUtils.putString(MyApplication.getContext(), "userName", info.getNick());
                            PrefsUtils.putString(MyApplication.getContext(), "userAvatar", info.getPortrait());
                            PrefsUtils.putInt(MyApplication.getContext(), "userGender", info.getGender());
                            notifySuccess(2, info);
                        } else {
                            notifyError(2, r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(2, desc);
                    }
                });
    }
    
    /**
     * 更新用户资料方法（不含头像）
     * 更新用户的昵称和性别信息
     * @param nick 昵称
     * @param gender 性别
     */
    public void updateProfile(final String nick, int gender) {
        if (activity == null) return;
        
        // Only nick and gender go in as form fields.
        Map<String, Object> params = new HashMap<>();
        params.put("nick", nick);
        params.put("gender", gender);

        // buildMultipartBody gets the "portrait" part name with a null file; the avatar method
        // below sends the same call with a real file.
        RetrofitClient.getInstance().getApi()
                .updateProfile(RetrofitClient.buildMultipartBody("portrait", null, params))
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("修改昵称") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        if (r.isSuccess()) {
                            // Only the nickname is cached on success. The submitted gender is not
                            // written to preferences, and the listener gets the nick string as
                            // type 3.
                            PrefsUtils.putString(MyApplication.getContext(), "userName", nick);
                            notifySuccess(3, nick);
                        } else {
                            notifyError(3, r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(3, desc);
                    }
                });
    }
    
    /**
     * 更新用户资料方法（含头像）
     * 更新用户的昵称、性别和头像信息
     * @param nick 昵称
     * @param gender 性别
     * @param file 头像文件
     */
    public void updateProfileWithAvatar(final String nick, int gender, final File file) {
        // file must not be null, since its absolute path is read both for the upload and on
        // success.
        if (activity == null) return;
        
        Map<String, Object> params = new HashMap<>();
        params.put("nick", nick);
        params.put("gender", gender);

        RetrofitClient.getInstance().getApi()
                .updateProfile(RetrofitClient.buildMultipartBody("portrait", file, params))
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("修改头像") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        if (r.isSuccess()) {
                            // As in loadUserInfo, the old avatar under AllocConfig.rootDir is
                            // deleted before the new file's absolute path is stored.
                            String portrait = PrefsUtils.getString(MyApplication.getContext(), "userAvatar");
                            if (portrait.startsWith(AllocConfig.rootDir)) {
                                File oldAvatar = new File(portrait);
                                if (oldAvatar.exists()) {
                                    oldAvatar.delete();
                                }
                            }
                            
                            PrefsUtils.putString(MyApplication.getContext(), "userAvatar", file.getAbsolutePath());
                            // Type 4 returns the absolute path of the uploaded file, which is now
                            // also the stored userAvatar value.
                            notifySuccess(4, file.getAbsolutePath());
                        } else {
                            notifyError(4, r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(4, desc);
                    }
                });
    }
    
    /**
     * 查询定位权限方法
     * 查询是否被禁止定位
     * @param phone 手机号
     */
    public void queryLocationForbidden(String phone) {
        // phone is the only request argument, and it is not handed back in the callback.
        if (activity == null) return;
        
        RetrofitClient.getInstance().getApi()
                .getLocationForbidden(phone)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<Boolean>("是否禁止定位") {
                    @Override
                    public void onSuccess(Result<Boolean> r) {
                        if (r.isSuccess()) {
                            // Type 5 forwards the Boolean data; a null value passes through
                            // unchanged.
                            notifySuccess(5, r.getData());
                        } else {
                            notifyError(5, r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(5, desc);
                    }
                });
    }
    
    /**
     * 设置定位禁止方法
     * 设置是否禁止定位功能
     * @param forbidden 是否禁止定位
     */
    public void setLocationForbidden(final boolean forbidden) {
        if (activity == null) return;
        
        // The boolean is sent as 1 for true and 0 for false.
        RetrofitClient.getInstance().getApi()
                .setLocationForbidden(forbidden ? 1 : 0)
                .compose(RxLifecycle.bindUntilEvent(activity.lifecycle(), ActivityEvent.DESTROY))
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(new EventResultObserver<String>("设置禁止定位") {
                    @Override
                    public void onSuccess(Result<String> r) {
                        if (r.isSuccess()) {
                            // The requested value is echoed back as type 6; the response data is
                            // not used.
                            notifySuccess(6, forbidden);
                        } else {
                            notifyError(6, r.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int code, String desc) {
                        notifyError(6, desc);
                    }
                });
    }
    
    /**
     * 通知成功回调
     * @param type 回调类型
     * @param data 返回数据
     */
    private void notifySuccess(int type, Object data) {
        if (listener != null) {
            listener.onSuccess(type, data);
        }
    }
    
    /**
     * 通知错误回调
     * @param type 回调类型
     * @param msg 错误信息
     */
    private void notifyError(int type, String msg) {
        // The error code from the observer or the server is dropped, so listeners see only the
        // type and the message.
        if (listener != null) {
            listener.onError(type, msg);
        }
    }
    
    /**
     * 释放资源方法
     * 清理引用，防止内存泄漏
     */
    public void release() {
        // Clearing the fields makes later calls return early and silences pending responses;
        // requesting keeps its current value.
        activity = null;
        listener = null;
    }
}
