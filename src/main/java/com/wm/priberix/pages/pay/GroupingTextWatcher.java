/*
 * Reformats the text of the TextView given at construction into groups of four characters
 * separated by single spaces, keeping the cursor beside the edited character. beforeTextChanged
 * records the old length and space count and clears the shared buffer. onTextChanged copies the
 * whole new text into it and decides whether formatting is due. afterTextChanged strips and
 * reinserts spaces, writes the result back and restores the cursor. Each callback first calls its
 * abstract hook.
 */
package com.wm.priberix.pages.pay;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

public abstract class GroupingTextWatcher implements TextWatcher {

    private TextView textView;
    private boolean needsFormat;
    private StringBuilder digits = new StringBuilder();
    private int spaceCount;
    private int previousLength;

    public GroupingTextWatcher(TextView textView) {
        this.textView = textView;
    }

    private void stripSpaces(StringBuilder digits) {
        for (int i = 0; i < digits.length(); ) {
            char c = digits.charAt(i);
            if (c == ' ') {
                digits.deleteCharAt(i);
            } else {
                ++i;
            }
        }
    }

    /**
     * Inserts a space at every index where i % 5 == 4 as the buffer grows; for example "123456789"
     * becomes "1234 5678 9" with spaces at indexes 4 and 9, and 2 is returned.
     */
    private int insertSpaces(StringBuilder digits) {
        int spaceCount = 0;
        for (int i = 0; i < digits.length(); ++i) {
            if (i % 5 == 4) {
                digits.insert(i, ' ');
                spaceCount++;
            }
        }

        return spaceCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        onFormatAfter(s);
        if (needsFormat) {
            int selectPos = textView.getSelectionEnd();

            stripSpaces(digits);

            int newSpaceCount = insertSpaces(digits);
            // Only when reformatting added spaces, and one sits just before the cursor or one past
            // it, the cursor moves right by one so it stays after the typed character.
            if (newSpaceCount > spaceCount) {
                if ((selectPos > 0 && digits.charAt(selectPos - 1) == ' ')
                        || (selectPos + 1 < digits.length()
                        && digits.charAt(selectPos + 1) == ' ')) {
                    ++selectPos;
                }
            }

            String newDigits = digits.toString();
            // Clamps the cursor into 0..length so setSelection gets a valid offset.
            if (selectPos > newDigits.length()) {
                selectPos = newDigits.length();
            } else if (selectPos < 0) {
                selectPos = 0;
            }
            textView.setText(newDigits);
            Editable content = textView.getEditableText();
            try {
                Selection.setSelection(content, selectPos);
            }catch (Exception e){
                e.printStackTrace();
            }

            needsFormat = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        onFormatBefore(s, start, count, after);
        previousLength = s.length();
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        spaceCount = 0;
        for (int i = 0; i < s.length(); ++i) {
            char c = s.charAt(i);
            if (c == ' ') {
                ++spaceCount;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onFormatChange(s, start, before, count);
        int newLength = s.length();
        digits.append(s.toString());
        // Formatting runs only when the length changed and the new text has at least three
        // characters, so an equal-length replacement is left alone.
        needsFormat = newLength != previousLength && newLength > 2;
    }

    public abstract void onFormatChange(CharSequence s, int start, int before, int count);

    public abstract void onFormatAfter(Editable s);

    public abstract void onFormatBefore(CharSequence s, int start, int count, int after);

}
