/*
 * Supplies the plugin buttons of the chat input extension for every conversation type. The list is
 * built fresh on each call, not taken from the parent class, so it holds only MyImagePlugin
 * followed by TakePhotoPlugin, in that order.
 */
package com.caldador.yujianapp.ui.RongPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   ：自定义扩展模块
 * </pre>
 */

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.remove(new FilePlugin());
        pluginModules.remove(new ImagePlugin());
        pluginModules.add(new MyImagePlugin());
        pluginModules.add(new TakePhotoPlugin());
        pluginModules.remove(new DefaultLocationPlugin());

        return pluginModules;
    }
}
