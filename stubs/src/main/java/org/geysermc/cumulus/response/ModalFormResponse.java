// Stand-in for the Cumulus form API: which button of a modal form was pressed (0 or 1).
package org.geysermc.cumulus.response;

public interface ModalFormResponse {
    int clickedButtonId();

    default boolean clickedFirst() { return clickedButtonId() == 0; }
}
