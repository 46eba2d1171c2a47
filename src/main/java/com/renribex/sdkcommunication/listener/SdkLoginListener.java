package com.renribex.sdkcommunication.listener;

import com.renribex.sdkcommunication.entity.AuthEntity;

public interface SdkLoginListener {
    /**
     * login succeeded with the server side login parameters
     *
     * @param authEntity                       auth param
     * @param returnJson                       server return json string
     */
    void onLoginSuccess(AuthEntity authEntity, String returnJson);

    void onLoginCancel();

    /**
     * Error path that carries a code and message, unlike onLoginCancel and onLoginBack, which
     * carry neither.
     */
    void onError(int errcode, String msg);

    void onLoginBack();

    void onAccoutSwitch();

}
