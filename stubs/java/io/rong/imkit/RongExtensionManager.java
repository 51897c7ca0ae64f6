// Stand-in for RongCloud's io.rong.imkit.RongExtensionManager: the registered extension modules.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Starts with one plain DefaultExtensionModule. Registering a subclass of DefaultExtensionModule
 * takes the plain one's place (the subclass already includes its plugins through super).
 */
public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module instanceof DefaultExtensionModule) {
            for (Iterator<IExtensionModule> it = modules.iterator(); it.hasNext(); ) {
                if (it.next().getClass() == DefaultExtensionModule.class) {
                    it.remove();
                }
            }
        }
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
