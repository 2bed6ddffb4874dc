/*
 * Shows a list of DF cards in a RecyclerView, each row with an icon, title and card suffix, and
 * reports a tap on the row's right-hand view to an OnCardUnbindListener with that row's card. The
 * listener is handed to each holder when it is created, and each holder remembers the last card
 * bound to it for the click callback.
 */
package com.wm.priberix.pages.mine.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.cardbag.DFCardDetail;

import java.util.List;

public class DFCardListAdatper extends RecyclerView.Adapter<DFCardListAdatper.CardViewHolder> {

    private List<DFCardDetail> cards;
    /**
     * Read only in onCreateViewHolder, so it must be set before rows are created; holders made
     * earlier keep the listener they got.
     */
    private OnCardUnbindListener clickListener;

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wm_card_item_sj_card_back,parent, false);
        return new CardViewHolder(cardView,clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        DFCardDetail card = cards.get(position);;
        // A null entry skips binding, so the holder keeps its earlier card and views.
        if (card!=null){
            holder.bindCard(card);
        }
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_bank_item_icon)
        NetImageView cardBankItemIcon;
        @BindView(R.id.card_bank_item_title)
        TextView cardBankItemTitle;
        @BindView(R.id.card_bank_item_num)
        TextView cardBankItemNum;

        /**
         * Last card bound; the click callback passes this one, so it follows view recycling.
         */
        private DFCardDetail card;
        private OnCardUnbindListener listener;

        public CardViewHolder(@NonNull View itemView,OnCardUnbindListener listener) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.listener = listener;
        }

        public void bindCard(DFCardDetail card){
            this.card = card;
            if (card != null){
                cardBankItemIcon.setImageUrl(card.icon);
                cardBankItemNum.setText(card.cardSuffix);
                cardBankItemTitle.setText(card.bankCardTitle);
            }
        }

        @OnClick(R.id.card_bank_item_right)
        public void onViewClicked() {
            // With no listener set the tap is ignored.
            if (listener != null)listener.onCardClick(card);
        }
    }

    public void setClickListener(OnCardUnbindListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only stores the list; the caller has to notify the adapter for a change to show.
     */
    public void setCards(List<DFCardDetail> cards) {
        this.cards = cards;
    }

    public interface OnCardUnbindListener{
        void onCardClick(DFCardDetail detail);
    }
}
