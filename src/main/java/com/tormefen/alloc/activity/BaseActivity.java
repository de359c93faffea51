/*
 * Common base for the app's screens: it extends an Rx lifecycle-aware AppCompat activity and is
 * the callback target for the bind and re-login presenters. Every method body forwards to
 * OmasStub, passing a fixed integer key and an Object array. For instance methods that array
 * starts with this, followed by the arguments. Lifecycle, dialog, toast, loading and keyboard
 * behavior are therefore all reached through that one entry point. The private fields (dialogs,
 * presenters, handler, PayApi) hold the state these calls share, and subclasses override onCreate
 * and onDestroy with their own forwarding calls.
 */
package com.tormefen.alloc.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.omes.scorpion.OmasStub;
import com.lanrezo.baselibrary.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.dialog.BindWaitDialog;

import pay.PayApi;

import app.presenter.BindPresenter;
import app.presenter.ReloginPresenter;

import java.lang.ref.WeakReference;

public class BaseActivity extends RxAppCompatActivity implements BindPresenter.BindCallback, ReloginPresenter.ReloginCallback {
  /**
   * Starts false in the constructor and is the activity's paused flag.
   */
  private boolean paused;
  private LoadingDialog tipDialog;
  private BindPresenter dataPresenter;
  private ReloginPresenter presenter;
  private LoadingDialog loadingDialog;
  private BindWaitDialog bindWaitDialog;
  private PayApi listener;
  private ActivityHandler handler;

  public BaseActivity() {
    this.paused = false;
  }

  /**
   * Static helpers put no this in the array; only the dialog and the button index are passed.
   */
  static final void onDialogPositive(DialogInterface dialog, int which) {
    OmasStub.omasVoid(47, new Object[]{dialog, which});
  }

  /**
   * Static as well, so the title and message travel in the array in place of an activity
   * reference.
   */
  static final void onConfirmDialogClick(String title, String message, DialogInterface dialog, int which) {
    OmasStub.omasVoid(48, new Object[]{title, message, dialog, which});
  }

  @Override
  public void onCode(int code) {
    // The int code is autoboxed to Integer when placed in the Object array; the same holds for
    // every int and boolean argument in this class.
    OmasStub.omasVoid(49, new Object[]{this, code});
  }

  @Override
  public void onError(int code, int subCode, String message) {
    OmasStub.omasVoid(50, new Object[]{this, code, subCode, message});
  }

  @Override
  public void onError(int subCode, String message) {
    OmasStub.omasVoid(51, new Object[]{this, subCode, message});
  }

  public void onGlobalDataLoaded(GlobalData data) {
    OmasStub.omasVoid(52, new Object[]{this, data});
  }

  public void showToast(String text){
    OmasStub.omasVoid(53, new Object[]{this, text});
  }

  public void showDialog(String message, DialogInterface.OnClickListener listener, boolean cancelable) {
    OmasStub.omasVoid(54, new Object[]{this, message, listener, cancelable});
  }

  public void showAlert(String title, String message) {
    OmasStub.omasVoid(55, new Object[]{this, title, message});
  }

  public void showMessageDialog(String title, String message, boolean cancelable) {
    OmasStub.omasVoid(56, new Object[]{this, title, message, cancelable});
  }

  public void setLoading(boolean loading) {
    OmasStub.omasVoid(57, new Object[]{this, loading});
  }

  /**
   * Returns whatever OmasStub.omasBoolean yields; under the DialogInterface.OnKeyListener
   * contract, true means the key event is consumed.
   */
  final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    return OmasStub.omasBoolean(58, new Object[]{this, dialog, keyCode, event});
  }

  public void hideLoading() {
    OmasStub.omasVoid(59, new Object[]{this});
  }

  final void onDialogNegative(DialogInterface dialog, int which) {
    OmasStub.omasVoid(60, new Object[]{this, dialog, which});
  }

  final void onConfirmDialogNegative(String title, String message, DialogInterface dialog, int which) {
    OmasStub.omasVoid(61, new Object[]{this, title, message, dialog, which});
  }

  public void initToolbar() {
    OmasStub.omasVoid(62, new Object[]{this});
  }

  public void initViews() {
    OmasStub.omasVoid(63, new Object[]{this});
  }

  public void initListeners() {
    OmasStub.omasVoid(64, new Object[]{this});
  }

  @Override
  public void onSuccess() {
    OmasStub.omasVoid(65, new Object[]{this});
  }

  public void hideSoftInput(View view) {
    OmasStub.omasVoid(66, new Object[]{this, view});
  }

  /**
   * Creation work for the base screen is reached only through this forwarding call with the saved
   * state.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    OmasStub.omasVoid(67, new Object[]{this, savedInstanceState});
  }

  @Override
  protected void onDestroy() {
    OmasStub.omasVoid(68, new Object[]{this});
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
     * Each Message is forwarded with this handler, not the activity, as the first array element.
     */
    @Override
    public void handleMessage(Message msg) {
      OmasStub.omasVoid(200, new Object[]{this, msg});
    }
  }
}
