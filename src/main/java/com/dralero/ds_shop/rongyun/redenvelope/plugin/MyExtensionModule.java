/*
 * Adds extra plugins to the IM kit's default chat panel by conversation type. Group and discussion
 * chats get the red-envelope, coupon and card plugins. Private chats get only the card plugin, and
 * other types keep just the defaults.
 */
package com.dralero.ds_shop.rongyun.redenvelope.plugin;

import com.dralero.ds_shop.rongyun.coupon.plugin.CouponPlugin;
import com.dralero.ds_shop.rongyun.personalcard.plugin.CardPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** 在融云默认插件之外添加红包、优惠券、名片插件 */
public class MyExtensionModule extends DefaultExtensionModule {
    private MyPlugin myPlugin;
    private CardPlugin cardPlugin;
    private CouponPlugin couponPlugin;

    /**
     * 获得融云自带的扩展模块
     * @param conversationType 指定某个会话类型
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The list from the superclass is appended to and returned, so the kit's own plugins come
        // first. For example, a GROUP chat yields the defaults, then red envelope, coupon and
        // card.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);//获得融云自带的扩展模块

        //不是单聊才加红包 优惠券的功能
        myPlugin = new MyPlugin();
        cardPlugin = new CardPlugin();
        couponPlugin = new CouponPlugin();
        if (conversationType.equals(Conversation.ConversationType.GROUP)
                || conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            pluginModules.add(myPlugin);
            pluginModules.add(couponPlugin);
        }
        if (conversationType.equals(Conversation.ConversationType.GROUP)
		  		|| conversationType.equals(Conversation.ConversationType.DISCUSSION)
				|| conversationType.equals(Conversation.ConversationType.PRIVATE)) {
		  pluginModules.add(cardPlugin);
		}
        return pluginModules;
    }
}
