/*
 * WXEntryActivity posts one with "login_wechat" after a successful WeChat authorization.
 */
package com.prinerex.tiantianshuiyin.http;

//EventBus事件，data说明发生了什么，如"login_wechat"
public class MessageEvent {
    public String data;

    public MessageEvent(String data) {
        this.data = data;
    }
}
