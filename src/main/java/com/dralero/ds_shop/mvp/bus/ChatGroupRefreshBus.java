package com.dralero.ds_shop.mvp.bus;

/**
 * Posted when the chat groups changed; the home list reloads.
 */
public class ChatGroupRefreshBus {
}
