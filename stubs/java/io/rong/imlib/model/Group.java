// Stand-in for RongCloud's io.rong.imlib.model.Group: a group's id, name and portrait as the app's group info provider gives them.
package io.rong.imlib.model;

import android.net.Uri;

/** Only the name is read by the kit (notification titles). */
public class Group {
    private final String name;

    public Group(String id, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
