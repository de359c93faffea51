/*
 * Common base for the app's screens: it extends an Rx lifecycle-aware AppCompat activity and is
 * the callback target for the bind and re-login presenters. It holds the lifecycle, dialog,
 * toast, loading and keyboard behavior shared by every screen. The private fields (dialogs,
 * presenters, handler, AlertDialog) hold the state these calls share, and subclasses override
 * onCreate and onDestroy with their own work.
 */
package com.tormefen.alloc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.lanrezo.baselibrary.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.bean.socket.Cmd;
import com.tormefen.alloc.bean.socket.CustomMsg;
import com.tormefen.alloc.dialog.BindWaitDialog;
import com.tormefen.alloc.utils.PrefsUtils;

import app.presenter.BindPresenter;
import app.presenter.GlobalDataLoader;
import app.presenter.ReloginPresenter;
import app.socket.SocketManager;
import utils.ToastUtil;

import java.lang.ref.WeakReference;

public class BaseActivity extends RxAppCompatActivity implements BindPresenter.BindCallback, ReloginPresenter.ReloginCallback {
  /**
   * Starts false in the constructor and is the activity's destroyed flag.
   */
  private boolean destroyed;
  private LoadingDialog tipDialog;
  private BindPresenter bindPresenter;
  private ReloginPresenter reloginPresenter;
  private LoadingDialog loadingDialog;
  private BindWaitDialog bindWaitDialog;
  private AlertDialog alertDialog;
  private ActivityHandler handler;

  public BaseActivity() {
    this.destroyed = false;
  }

  /**
   * Static: it needs no activity, only the dialog and the button index.
   */
  static final void onDialogPositive(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Static as well: the title and message are all it needs, no activity reference.
   */
  static final void onBindRequestRefused(String title, String message, DialogInterface dialog, int which) {
    // 拒绝绑定申请：title 为申请方手机号，message 为申请方别名，通过长连接告知申请方
    SocketManager.getInstance().sendCmd(new Cmd(new CustomMsg(1, "用户已拒绝申请"), message));
    dialog.dismiss();
  }

  @Override
  public void onCode(int code) {
    // 同意绑定成功
    if (bindWaitDialog != null) bindWaitDialog.dismiss();
    showToast("绑定成功");
  }

  @Override
  public void onError(int code, int subCode, String message) {
    // 同意绑定失败：201 为对方绑定已达上限
    if (bindWaitDialog != null) bindWaitDialog.dismiss();
    GlobalData data = GlobalDataLoader.getGlobalData();
    showToast(subCode == 201 ? data.getBind_arrive_limit().getValue() : data.getBind_fail().getValue());
  }

  @Override
  public void onError(int subCode, String message) {
    // 重新登录失败
    hideLoading();
    showToast(message);
  }

  public void showBindWaitDialog(GlobalData data) {
    // 按显示数据（等待文字、倒计时秒数）显示等待绑定结果的对话框
    if (bindWaitDialog != null) bindWaitDialog.dismiss();
    bindWaitDialog = new BindWaitDialog(this, data);
    bindWaitDialog.show();
  }

  public void showToast(String text){
    // 经 handler 在主线程显示，任何线程都可调用
    handler.obtainMessage(0, text).sendToTarget();
  }

  public void showDialog(String message, DialogInterface.OnClickListener listener, boolean cancelable) {
    if (alertDialog != null) alertDialog.dismiss();
    alertDialog = new AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(message)
            .setPositiveButton("确定", listener)
            .setNegativeButton("取消", new BaseActivityClickListener(this))
            .setCancelable(cancelable)
            .show();
  }

  /**
   * 权限提示：确定后打开本应用的设置页，由用户开启权限。
   */
  public void showDialog(String title, String message, boolean cancelable) {
    if (alertDialog != null) alertDialog.dismiss();
    alertDialog = new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("去设置", (dialog, which) -> startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null))))
            .setNegativeButton("取消", new BaseActivityClickListener(this))
            .setCancelable(cancelable)
            .show();
  }

  public void showAlert(String title, String message) {
    // 绑定申请：title 为申请方手机号，message 为申请方别名
    if (alertDialog != null) alertDialog.dismiss();
    alertDialog = new AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(GlobalDataLoader.getGlobalData().getOther_people_locate_tips().getValue().replace("{P}", title))
            .setPositiveButton("同意", (dialog, which) -> onBindRequestAgreed(title, message, dialog, which))
            .setNegativeButton("拒绝", new StringPairClickListener(title, message))
            .setCancelable(false)
            .show();
  }

  public void showMessageDialog(String title, String message, boolean cancelable) {
    if (alertDialog != null) alertDialog.dismiss();
    alertDialog = new AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定", NoOpClickListener.INSTANCE)
            .setCancelable(cancelable)
            .show();
  }

  public void setLoading(boolean loading) {
    if (!loading) {
      hideLoading();
      return;
    }
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
      loadingDialog.setOnKeyListener(new BaseActivityKeyListener(this));
    }
    if (!loadingDialog.isShowing()) loadingDialog.show();
  }

  /**
   * Under the DialogInterface.OnKeyListener contract, true means the key event is consumed.
   */
  final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // 加载中按返回键关闭加载框
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      hideLoading();
      return true;
    }
    return false;
  }

  public void hideLoading() {
    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
  }

  final void onDialogNegative(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  final void onBindRequestAgreed(String title, String message, DialogInterface dialog, int which) {
    // 同意绑定申请：title 为申请方手机号，message 为申请方别名
    dialog.dismiss();
    bindPresenter.agreeBind(message, title);
  }

  public void initToolbar() {
    // 各界面使用自己布局中的标题栏
    if (getSupportActionBar() != null) getSupportActionBar().hide();
  }

  public void initViews() {
    ButterKnife.bind(this);
  }

  public void initListeners() {
    // 点击输入框以外的区域收起软键盘
    findViewById(android.R.id.content).setOnClickListener(this::hideSoftInput);
  }

  @Override
  public void onSuccess() {
    // 重新登录成功：令牌已更新，长连接已启动
    hideLoading();
  }

  public void hideSoftInput(View view) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * 用保存的手机号重新登录（刷新令牌并启动长连接），结果回到 onSuccess / onError。
   */
  final void relogin() {
    reloginPresenter.relogin(PrefsUtils.get(this, "phone", ""));
  }

  /**
   * Creation work for the base screen: the toast handler and the two presenters.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handler = new ActivityHandler(this);
    reloginPresenter = new ReloginPresenter(this);
    bindPresenter = new BindPresenter(this, this);
  }

  @Override
  protected void onDestroy() {
    destroyed = true;
    handler.removeCallbacksAndMessages(null);
    reloginPresenter.setCallback(null);
    bindPresenter.detach();
    if (alertDialog != null) alertDialog.dismiss();
    if (bindWaitDialog != null) bindWaitDialog.dismiss();
    hideLoading();
    super.onDestroy();
  }

  /**
   * Static nested handler that holds the activity through a WeakReference, so queued messages do
   * not keep a destroyed activity strongly reachable.
   */
  private static final class ActivityHandler extends Handler {
    private WeakReference<BaseActivity> activityRef;

    ActivityHandler(BaseActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Each Message carries a toast text; the activity is reached only through activityRef.
     */
    @Override
    public void handleMessage(Message msg) {
      BaseActivity activity = activityRef.get();
      if (activity != null && !activity.destroyed) {
        ToastUtil.show(activity, (String) msg.obj);
      }
    }
  }
}
