// Stand-in for the Cumulus form API: a form with a text and two buttons.
package org.geysermc.cumulus.form;

import java.util.function.Consumer;
import org.geysermc.cumulus.response.ModalFormResponse;

public interface ModalForm extends Form {
    String content();
    String button1();
    String button2();
    Consumer<ModalFormResponse> validResultHandler();

    static Builder builder() { return new Builder(); }

    record Simple(String title, String content, String button1, String button2, Consumer<ModalFormResponse> validResultHandler) implements ModalForm {
    }

    class Builder {
        private String title = "", content = "", button1 = "", button2 = "";
        private Consumer<ModalFormResponse> handler = r -> { };

        public Builder title(String text) { title = text; return this; }
        public Builder content(String text) { content = text; return this; }
        public Builder button1(String text) { button1 = text; return this; }
        public Builder button2(String text) { button2 = text; return this; }
        public Builder validResultHandler(Consumer<ModalFormResponse> h) { handler = h; return this; }
        public ModalForm build() { return new Simple(title, content, button1, button2, handler); }
    }
}
