/*
 * TextWatcher that rewrites the watched TextView's text into groups of four characters separated
 * by single spaces, keeping the cursor beside the character just typed. beforeTextChanged counts
 * the spaces in the old text and records its length. onTextChanged copies the edited text into a
 * shared buffer and decides whether formatting is due. afterTextChanged strips and reinserts
 * spaces in that buffer, writes it back and restores the selection. Each callback first calls a
 * subclass hook.
 */
package com.wm.priberix.pages.pay;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 对输入的数字添加空格，以4位数字分组
 */
public abstract class CardNumberGroupWatcher implements TextWatcher {


    private TextView textView;

    /** 存放文本内容 */
    private StringBuilder formatBuffer = new StringBuilder();

    /** 计算前有多少个空格 */
    private int spaceCount;

    /** 计算前有多少个字符 */
    private int previousLength;

    /**
     * Set in onTextChanged only when the length changed and the new text is longer than two
     * characters, so short texts and same-length replacements are left alone; afterTextChanged
     * clears it once the rewrite is done.
     */
    private boolean pendingFormat;

    public CardNumberGroupWatcher(TextView textView) {
        this.textView = textView;
    }


    public abstract void onPreChange(CharSequence s, int start, int count, int after);

    public abstract void onPostChange(CharSequence s, int start, int before,
                                      int count);


    public abstract void onFormatText(Editable s);


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        onPreChange(s, start, count, after);
        // The old length and space count feed the decisions made after the edit: the length in
        // onTextChanged, the space count when the cursor is moved.
        previousLength = s.length();
        if (formatBuffer.length() > 0) {
            formatBuffer.delete(0, formatBuffer.length());
        }
        spaceCount = 0;
        int length = s.length();
        for (int i = 0; i < length; i++) {
            if (s.charAt(i) == ' ')
                spaceCount++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        onPostChange(s, start, before, count);
        int currentLength = s.length();
        formatBuffer.append(s.toString());
        pendingFormat = currentLength != previousLength && currentLength > 2;
    }

    private void removeSpaces(StringBuilder stringBuilder) {
        for (int i = 0; i < stringBuilder.length(); ) {
            if (stringBuilder.charAt(i) == ' ') {
                stringBuilder.deleteCharAt(i);
            } else {
                i++;
            }
        }
    }

    /**
     * 添加空格，规则 4-4-4
     */
    private int insertSpaces(StringBuilder stringBuilder) {
        // A space goes at every index where i % 5 == 4, that is 4, 9, 14; each insert lengthens
        // the builder, so the loop walks on into the next group. For "12345678" a space at 4 gives
        // "1234 5678" and the loop stops at length 9; "1234" gets no trailing space.
        int spaceCount = 0;
        for (int i = 0; i < stringBuilder.length(); i++) {
               if (i % 5 == 4) {
                stringBuilder.insert((i), ' ');
                spaceCount++;
            }
        }
        return spaceCount;
    }

    @Override
    public void afterTextChanged(Editable s) {
        onFormatText(s);
        if (pendingFormat) {
            int cursorPosition = textView.getSelectionEnd();
            removeSpaces(formatBuffer);
            int formattedSpaceCount = insertSpaces(formatBuffer);
            // Example: "1234" plus a typed "5" leaves the cursor at 5 and the buffer "1234 5" with
            // one new space; index 4 holds that space, so the cursor moves to 6, after the "5".
            if (formattedSpaceCount > spaceCount) {
                if ((cursorPosition > 0
                        && formatBuffer.charAt(cursorPosition - 1) == ' ')
                        || (cursorPosition + 1 < formatBuffer.length() && formatBuffer
                        .charAt(cursorPosition + 1) == ' ')) {
                    cursorPosition += 1;
                }
            }

            String newText = formatBuffer.toString();
            // The clamp keeps the position inside the new text, and a negative selection end
            // becomes 0.
            if (cursorPosition > newText.length()) {
                cursorPosition = newText.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            textView.setText(newText);
            Editable textEditable = textView.getEditableText();
            try {
                Selection.setSelection(textEditable, cursorPosition);
            }catch (Exception e){
                e.printStackTrace();
            }
            pendingFormat = false;
        }
    }
}
