/*
 * Handles the message socket type by parsing the whole payload into a CustomerContentBean and
 * passing it to the listener given at construction.
 */
package com.caltabex.robot.girl.socket.type;

import com.caltabex.robot.girl.bean.CustomerContentBean;
import com.caltabex.robot.girl.socket.SocketStr;
import com.fast.library.utils.GsonUtils;

/**
 * {"type":"message","message":"...","from":...}: 客服消息，整条即 CustomerContentBean
 */
public class MsgMessage extends SocketMessage {

    public interface MessageListener {
        void getMessage(CustomerContentBean bean);
    }

    private MessageListener mListener;

    public MsgMessage(MessageListener listener) {
        mListener = listener;
    }

    @Override
    public String getType() {
        return SocketStr.Type.MESSAGE;
    }

    @Override
    public void handleMessage(String payload) {
        CustomerContentBean bean = GsonUtils.toBean(payload, CustomerContentBean.class);
        // A null bean from GsonUtils.toBean or a null listener drops the message without any
        // callback.
        if (mListener != null && bean != null) {
            mListener.getMessage(bean);
        }
    }
}
