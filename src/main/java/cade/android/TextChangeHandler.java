package cade.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import app.ui.layout.BaseWidget;

/**
 * Reports edits as byte offsets and lengths in the platform default charset, not char counts.
 */
public final class TextChangeHandler implements TextWatcher {
    
    private BaseRuntimeActivity activity;
    /**
     * Byte length of the text being replaced. beforeTextChanged sets it and the next
     * onTextChanged reads it.
     */
    int prevByteCount = 0;
    BaseWidget element;
    EditText editText;
    
    public TextChangeHandler(EditText text, BaseRuntimeActivity activity) {
        this.activity = activity;
        this.element = activity.pageManager.getCurrentPage().findWidgetById(text.getId());
        this.editText = text;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (element != null) {
            // onTextChanged takes the same lock, so prevByteCount is written and read under it.
            synchronized (element) {
                String str = s.toString();
                if (count > 0) {
                    // In UTF-8, replacing "aé" gives 3 bytes, not 2 chars.
                    prevByteCount = str.substring(start, start + count).getBytes().length;
                }
                else {
                    prevByteCount = 0;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (element != null) {
            synchronized (element) {
                String str = s.toString();
                // byte offset of the change and byte length of the inserted text
                int byteCount = str.substring(0, start).getBytes().length;
                // The range start to start + count is the newly inserted text.
                int newByteCount = str.substring(start, start + count).getBytes().length;
            
                activity.invokeScript("onTextChanged", editText, element.viewId, s.toString(), byteCount, prevByteCount, newByteCount);
            }
        }
    }
}
