// Stand-in for the Cumulus form API: a form shown to a Bedrock player.
package org.geysermc.cumulus.form;

public interface Form {
    String title();
}
