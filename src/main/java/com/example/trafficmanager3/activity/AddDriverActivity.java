/*
 * Screen for binding a driving licence. The user types three fields, and the commit button checks
 * them and sends them through NetManager.addDriver. A loading indicator shows until the callback
 * answers. On success the screen closes; on any other error code it stays open and shows a failure
 * toast.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;

/**
 * 绑定驾驶证：姓名、身份证号、档案编号
 */
public class AddDriverActivity extends BaseActivity {

    private EditText mName;
    private EditText mIdCard;
    private EditText mFileNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_driver);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mName = findViewById(R.id.driver_name);
        mIdCard = findViewById(R.id.driver_id_card);
        mFileNum = findViewById(R.id.driver_file_num);
        findViewById(R.id.add_driver_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here initData works as the submit handler, and it runs only on this tap, not
                // from onCreate.
                initData();
            }
        });
    }

    /**
     * 提交驾驶证信息
     */
    @Override
    public void initData() {
        String name = mName.getText().toString().trim();
        String idCard = mIdCard.getText().toString().trim();
        String fileNum = mFileNum.getText().toString().trim();
        // Each field is trimmed first, so a field of only spaces counts as empty and no request is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(fileNum)) {
            ToastUtil.showToast("请填写完整信息！");
            return;
        }
        Loading.getInstance().loading(getContext());
        NetManager.getInstance().addDriver(name, idCard, fileNum, new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // The indicator is removed before branching, so it is cleared for both success and
                // failure.
                Loading.getInstance().remove();
                // Only ERROR_SUCCESS counts as success; the data and params arguments are ignored.
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    ToastUtil.showToast("驾驶证绑定成功！");
                    finish();
                } else {
                    ToastUtil.showToast("驾驶证绑定失败！");
                }
            }
        });
    }
}
