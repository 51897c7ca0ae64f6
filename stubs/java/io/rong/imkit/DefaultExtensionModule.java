// Stand-in for RongCloud's io.rong.imkit.DefaultExtensionModule: the kit's own extension module.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** This kit brings no plugins of its own: the list is empty and open for subclasses to add to. */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
