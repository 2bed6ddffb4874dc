/*
 * Feeds a ListView with trade records, one row each, showing description, card number, amount and
 * time. The owning page replaces the list through setTradeDetailList, and getView reuses recycled
 * rows through a ViewHolder stored as the row's tag.
 */
package com.wm.priberix.pages.mine.card;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.CardTradeDetailBean;

import java.util.List;

public class CardTradeDetailListAdapter extends BaseAdapter {
	
	private Context context;
	private List<CardTradeDetailBean> tradeDetailList;

	public CardTradeDetailListAdapter(Context context) {
		this.context = context;
	}
	//更新数据
	public void setTradeDetailList(List<CardTradeDetailBean> tradeDetailList) {
		this.tradeDetailList = tradeDetailList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list that was never set yields zero rows.
		return tradeDetailList!=null ? tradeDetailList.size():0;
	}

	@Override
	public Object getItem(int i) {
		return tradeDetailList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View converterView, ViewGroup viewGroup) {
	
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so view lookups happen only when a
		// row is first inflated.
		if (converterView != null) {
			holder = (ViewHolder) converterView.getTag();
		} else {
			converterView = View.inflate(context, R.layout.wm_card_item_trade_detail,null);
			holder = new ViewHolder(converterView);
			converterView .setTag(holder);
		}

		holder.tradeDescribe.setText(tradeDetailList.get(position).tradeDesc);
		holder.tradeId.setText(tradeDetailList.get(position).cardOuterNo);
		holder.tradeMoney.setText(tradeDetailList.get(position).changeBalanceAll);

		//交易金额颜色处理
		if (tradeDetailList.get(position).income == 1) {
			holder.tradeMoney.setTextColor(Color.parseColor("#e96113"));
		}else{
			holder.tradeMoney.setTextColor(Color.parseColor("#222222"));
		}

		holder.tradeTime.setText(tradeDetailList.get(position).create);
        return converterView;
	}

	class ViewHolder {

		public ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
		}

		@BindView(R.id.tv_trade_describe)
		TextView tradeDescribe;

		@BindView(R.id.tv_trade_id)
		TextView tradeId;

		@BindView(R.id.tv_trade_money)
		TextView tradeMoney;

		@BindView(R.id.tv_trade_time)
		TextView tradeTime;

	}
}
