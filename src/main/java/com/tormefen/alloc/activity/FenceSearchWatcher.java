package com.tormefen.alloc.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;


class FenceSearchWatcher implements TextWatcher{
    final FenceSetActivity activity;

    /**
     * Keeps the activity so text changes can act on its views.
     */
    FenceSearchWatcher(FenceSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
        // All three TextWatcher hooks run on every edit, so work done in them should stay light.
        // 搜索提示只随编辑后的内容变化，见 afterTextChanged
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
        // 同上，无需处理
    }

    @Override
    public void afterTextChanged(Editable s){
        // Called once the change is already in s. Editing s here starts the watcher again.
        // 输入框有内容时隐藏“查找地点”提示
        activity.tvSearchTip.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }

}
