/*
 * Shows the signed-in user's profile page: nickname, avatar, login phone and a set of menu rows
 * whose visibility and labels come from the server's GlobalData flags. All network work goes
 * through UserProfilePresenter, and its answers come back through onSuccess and onError keyed by
 * an integer type. Changing the avatar runs as a chain: storage permission, then a choice of
 * camera or album, then a resized temporary file, then the system crop activity, and finally a
 * 500-based resize saved under the avatar directory and uploaded. userInfo, globalConfig,
 * locationForbidden and the three temporary files are shared across these steps. Views must be
 * bound and the presenter created before bindGlobalData runs.
 */
package com.tormefen.alloc.fragment;

import am.BitmapUtils;
import utils.ClickUtils;
import util.DensityUtils;
import am.GalleryUtils;
import am.PermissionUtil;
import utils.ToastUtil;

import android.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AllocConfig;

import app.presenter.GlobalDataLoader;
import app.presenter.UserProfilePresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tormefen.alloc.R;
import com.tormefen.alloc.activity.InstructionActivity;
import com.tormefen.alloc.activity.MainActivity;
import com.tormefen.alloc.activity.OptimizeSetActivity;
import com.tormefen.alloc.activity.PayRecordActivity;
import com.tormefen.alloc.bean.UserInfo;
import com.tormefen.alloc.bean.globaldata.GlobalData;
import com.tormefen.alloc.dialog.CustomerDialog;
import com.tormefen.alloc.dialog.ModifyNameDialog;
import com.tormefen.alloc.dialog.PrivacyPolicyDialog;
import com.tormefen.alloc.dialog.SelectPhotoDialog;
import com.tormefen.alloc.dialog.TermDialog;
import com.tormefen.alloc.dialog.UnregisterDialog;
import com.tormefen.alloc.utils.FileUriUtils;
import com.tormefen.alloc.utils.PrefsUtils;
import com.tormefen.alloc.view.SlideSwitch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Result types used by onSuccess and onError are: 0 customer service phone, 1 bound accounts, 2
 * user info, 3 nickname change, 4 avatar change, 5 location-forbidden query, 6 location-forbidden
 * change.
 */
public class MineFragment extends Fragment implements UserProfilePresenter.ProfileListener {
    private MainActivity activity;
    private UserProfilePresenter presenter;
    /**
     * Holds the last config passed to bindGlobalData. The nickname dialog reads it for the length
     * limit, the customer and unregister dialogs read it, and result type 5 reads it to decide
     * whether the location row shows.
     */
    private GlobalData globalConfig;
    private SelectPhotoDialog avatarDialog;
    private ModifyNameDialog nickDialog;
    /**
     * Starts from values cached in preferences and is replaced by the server copy on result type
     * 2. Its nickname and gender are sent with every profile update, so a nickname-only change
     * keeps the current gender.
     */
    private UserInfo userInfo;
    /**
     * Unbound last in onDestroyView, after the presenter is released and the dialogs are
     * dismissed.
     */
    Unbinder binder;

    @BindView(R.id.rl_column1)
    RelativeLayout rlColumn1;
    @BindView(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.view_mine_top_bg)
    View viewTopBg;
    @BindView(R.id.view_mine_top)
    View viewTop;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_mine_forbid_loc)
    TextView tvForbidLoc;
    @BindView(R.id.view_mine_forbid_loc)
    LinearLayout viewForbidLoc;
    @BindView(R.id.ss_forbid_loc)
    SlideSwitch ssForbidLoc;
    @BindView(R.id.tv_mine_customer)
    TextView tvCustomer;
    @BindView(R.id.view_mine_customer)
    LinearLayout viewCustomer;

    @BindView(R.id.iv_mine_tutorial)
    ImageView ivTutorial;
    @BindView(R.id.iv_mine_tutorial_arrow)
    ImageView ivTutorialArrow;
    @BindView(R.id.tv_mine_tutorial)
    TextView tvTutorial;
    @BindView(R.id.view_mine_tutorial)
    View viewTutorial;

    @BindView(R.id.iv_mine_optimize)
    ImageView ivOptimize;
    @BindView(R.id.iv_mine_optimize_arrow)
    ImageView ivOptimizeArrow;
    @BindView(R.id.tv_mine_optimize)
    TextView tvOptimize;
    @BindView(R.id.view_mine_optimize)
    View viewOptimize;

    @BindView(R.id.iv_mine_payrecord)
    ImageView ivPayRecord;
    @BindView(R.id.iv_mine_payrecord_arrow)
    ImageView ivPayRecordArrow;
    @BindView(R.id.tv_mine_payrecord)
    TextView tvPayRecord;
    @BindView(R.id.view_mine_payrecord)
    View viewPayRecord;

    @BindView(R.id.iv_mine_privacy)
    ImageView ivPrivacy;
    @BindView(R.id.iv_mine_privacy_arrow)
    ImageView ivPrivacyArrow;
    @BindView(R.id.tv_mine_privacy)
    TextView tvPrivacy;
    @BindView(R.id.view_mine_privacy)
    View viewPrivacy;

    @BindView(R.id.iv_mine_protocol)
    ImageView ivProtocol;
    @BindView(R.id.iv_mine_protocol_arrow)
    ImageView ivProtocolArrow;
    @BindView(R.id.tv_mine_protocol)
    TextView tvProtocol;
    @BindView(R.id.view_mine_protocol)
    View viewProtocol;


    @BindView(R.id.iv_mine_logout)
    ImageView ivLogout;
    @BindView(R.id.iv_mine_logout_arrow)
    ImageView ivLogoutArrow;
    @BindView(R.id.tv_mine_logout)
    TextView tvLogout;
    @BindView(R.id.view_mine_logout)
    View viewLogout;

    //startActivityForResult 请求码
    private static final int IDENTIFY_CAMERA = 0;
    private static final int IDENTIFY_ALBUM = 1;
    private static final int IDENTIFY_CROP = 2;

    private String fileProviderAuthority = "com.tormefen.alloc.fileprovider";
    /**
     * Set in startCrop and read back when the crop result arrives, so the crop result depends on
     * startCrop having run in this fragment instance.
     */
    private Uri cropUri;
    /**
     * All three paths are fixed when the fragment object is built, from the phone directory plus
     * the time of construction. They stay the same for the life of this instance, so each new
     * avatar attempt overwrites the same files.
     */
    private File captureFile = new File(AllocConfig.getPhoneDir() + System.currentTimeMillis() + "avatarCapture.jpg");    //从相机中拍摄的临时文件
    private File albumFile = new File(AllocConfig.getPhoneDir() + System.currentTimeMillis() + "avatarAlbum.jpg");    //从相册中选取的临时文件
    private File cropFile = new File(AllocConfig.getPhoneDir() + System.currentTimeMillis() + "avatarCrop.jpg");    //最终正方形的临时文件

    /**
     * Has three states: null means the server has not answered yet, true or false is the last
     * value the server confirmed. bindGlobalData and setUserVisibleHint query again only while it
     * is null.
     */
    private Boolean locationForbidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the host to be MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        binder = ButterKnife.bind(this, view);
        // The presenter must exist before bindGlobalData, which calls queryLocationForbidden on it
        // while locationForbidden is null.
        presenter = new UserProfilePresenter(activity, this);

        // initListeners and bindGlobalData both touch bound views, so they must run after
        // ButterKnife.bind.
        initListeners();
        bindGlobalData(GlobalDataLoader.getGlobalData());
        // Cached values are shown at once so the header is filled before the network answers. The
        // nickname falls back to the phone, the gender to 1, and the avatar to "default.png",
        // which showUserInfo prefixes with the avatar base URL. loadUserInfo then fetches the
        // server copy, which arrives as type 2.
        userInfo = new UserInfo();
        userInfo.setNick(PrefsUtils.get(activity, "userName", AllocConfig.getPhone()));
        userInfo.setGender(PrefsUtils.get(activity, "userGender", 1));
        userInfo.setPortrait(PrefsUtils.get(activity, "userAvatar", "default.png"));
        showUserInfo(userInfo);
        presenter.loadUserInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter first so that later callbacks don't reach views that are about to
        // be unbound. Showing dialogs are closed because they belong to the activity and would
        // otherwise stay up after this view is gone.
        presenter.release();
        if (avatarDialog != null && avatarDialog.isShowing()) {
            avatarDialog.dismiss();
        }
        dismissNickDialog();
        deleteTempFiles();
        super.onDestroyView();
        binder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 可见时刷新用户信息，未查询过定位开关时查询一次
            presenter.loadUserInfo();
            if (locationForbidden == null) {
                presenter.queryLocationForbidden(AllocConfig.getPhone());
            }
        }
    }

    /**
     * State for the hidden five-tap gesture on the header, kept across clicks by the listener in
     * initListeners.
     */
    private long lastTapTime = 0;
    private long currentTapTime = 0;
    private int tapCount = 0;

    @OnClick({R.id.tv_user_name, R.id.iv_avatar, R.id.view_mine_customer,
            R.id.view_mine_tutorial, R.id.view_mine_optimize, R.id.view_mine_payrecord,
            R.id.view_mine_privacy, R.id.view_mine_protocol, R.id.view_mine_logout})
    public void onClick(View view) {
        // Taps that ClickUtils reports as too fast for the same view id are dropped before any
        // action runs.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_user_name:
                showNickDialog();
                break;
            case R.id.iv_avatar:    //剪切图片功能
                //请求数据存储权限
                if (!PermissionUtil.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // Request code 0 is matched in onRequestPermissionsResult, which opens the
                    // avatar dialog once storage access is granted.
                    PermissionUtil.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 0);
                    return;
                } else {
                    showAvatarDialog();
                }
                break;
            case R.id.view_mine_customer:
                // The presenter's answer arrives as type 0 and opens CustomerDialog with the
                // returned phone.
                presenter.loadCustomerService();
                break;
            case R.id.view_mine_tutorial:
                openInstruction();
                break;
            case R.id.view_mine_optimize:
                openOptimizeSettings();
                break;
            case R.id.view_mine_payrecord:
                openPayRecords();
                break;
            case R.id.view_mine_privacy:
                showPrivacyDialog();
                break;
            case R.id.view_mine_protocol:
                showProtocolDialog();
                break;
            case R.id.view_mine_logout:
                showUnregisterDialog();
                break;
            default:
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // 顶部区域 600ms 内连续点击 5 次，查询绑定的账号
        viewTop.setOnClickListener(view -> {
            currentTapTime = System.currentTimeMillis();
            // Each tap is compared with the one before it, not with the first. For example, taps
            // at 0, 400, 800, 1200 and 1600 ms count 1, 2, 3, 4 and 5, and the fifth passes 4 and
            // queries the bound accounts. A gap of 600 ms or more restarts the count at 1, and the
            // first tap always restarts because lastTapTime starts at 0.
            if (currentTapTime - lastTapTime < 600) {
                tapCount++;
                if (tapCount > 4) {
                    // After a trigger the count drops to 0, so the next quick tap counts as 1 and
                    // five more are needed to trigger again.
                    lastTapTime = 0;
                    tapCount = 0;
                    presenter.loadBoundBy();
                }
            } else {
                tapCount = 1;
            }
            lastTapTime = currentTapTime;
        });
        // Toggling the switch only sends the new value. The server's answer, type 6, stores it,
        // and an error reverts the switch to locationForbidden.
        ssForbidLoc.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void onOpen() {
                presenter.setLocationForbidden(true);
            }

            @Override
            public void onClose() {
                presenter.setLocationForbidden(false);
            }
        });
    }

    /**
     * For each feature, getOpen decides whether the row shows, and getContent supplies the label
     * where the row has one. Hidden rows use GONE so they take no space, but the login phone uses
     * INVISIBLE and keeps its space.
     */
    public void bindGlobalData(GlobalData config) {
        globalConfig = config;
        if (config.getLogin_phone().getOpen()) {
            tvLoginPhone.setText(AllocConfig.getPhone());
            tvLoginPhone.setVisibility(View.VISIBLE);
        } else {
            tvLoginPhone.setVisibility(View.INVISIBLE);
        }

        if (config.getNick_app().getOpen()) {
            tvUserName.setVisibility(View.VISIBLE);
            // The header background is 190 dp tall when the nickname shows and 140 dp when it
            // doesn't. The new height takes effect at the next layout pass.
            viewTopBg.getLayoutParams().height = DensityUtils.dp2px(activity, 190);
        } else {
            tvUserName.setVisibility(View.GONE);
            viewTopBg.getLayoutParams().height = DensityUtils.dp2px(activity, 140);
        }

        if (config.getPortrait_btn().getOpen()) {
            ivAvatar.setVisibility(View.VISIBLE);
            ivAvatarBg.setVisibility(View.VISIBLE);
        } else {
            ivAvatar.setVisibility(View.GONE);
            ivAvatarBg.setVisibility(View.GONE);
        }

        if (config.getContact_service().getOpen()) {
            tvCustomer.setText(config.getContact_service().getContent());
            viewCustomer.setVisibility(View.VISIBLE);
        } else {
            viewCustomer.setVisibility(View.GONE);
        }

        tvForbidLoc.setText(config.getBtn_disable_loc().getContent());
        // While the switch state is unknown, the row stays hidden and a query is started. Its
        // answer, type 5, applies the config flag. Once the state is known, the flag alone decides
        // visibility here.
        if (locationForbidden == null) {
            viewForbidLoc.setVisibility(View.GONE);
            presenter.queryLocationForbidden(AllocConfig.getPhone());
        } else if (config.getBtn_disable_loc().getOpen()) {
            viewForbidLoc.setVisibility(View.VISIBLE);
        } else {
            viewForbidLoc.setVisibility(View.GONE);
        }

        if (config.getUsing_course().getOpen()) {
            tvTutorial.setText(config.getUsing_course().getContent());
            viewTutorial.setVisibility(View.VISIBLE);
            ivTutorial.setVisibility(View.VISIBLE);
            tvTutorial.setVisibility(View.VISIBLE);
            ivTutorialArrow.setVisibility(View.VISIBLE);
        } else {
            viewTutorial.setVisibility(View.GONE);
            ivTutorial.setVisibility(View.GONE);
            tvTutorial.setVisibility(View.GONE);
            ivTutorialArrow.setVisibility(View.GONE);
        }

        if (config.getOptimize_setting().getOpen()) {
            tvOptimize.setText(config.getOptimize_setting().getContent());
            viewOptimize.setVisibility(View.VISIBLE);
            ivOptimize.setVisibility(View.VISIBLE);
            tvOptimize.setVisibility(View.VISIBLE);
            ivOptimizeArrow.setVisibility(View.VISIBLE);
        } else {
            viewOptimize.setVisibility(View.GONE);
            ivOptimize.setVisibility(View.GONE);
            tvOptimize.setVisibility(View.GONE);
            ivOptimizeArrow.setVisibility(View.GONE);
        }

        if (config.getPay_record().getOpen()) {
            tvPayRecord.setText(config.getPay_record().getContent());
            viewPayRecord.setVisibility(View.VISIBLE);
            ivPayRecord.setVisibility(View.VISIBLE);
            tvPayRecord.setVisibility(View.VISIBLE);
            ivPayRecordArrow.setVisibility(View.VISIBLE);
        } else {
            viewPayRecord.setVisibility(View.GONE);
            ivPayRecord.setVisibility(View.GONE);
            tvPayRecord.setVisibility(View.GONE);
            ivPayRecordArrow.setVisibility(View.GONE);
        }

        if (config.getPrivacy_strategy().getOpen()) {
            tvPrivacy.setText(config.getPrivacy_strategy().getContent());
            viewPrivacy.setVisibility(View.VISIBLE);
            ivPrivacy.setVisibility(View.VISIBLE);
            tvPrivacy.setVisibility(View.VISIBLE);
            ivPrivacyArrow.setVisibility(View.VISIBLE);
        } else {
            viewPrivacy.setVisibility(View.GONE);
            ivPrivacy.setVisibility(View.GONE);
            tvPrivacy.setVisibility(View.GONE);
            ivPrivacyArrow.setVisibility(View.GONE);
        }

        if (config.getUser_protocol().getOpen()) {
            tvProtocol.setText(config.getUser_protocol().getContent());
            viewProtocol.setVisibility(View.VISIBLE);
            ivProtocol.setVisibility(View.VISIBLE);
            tvProtocol.setVisibility(View.VISIBLE);
            ivProtocolArrow.setVisibility(View.VISIBLE);
        } else {
            viewProtocol.setVisibility(View.GONE);
            ivProtocol.setVisibility(View.GONE);
            tvProtocol.setVisibility(View.GONE);
            ivProtocolArrow.setVisibility(View.GONE);
        }

        if (config.getLogout_btn().getOpen()) {
            tvLogout.setText(config.getLogout_btn().getContent());
            viewLogout.setVisibility(View.VISIBLE);
            ivLogout.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            ivLogoutArrow.setVisibility(View.VISIBLE);
        } else {
            viewLogout.setVisibility(View.GONE);
            ivLogout.setVisibility(View.GONE);
            tvLogout.setVisibility(View.GONE);
            ivLogoutArrow.setVisibility(View.GONE);
        }
    }

    /**
     * A portrait that does not start with AllocConfig.rootDir is treated as a server name and
     * prefixed with the avatar base URL; a portrait under rootDir is treated as a local file.
     */
    private void showUserInfo(UserInfo info) {
        tvUserName.setText(info.getNick());    //姓名
        String portrait = info.getPortrait();   //头像
        if (!portrait.startsWith(AllocConfig.rootDir)) {
            portrait = AllocConfig.getAvatarBaseUrl() + portrait;
        }
        // Glide gets a File for local paths and the URL string otherwise. It shows a transparent
        // placeholder while loading and head_default if loading fails.
        Glide.with(activity)
                .load(portrait.startsWith(AllocConfig.rootDir) ? new File(portrait) : portrait)
                .placeholder(R.color.transparent)
                .error(R.drawable.head_default)
                .into(ivAvatar);
    }

    private void showNickDialog() {
        // Any dialog still open is closed first, so only one nickname dialog exists at a time.
        dismissNickDialog();
        // The maximum length comes from Integer.valueOf on the config value, so that value must be
        // decimal digits or this throws NumberFormatException. The callback only asks the
        // presenter; result type 3 closes the dialog, so after a failed update it stays open for
        // another try.
        nickDialog = new ModifyNameDialog(activity, "修改昵称", "请输入昵称",
                userInfo.getNick(),
                Integer.valueOf(globalConfig.getNick_length().getValue()),
                (dialog, nick) -> presenter.updateProfile(nick, userInfo.getGender()));
        nickDialog.setCancelable(false);
        nickDialog.show();
    }

    private void dismissNickDialog() {
        if (nickDialog != null && nickDialog.isShowing()) {
            nickDialog.dismiss();
        }
    }

    private void showAvatarDialog() {
        // A second tap while the chooser is showing does nothing, so dialogs don't stack.
        if (avatarDialog != null && avatarDialog.isShowing()) {
            return;
        }
        avatarDialog = new SelectPhotoDialog(activity);
        avatarDialog.setListener(new SelectPhotoDialog.SelectPhotoListener() {
            @Override
            public void onFromAlbum() {        //从相册获取
                // The picked image comes back to onActivityResult under IDENTIFY_ALBUM.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, IDENTIFY_ALBUM);
            }

            @Override
            public void onFromCamera() {    //从相机中拍摄
                //相机权限Camera permission
                if (!PermissionUtil.hasPermission(activity, "android.permission.CAMERA")) {
                    // Request code 1 is matched in onRequestPermissionsResult, which calls
                    // openCamera once access is granted.
                    PermissionUtil.requestPermission(MineFragment.this, "android.permission.CAMERA", 1);
                    return;
                }
                openCamera();
            }
        });
        avatarDialog.show();
    }

    private void openCamera() {
        // No EXTRA_OUTPUT is set, so the camera app returns its picture as a bitmap in the "data"
        // extra, which the IDENTIFY_CAMERA case reads.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);    //设置图片质量
        // If no installed app can handle the capture intent, resolveActivity returns null and the
        // user gets a toast instead of a crash.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {    //判断相机是否可用
            startActivityForResult(intent, IDENTIFY_CAMERA);
        } else {
            ToastUtil.show(activity, "打开相机失败");
        }
    }

    private void cropAvatar(File file) {
        // Both the camera and album paths end here with their saved temporary file, which
        // FileUriUtils turns into the URI handed to the crop activity.
        Uri uri = FileUriUtils.getUri(activity, file);
        startCrop(uri);
    }

    private void startCrop(Uri uri) {
        // The output always goes to cropFile, whichever source file is being cropped.
        cropUri = Uri.fromFile(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");                //可裁剪
        intent.putExtra("aspectX", 1);                 //X方向上的比例
        intent.putExtra("aspectY", 1);                 //Y方向上的比例
        intent.putExtra("outputX", 500);            //裁剪区的宽
        intent.putExtra("outputY", 500);            //裁剪区的高
        intent.putExtra("scale ", true);
        intent.putExtra("return-data", false);          //是否返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // From Android N on, file access goes through content URIs, so the crop app needs explicit
        // read permission for the input and write permission for the output.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");               //输入文件类型
        // With return-data false the crop app writes the result to this URI instead of returning
        // it, and the IDENTIFY_CROP case reads it from cropUri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);              //输出路径
        startActivityForResult(intent, IDENTIFY_CROP);
    }

    /**
     * Called when the view is destroyed and after every crop result. The names stay fixed, so
     * later attempts write to the same paths again.
     */
    private void deleteTempFiles() {
        if (captureFile != null && captureFile.exists()) {
            captureFile.delete();
        }
        if (albumFile != null && albumFile.exists()) {
            albumFile.delete();
        }
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
    }

    /**
     * The phone comes from result type 0; the dialog can only be closed by its own controls.
     */
    private void showCustomerDialog(String phone) {
        CustomerDialog dialog = new CustomerDialog(activity, globalConfig, phone);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void openInstruction() {
        startActivity(new Intent(activity, InstructionActivity.class));
    }

    private void openOptimizeSettings() {
        startActivity(new Intent(activity, OptimizeSetActivity.class));
    }

    private void openPayRecords() {
        startActivity(new Intent(activity, PayRecordActivity.class));
    }

    private void showPrivacyDialog() {
        PrivacyPolicyDialog privacyDialog = new PrivacyPolicyDialog(activity);
        privacyDialog.setCancelable(false);
        privacyDialog.show();
    }

    private void showProtocolDialog() {
        new TermDialog(activity).show();
    }

    private void showUnregisterDialog() {
        new UnregisterDialog(activity,
                globalConfig,
                () -> activity.showToast("")).show();
    }

    private void showBoundAccounts(String accounts) {
        // A null or empty accounts string shows a message saying the account is not bound instead
        // of an empty body.
        new AlertDialog.Builder(activity)
                .setTitle("您的账号已被以下账号绑定")
                .setMessage(TextUtils.isEmpty(accounts) ? "您的账号未被绑定" : accounts)
                .setPositiveButton("知道了", null)
                .setCancelable(false)
                .show();
    }

    /**********************************************************************************
     *********************************** -- presenter start-- ************************
     **********************************************************************************/

    @Override
    public void onSuccess(int type, Object o) {
        // Results come back after asynchronous work, so each case writes to fields and views that
        // onCreateView set up.
        switch (type) {
            case 0:    //客服信息
                showCustomerDialog((String) o);
                break;
            case 1:    //绑定的账号
                showBoundAccounts((String) o);
                break;
            case 2:    //用户信息
                userInfo = (UserInfo) o;
                showUserInfo(userInfo);
                break;
            case 3:    //修改昵称
                dismissNickDialog();
                userInfo.setNick((String) o);
                tvUserName.setText(userInfo.getNick());
                ToastUtil.show(activity, "修改成功");
                break;
            case 4:    //修改头像
                userInfo.setPortrait((String) o);
                // The new portrait is set locally, then the user info is fetched again; that
                // answer arrives as type 2 and redraws the avatar.
                presenter.loadUserInfo();
                break;
            case 5:    //查询禁止定位
                locationForbidden = (Boolean) o;
                // Setting the switch without its callback keeps onOpen or onClose from sending the
                // same value back to the server.
                ssForbidLoc.setStateWithoutCallback(locationForbidden);
                if (globalConfig.getBtn_disable_loc().getOpen()) {
                    viewForbidLoc.setVisibility(View.VISIBLE);
                } else {
                    viewForbidLoc.setVisibility(View.GONE);
                }
                break;
            case 6:    //修改禁止定位
                // Only the confirmed value is stored, so an error on a later change can revert to
                // it.
                locationForbidden = (Boolean) o;
                ToastUtil.show(activity, "修改成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int type, String msg) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                ToastUtil.show(activity, msg);
                break;

            case 6:
                ToastUtil.show(activity, msg);
                // The switch already shows the user's new choice, so a failed change puts it back
                // to the last confirmed value without firing the listener.
                ssForbidLoc.setStateWithoutCallback(locationForbidden);
                break;
            default:
                break;
        }
    }

    /**********************************************************************************
     *********************************** -- camera start-- ************************
     **********************************************************************************/
    //请求动态权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers no results and counts as cancelled.
        if (grantResults.length == 0) {
            return;
        }
        // The codes are 0 from the avatar click and 1 from the camera choice. Only the first entry
        // is checked because each request asks for a single permission.
        switch (requestCode) {
            case 0:    //存储权限
                //已获取权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAvatarDialog();
                } else {        //未获取权限
                    activity.showDialog("提示", "修改头像需要用到存储权限，否则无法保存图片，是否打开存储权限？", true);
                }
                break;
            case 1:    //相机权限
                //已获取权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {        //未获取权限
                    activity.showDialog("提示", "使用拍照功能，必须开启相机权限，否则无法打开相机拍照，是否打开权限？", true);
                }
                break;
            default:
                break;
        }
    }

    //拍照、选择照片、剪切头像的返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results each produce a resized temporary file that goes to the crop
        // activity. The crop result is then saved as the avatar and uploaded.
        switch (requestCode) {
            case IDENTIFY_CAMERA:    //拍照返回
                // A cancelled capture, or one without the bitmap extra, is ignored and the chain
                // stops.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    Bitmap newBitmap = BitmapUtils.resize(bitmap, 500);
                    // The original is recycled only when resize returned a new bitmap, so the
                    // bitmap still in use is never recycled.
                    if (newBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    // The resized bitmap is recycled only after a successful save; if the save
                    // fails it is left as is and a dialog tells the user.
                    if (BitmapUtils.saveToFile(newBitmap, captureFile)) {
                        newBitmap.recycle();
                        cropAvatar(captureFile);
                    } else {
                        activity.showDialog("提示", "保存图片失败！请检查存储权限是否开启。", true);
                    }
                }
                break;
            case IDENTIFY_ALBUM:        //选择照片返回
                // Only the presence of an Intent is checked here; a null URI inside it is skipped
                // silently.
                if (data != null) {
                    try {
                        ContentResolver resolver = activity.getContentResolver();
                        Uri originalUri = data.getData(); //获得图片的uri
                        if (originalUri != null) {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                            // The rotation is read from the image's file path and applied only
                            // when it is non-zero, so sideways photos are turned upright before
                            // cropping.
                            int angle = BitmapUtils.getRotation(FileUriUtils.getPath(activity, originalUri));       //拍摄的照片存在旋转
                            if (angle != 0) {
                                bitmap = BitmapUtils.rotate(bitmap, angle);
                            }
                            // Album images are resized to 800 by 800 here; the crop output is
                            // resized again with 500 later.
                            Bitmap newBitmap = BitmapUtils.resize(bitmap, 800.0F, 800.0F);
                            if (newBitmap != bitmap) {
                                bitmap.recycle();
                            }
                            if (BitmapUtils.saveToFile(newBitmap, albumFile)) {
                                newBitmap.recycle();
                                cropAvatar(albumFile);
                            } else {
                                activity.showDialog("提示", "保存图片失败！请检查存储权限是否开启。", true);
                            }
                        }
                    } catch (FileNotFoundException e) {
                        ToastUtil.show(activity, "未找到照片原始资源文件");
                    } catch (IOException e) {
                        ToastUtil.show(activity, e.getMessage());
                    }

                }
                break;
            case IDENTIFY_CROP: //剪切头像
                // Any result other than RESULT_OK skips the upload but still reaches the cleanup
                // below.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The crop activity wrote its output to cropUri, and it is decoded from
                        // there.
                        InputStream input = activity.getContentResolver().openInputStream(cropUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        Bitmap newBitmap = BitmapUtils.resize(bitmap, 500);
                        if (newBitmap != bitmap) {
                            bitmap.recycle();
                        }
                        // The avatar file name is the phone number plus the current time, so each
                        // saved avatar gets a new path under the avatar directory.
                        String avatarPath = AllocConfig.getAvatarPath(AllocConfig.getPhone() + System.currentTimeMillis() + ".jpg");
                        File avatar = new File(avatarPath);
                        if (BitmapUtils.saveToFile(newBitmap, avatar)) {
                            newBitmap.recycle();
                            // The upload sends the current nickname and gender with the new file;
                            // success arrives as type 4.
                            presenter.updateProfileWithAvatar(userInfo.getNick(), userInfo.getGender(), avatar);
                        } else {
                            activity.showDialog("提示", "保存图片失败！请检查存储权限是否开启。", true);
                        }
                    } catch (IOException e) {
                        ToastUtil.show(activity, "未找到剪切后的头像文件");
                    }
                }
                // Cleanup runs for every crop outcome, so the temporary files don't outlive one
                // avatar attempt.
                deleteTempFiles();
                GalleryUtils.scanFile(activity, albumFile);
                break;
            default:
                break;
        }
    }
}
