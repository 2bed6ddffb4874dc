/*
 * Backs a ListView of shopping histories whose titles are edited in place and saved through
 * LitePal on each text change. Focus is tracked by row position: a touch records it from the
 * EditText's tag, and getView restores focus to that row after every rebind. The single
 * textWatcher is attached only to the focused EditText and writes into the history at
 * focusedPosition. Edit mode swaps the index label for a delete icon. Deleting removes the
 * database row and list item, shifts the tracked position, and posts an event when the list
 * empties.
 */
package com.wm.priberix.views.homepage.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.event.DeleteShoppingListDoneEvent;
import com.wm.priberix.views.homepage.adapter.bean.ShoppingHistory;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.litepal.LitePal;

public class ShoppingHistoryAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    private Context context;
    private List<ShoppingHistory> histories;
    /**
     * The EditText from the latest focus change, gained or lost; non-null only after some row has
     * changed focus.
     */
    private EditText focusedEditText;
    /**
     * The row whose title is being edited, or -1 for none; deleteHistory keeps it in step with
     * removals.
     */
    private int focusedPosition = -1;
    private boolean editMode;

    public ShoppingHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public ShoppingHistory getItem(int position) {
        return histories == null ? null : histories.get(position);
    }

    public ShoppingHistory getHistory(int position) {
        return histories == null ? null : histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShoppingHistoryViewHolder holder;
        if (convertView == null) {
            holder = new ShoppingHistoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shopping_history_item, parent, false);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
            holder.indexText = (TextView) convertView.findViewById(R.id.index_text);
            holder.titleEdit = (EditText) convertView.findViewById(R.id.title_edit);
            convertView.setTag(holder);
        } else {
            holder = (ShoppingHistoryViewHolder) convertView.getTag();
        }

        // The delete listener captures this position and history at bind time; each notify
        // rebinds, so later deletions see current positions.
        final ShoppingHistory history = histories.get(position);
        if (editMode) {
            holder.indexText.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteHistory(position, history);
                }
            });
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.indexText.setVisibility(View.VISIBLE);
        }

        holder.indexText.setText(String.format("%1$s", position + 1));
        // Detached before setText because a recycled row may still carry the watcher. Otherwise,
        // loading this row's title would fire onTextChanged and overwrite the history at
        // focusedPosition.
        holder.titleEdit.removeTextChangedListener(textWatcher);
        holder.titleEdit.setText(history.getTitle());
        // onTouch reads this Integer tag to learn which row was touched.
        holder.titleEdit.setTag(position);
        holder.titleEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        holder.titleEdit.setSingleLine(false);
        holder.titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (holder.titleEdit.hasFocus()) {
            holder.titleEdit.addTextChangedListener(textWatcher);
        }
        holder.titleEdit.setOnTouchListener(this);
        holder.titleEdit.setOnFocusChangeListener(this);
        holder.titleEdit.setOnEditorActionListener(this);

        // Rebinding can move focus between recycled rows, so only the recorded row requests focus
        // and every other row drops it.
        if (focusedPosition != -1 && position == focusedPosition) {
            holder.titleEdit.requestFocus();
        } else {
            holder.titleEdit.clearFocus();
        }

        return convertView;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke saves: the trimmed text becomes the title of the history at
            // focusedPosition, and update writes it to the record with that id.
            if (focusedPosition != -1 && getItem(focusedPosition) != null) {
                ShoppingHistory oldhistory = getItem(focusedPosition);
                oldhistory.setTitle(s.toString().trim());
                oldhistory.update(oldhistory.getId());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only acts once some field has changed focus. Clearing focusedPosition and rebinding then
        // makes getView clear focus on every row. Returns true for every action, so the editor
        // action is always consumed.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_ACTION_DONE) {
            if (focusedEditText != null) {
                focusedPosition = -1;
                AndroidUtil.isShowKeyboard(context, focusedEditText, false);
                notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Ties the watcher to focus, so only the field being edited writes back.
        if (v instanceof EditText) {
            focusedEditText = (EditText) v;
            if (hasFocus) {
                focusedEditText.addTextChangedListener(textWatcher);
            } else {
                focusedEditText.removeTextChangedListener(textWatcher);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records the row on touch release from the tag set in getView; returning false lets the
        // EditText still handle the touch and take focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v instanceof EditText) {
                focusedPosition = (Integer) v.getTag();
            }
        }
        return false;
    }

    public void setHistories(List<ShoppingHistory> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setHistories, which must already be set; nothing is written to
     * the database here.
     */
    public void addHistory(ShoppingHistory history) {
        histories.add(history);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean mode) {
        // Rebinds only when the mode actually changes.
        if (mode != editMode) {
            editMode = mode;
            notifyDataSetChanged();
        }
    }

    public void deleteHistory(int position, ShoppingHistory history) {
        LitePal.delete(ShoppingHistory.class, history.getId());
        histories.remove(position);
        // Keeps focusedPosition on the same item: with focus on 3, deleting 1 moves it to 2,
        // deleting 3 clears it to -1, and deleting 5 leaves it at 3.
        if (position == focusedPosition) {
            focusedPosition = -1;
        } else if (position < focusedPosition) {
            focusedPosition--;
        }
        notifyDataSetChanged();
        if (histories.isEmpty()) {
            EventBus.getDefault().post(new DeleteShoppingListDoneEvent());
        }
    }

    static class ShoppingHistoryViewHolder {
        EditText titleEdit;
        ImageView deleteIcon;
        TextView indexText;
    }
}
