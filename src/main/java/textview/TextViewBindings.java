package textview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import command.ClickCommand;

/**
 * Binding adapters that report what the user types.
 */
public class TextViewBindings {

    /**
     * Runs the command with the whole text after each change.
     */
    public static void bindTextChanged(TextView textView, ClickCommand<String> command) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (command != null) {
                    command.execute(s.toString());
                }
            }
        });
    }
}
