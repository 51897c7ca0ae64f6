// Stand-in for RongCloud's io.rong.imkit.IExtensionClickListener: what a chat screen's input bar reports to its screen.
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;

import io.rong.imlib.model.MentionedInfo;

public interface IExtensionClickListener {
    /** The send button was pressed with non-blank text; mentions is null when nobody was picked with @. */
    void onSendToggleClick(View v, String text, MentionedInfo mentions);

    /** The plugin toggle was pressed; called before the panel opens or closes. */
    void onPluginToggleClick(View v, ViewGroup extensionBoard);
}
