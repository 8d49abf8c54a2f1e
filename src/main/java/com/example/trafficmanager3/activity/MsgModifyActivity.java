/*
 * Loads the current user's name and card id from the server into two fields when the screen opens.
 * On commit it sends the trimmed, edited values back and closes the screen once the update
 * succeeds. A loading indicator appears on commit and is removed by the update callback whatever
 * the result. One click listener serves both the title view and the commit button, told apart by
 * view id.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.MsgModify;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.views.TitleView;

public class MsgModifyActivity extends BaseActivity implements View.OnClickListener {

    private TitleView title_view;//头部
    private Button btnCommit;
    private EditText etName;//名字
    private EditText etCarid;//车号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_modify_activity);
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(this);

        etName = findViewById(R.id.et_name);
        etCarid = findViewById(R.id.et_carid);
        btnCommit = findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);

        // The fields are filled asynchronously, so a late response overwrites anything typed
        // before it arrives.
        getSAppuserByPhone();
    }

    @Override
    public void initData() {

    }

    private void getSAppuserByPhone() {
        NetManager.getInstance().getSAppuserByPhone(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The response is parsed from data.toString() into MsgModify, and the name and
                    // card id are taken from its getMsg() object.
                    MsgModify msgModify = GsonUtils.fromJson(data.toString(),MsgModify.class);
                    etName.setText(msgModify.getMsg().getName());
                    etCarid.setText(msgModify.getMsg().getCardid());
                }
            }
        });
    }

    private void editSAppuserByEncryptPhone(String name, String cardid) {
        NetManager.getInstance().editSAppuserByEncryptPhone(name,cardid,new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // The indicator is removed before the outcome is checked. On failure the screen
                // stays open with the edits kept.
                Loading.getInstance().remove();
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A click anywhere on the title view, not just its left button, closes the screen.
            case R.id.title_view:
                finish();
                break;
            case R.id.btn_commit:
                Loading.getInstance().loading(getContext());
                String name = etName.getText().toString().trim();
                String cardid = etCarid.getText().toString().trim();
                editSAppuserByEncryptPhone(name,cardid);
                break;
        }
    }
}
