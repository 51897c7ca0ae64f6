package com.dralero.ds_shop.rongyun;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.api.MAppModel;
import com.dralero.ds_shop.app.LocationManager;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

import io.rong.imlib.RongIMClient;

/**
 * Signs the current user in to the chat: the shop server hands out the chat token, then the chat
 * client connects with it. The listener hears the outcome once.
 */
public class RIMCLient {

    /**
     * The token request also sends the last known position (lat, lng), as the endpoint expects.
     */
    public static void ryModel(IMLoginListener listener) {
        MAppModel.getIMToken(Userinfo.getInstence().getUserId(),
                String.valueOf(LocationManager.getInstence().getLatitude()),
                String.valueOf(LocationManager.getInstence().getLongitude()),
                new RxObservable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        JsonObject res = JsonUtils.getJsonObject(jsonObject, "res");
                        String token = res != null ? JsonUtils.getString(res, "token") : "";
                        if (200 != JsonUtils.getInt(jsonObject, "code") || token == null || token.isEmpty()) {
                            listener.login(false, JsonUtils.getString(jsonObject, "msg"));
                            return;
                        }
                        connect(token, listener);
                    }

                    @Override
                    public void onFail(String msg) {
                        listener.login(false, msg);
                    }
                });
    }

    private static void connect(String token, IMLoginListener listener) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                listener.login(false, "token错误");
            }

            @Override
            public void onSuccess(String userId) {
                listener.login(true, userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                listener.login(false, errorCode.getMessage());
            }
        });
    }

    /**
     * success is true once the chat is connected; errorMsg then holds the chat user id, otherwise
     * the reason it failed.
     */
    public interface IMLoginListener {
        void login(boolean success, String errorMsg);
    }
}
