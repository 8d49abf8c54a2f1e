/*
 * Report tab screen with four entries: the report and modify-info buttons first ask the server
 * whether the user is registered, while the recording-history and usage-help buttons open their
 * screens directly. Both checks share one flow: on a successful response a status of 1 shows a
 * notice dialog through registered, 2 opens the camera or account-modify screen, and a detached
 * fragment or failed request does nothing.
 */
package com.example.trafficmanager3.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.MsgModifyActivity;
import com.example.trafficmanager3.activity.MyCameraDemo;
import com.example.trafficmanager3.activity.ReportRecordingActivity;
import com.example.trafficmanager3.activity.UsingHelpActivity;
import com.example.trafficmanager3.dialog.RegisteredDialog;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;

/**
 * 交通举报Fragment
 */

public class TrafficReportFragment extends BaseFragment
        implements View.OnClickListener {
    private View mParent;
    private TextView text_jubao;
    private TextView text_recording;
    private TextView using_help;
    private TextView msg_modify;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent view; all four buttons share this fragment's onClick, which
        // dispatches on view id.
        mParent = View.inflate(getContext(), R.layout.fragment_traffic_jubao, null);

        //交通举报头布局两个按钮
        text_jubao = mParent.findViewById(R.id.text_jubao);
        text_jubao.setOnClickListener(this);

        text_recording = mParent.findViewById(R.id.text_recording);
        text_recording.setOnClickListener(this);
        using_help = mParent.findViewById(R.id.using_help);
        using_help.setOnClickListener(this);
        msg_modify=mParent.findViewById(R.id.msg_modify);
        msg_modify.setOnClickListener(this);
        return mParent;

    }

    @Override
    public void onClick(View v) {
        //跳转
        switch (v.getId())
        {
            case R.id.text_jubao:
                // Opening the camera screen depends on the asynchronous registration check, so
                // nothing opens until the server answers.
                checkRegUser();
            break;
            case R.id.text_recording:
                Intent intent1 = new Intent(getActivity(), ReportRecordingActivity.class);
                startActivity(intent1);
                break;
            case R.id.msg_modify:
                checkRegUserModify();
            break;
            case R.id.using_help:{
                Intent intent2 =new Intent(getActivity(),UsingHelpActivity.class);
                startActivity(intent2);
            }
            break;

        }
    }


    private void checkRegUser() {
        //请求成功后，调到拍照、视频录制界面
        NetManager.getInstance().checkRegUser(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                // The getActivity check drops the response if the fragment detached while waiting.
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS && getActivity() != null) {
                    // status is read from data's string form parsed as JSON; values other than 1
                    // and 2 do nothing.
                    int status = JSON.parseObject(data.toString()).getInteger("status");
                    if (status == 1) {
                        registered();
                    } else if(status == 2) {
                        //跳转到视频及拍照界面
                        Intent intent = new Intent(getActivity(), MyCameraDemo.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void checkRegUserModify() {
        //请求成功后，调到修改账户信息界面
        NetManager.getInstance().checkRegUser(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS && getActivity() != null) {
                    // Same status mapping as checkRegUser, except that status 2 opens the
                    // account-modify screen.
                    int status = JSON.parseObject(data.toString()).getInteger("status");
                    if (status == 1) {
                        registered();
                    } else if(status == 2) {
                        //跳转到修改账户信息界面
                        Intent intentmodify = new Intent(getActivity(), MsgModifyActivity.class);
                        startActivity(intentmodify);
                    }
                }
            }
        });
    }


    private void registered() {
        // The notice dialog gets a fixed announcement heading, and its listener dismisses it on
        // either button because confirm is not read.
        RegisteredDialog dialog = new RegisteredDialog(getActivity(),
                R.style.dialog, "公告信息",
                new RegisteredDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
        //显示dialog
        dialog.show();
    }
}
