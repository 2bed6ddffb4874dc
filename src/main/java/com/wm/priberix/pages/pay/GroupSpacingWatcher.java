/*
 * TextWatcher that reformats the watched TextView's text into a first group of six characters and
 * then groups of four, each separated by one space, keeping the cursor beside the typed character.
 * The callbacks work as in CardNumberGroupWatcher. The old text's spaces and length are taken
 * before the change, and the edited text is copied into a buffer when it changes. After the change
 * the buffer is stripped of spaces, regrouped and written back, and the selection is restored.
 */
package com.wm.priberix.pages.pay;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 对输入的数字添加空格，首组6位，其后以4位数字分组
 */
public abstract class GroupSpacingWatcher implements TextWatcher {

    /** 存放文本内容 */
    private StringBuilder formatBuffer = new StringBuilder();
    /** 计算前有多少个空格 */
    private int spaceCount;
    /** 计算前有多少个字符 */
    private int previousLength;
    /**
     * True only when the length changed and the new text has more than two characters;
     * afterTextChanged reformats only then and clears it afterwards.
     */
    private boolean pendingFormat;
    private TextView textView;

    public GroupSpacingWatcher(TextView textView) {
        this.textView = textView;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        onPreChange(s, start, count, after);
        // Before the edit, the old length is recorded for the pendingFormat test and the old
        // spaces are counted for the later cursor step.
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

    /**
     * 计算文本变化前执行
     */
    public abstract void onPreChange(CharSequence s, int start, int count, int after);

    public abstract void onPostChange(CharSequence s, int start, int before,
                                    int count);

    @Override
    public void afterTextChanged(Editable s) {
        onFormatText(s);
        if (pendingFormat) {
            int cursorPosition = textView.getSelectionEnd();
            removeSpaces(formatBuffer);
            int formattedSpaceCount = insertSpaces(formatBuffer);
            // When regrouping added spaces and a space sits at cursor - 1 or cursor + 1, the
            // cursor steps one place right; the clamp below then keeps it within 0 and the text
            // length.
            if (formattedSpaceCount > spaceCount) {
                if ((cursorPosition > 0
                        && formatBuffer.charAt(cursorPosition - 1) == ' ')
                        || (cursorPosition + 1 < formatBuffer.length() && formatBuffer
                        .charAt(cursorPosition + 1) == ' ')) {
                    cursorPosition += 1;
                }
            }

            String newText = formatBuffer.toString();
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

    /**
     * 计算文本格式化时执行
     */
    public abstract void onFormatText(Editable s);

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
     * 添加空格，规则 6-4-4-4
     */
    private int insertSpaces(StringBuilder stringBuilder) {
        // A space goes at index 6 after the first six characters, then wherever (i - 7) % 5 == 4,
        // that is 11, 16, 21. For "12345678901" a space at 6 gives "123456 78901", then one at 11
        // gives "123456 7890 1". Index 7 matches neither branch.
        int spaceCount = 0;
        for (int i = 0; i < stringBuilder.length(); i++) {
            if ((i < 7 && i % 7 == 6) || (i > 7 && (i - 7) % 5 == 4)) {
                stringBuilder.insert((i), ' ');
                spaceCount++;
            }
        }
        return spaceCount;
    }
}
