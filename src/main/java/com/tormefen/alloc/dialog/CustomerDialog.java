/*
 * Shows a customer-service dialog built from a JSON reply passed in as a string, and offers to
 * dial a support number. onCreate parses the reply's code, message and data and chooses between
 * two modes. In dial mode, the button opens the phone dialer with the number kept in phone. In
 * notice-only mode, the button text is switched to the confirm label and the close icon is hidden.
 * onClick tells the two modes apart by that button label, so the label also serves as the dial or
 * no-dial state.
 */
package com.tormefen.alloc.dialog;

import utils.ClickUtils;
import util.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDialog extends Dialog {

    private Context context;
    private GlobalData globalData;
    /**
     * The number passed to the dialer. It stays empty unless a branch below sets it.
     */
    private String phone = "";
    /**
     * The raw reply text, parsed only in onCreate.
     */
    private String json;

    @BindView(R.id.tv_customer_title)
    TextView tvTitle;//标题

    @BindView(R.id.tx_customer_dialog_tip1)
    TextView tipText;//提示1

    @BindView(R.id.tx_customer_dialog_tip2)
    TextView timeText;//提示2

    @BindView(R.id.btn_dial)
    Button btnDial;//拨打按钮

    @BindView(R.id.iv_close_customer)
    ImageView ivClose;

    public CustomerDialog(Context context, GlobalData globalData, String json) {
        super(context, R.style.TransDialog);
        this.globalData = globalData;
        this.json = json;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_customer, null);
        ButterKnife.bind(this, view);

        tvTitle.setText(globalData.getContact_service().getContent());

        try {
            JSONObject jo = new JSONObject(json);
            // getInt and getString throw JSONException when a key is missing, which lands in the
            // catch block below.
            int code = jo.getInt("code");
            String message = jo.getString("message");
            String data = jo.getString("data");

            // Code 200: data is itself a JSON string holding phone and time, so it is parsed a
            // second time.
            if (code == 200) {
                JSONObject dataObject = new JSONObject(data);
                phone = dataObject.getString("phone");
                timeText.setText(dataObject.getString("time"));
            } else if (code == 300) {
                JSONObject dataObject = new JSONObject(data);
                phone = dataObject.getString("desc");
                if (ClickUtils.isMobile(phone)) {//合法号码
                    timeText.setText(dataObject.getString("time"));
                } else {//非法号码
                    timeText.setText(dataObject.getString("days") + "\n" + dataObject.getString("time"));
                    btnDial.setText("确定");
                    ivClose.setVisibility(View.INVISIBLE);
                }
            } else if (code == 400 && !"null".equals(data)) {
                tipText.setText(data);
                if (ClickUtils.isMobile(data)) {//合法号码
                    phone = data;
                } else {//非法号码
                    btnDial.setText("确定");
                    ivClose.setVisibility(View.INVISIBLE);
                }
            } else {
                tipText.setText(message);
                btnDial.setText("确定");
                ivClose.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException err) {
            // A parse failure also leaves the dialog in notice-only mode, showing the exception
            // message.
            tipText.setText(err.getMessage());
            btnDial.setText("确定");
            ivClose.setVisibility(View.INVISIBLE);
        }

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is four fifths of the screen width: a 1080-pixel screen gives 864.
        lp.width = ScreenUtil.getScreenWidth(context) * 4 / 5;

        setCancelable(false);
    }

    @OnClick({R.id.btn_dial, R.id.iv_close_customer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dial:
                // When the label is the confirm text, no dialing happens. The dialog closes in
                // both cases.
                if (!"确定".equals(btnDial.getText().toString())) {
                    dial(phone);
                }
                dismiss();
                break;
            case R.id.iv_close_customer:
                dismiss();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user must still place the
     * call. An empty phone gives a bare "tel:" URI.
     */
    private void dial(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

}
