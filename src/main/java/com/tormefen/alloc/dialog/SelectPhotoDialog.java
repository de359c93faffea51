/*
 * A bottom-anchored dialog offering album, camera or cancel. Choosing album or camera closes the
 * dialog and then calls the matching method on the listener given to setListener. Cancel only
 * closes. The listener is read at click time, so it can be set before or after the dialog is
 * shown.
 */
package com.tormefen.alloc.dialog;

import util.ScreenUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormefen.alloc.R;

/**
 * 用于选取图片对话框,拍照或者从相册获取
 */
public class SelectPhotoDialog extends Dialog {

    private Context context;
    /**
     * Null until setListener is called; the click handlers then skip the callback.
     */
    private SelectPhotoListener listener;

    public interface SelectPhotoListener {
        void onFromAlbum();

        void onFromCamera();
    }

    public SelectPhotoDialog(Context context) {
        super(context, R.style.TranslucentDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_select_photo, null);
        TextView btnFromAlbum = v.findViewById(R.id.btn_from_album);
        TextView btnFromCamera = v.findViewById(R.id.btn_from_camera);
        TextView btnCancel = v.findViewById(R.id.btn_cancel);


        btnFromAlbum.setOnClickListener(v1 -> {
            // Dismiss comes first, so the dialog is already closing when the listener runs.
            dismiss();
            if (listener != null) {
                listener.onFromAlbum();
            }
        });
        btnFromCamera.setOnClickListener(v1 -> {
            dismiss();
            if (listener != null) {
                listener.onFromCamera();
            }
        });
        btnCancel.setOnClickListener(v1 -> dismiss());

        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Spans the full screen width.
        lp.width = ScreenUtil.getScreenWidth(context);
        // Assigning flags replaces all flags already on the window with the dim flag alone,
        // dimming what is behind by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Writes the changed width, flags and dim amount back to the window.
        dialogWindow.setAttributes(lp);
        setCancelable(true);
    }

    public void setListener(SelectPhotoListener listener) {
        this.listener = listener;
    }
}
