/*
 * Shows a given message in a small translucent dialog whose single confirm button closes it. The
 * message is stored at construction and written into the inflated layout in onCreate.
 */
package com.tormefen.alloc.dialog;

import util.DensityUtils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tormefen.alloc.R;

public class LocationTipDialog extends Dialog {

    private Context context;
    private String message;

    public LocationTipDialog(Context context, String message) {
        super(context, R.style.TranslucentDialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout size is dropped; setContentView and
        // the window width below set the size instead.
        View v = inflater.inflate(R.layout.dialog_loc_tip, null);
        TextView tvLocTip = v.findViewById(R.id.tv_loc_tip);
        Button btnConfirm = v.findViewById(R.id.btn_confirm);
        tvLocTip.setText(message);
        btnConfirm.setOnClickListener(v1 -> dismiss());

        setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Window width becomes 300 dp in pixels, replacing the WRAP_CONTENT width given to the
        // content.
        getWindow().getAttributes().width = DensityUtils.dp2px(context, 300.0F);
        // Back press and outside touches no longer close it; the confirm button is the close path
        // offered here.
        setCancelable(false);
    }
}
