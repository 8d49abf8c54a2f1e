/*
 * Holds the msg object of the account response shown in the Javadoc, with name and cardid exposed
 * only through getters.
 */
package com.example.trafficmanager3.entity;

/**
 * 账户信息：{"status":1,"msg":{"name":"","cardid":""}}
 */
public class MsgModify {
    private MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String name;
        private String cardid;

        public String getName() {
            return name;
        }

        public String getCardid() {
            return cardid;
        }
    }
}
