/*
 * Shows, in a centered fixed-size dialog, a grid of the given wares with each one's image, name
 * and price. The constructor stores the list and an inflater and builds the view at once.
 * CouponInvalidWareAdapter reads the same wares field, creating one ViewHolder per inflated cell
 * and rebinding it on every getView. Only the close button dismisses the dialog.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.checkout.CouponInvalidReasonWareVO;
import com.wm.priberix.business.util.PriceFormatter;

import java.util.List;

public class CouponInvalidReasonDialog extends Dialog
{
	
	private Context context;
	private List<CouponInvalidReasonWareVO> wares;
	private LayoutInflater inflater;
	
	public CouponInvalidReasonDialog(Context context, List<CouponInvalidReasonWareVO> couponInvalidWares)
	{
		super(context, R.style.DialogStyle);
		this.context = context;
		wares = couponInvalidWares;
		inflater = LayoutInflater.from(context);
		
		initView();
	}
	
	private void initView()
	{
		setContentView(R.layout.dialog_coupon_invalid_reason);
		
		Window window = getWindow();
		if (window != null)
		{
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = AndroidUtil.dp2px(context, 300);
			// Height depends on item count while width stays 300 dp: for example 3 wares, or none,
			// give 300 dp, and 4 or more give 465 dp; wares must not be null here.
			if (wares.size() <= 3)
			{
				params.height = AndroidUtil.dp2px(context, 300);
			}
			else
			{
				params.height = AndroidUtil.dp2px(context, 465);
			}
			window.setGravity(Gravity.CENTER);
			window.setAttributes(params);
		}
		
		findViewById(R.id.coupon_invalid_close).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new CouponInvalidWareAdapter());
	}
	
	/**
	 * Adapter over the outer wares list; its count and items read that list directly, so it
	 * reflects whatever the list holds when the grid asks.
	 */
	class CouponInvalidWareAdapter extends BaseAdapter
	{
		
		@Override
		public int getCount()
		{
			return wares.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return wares.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			ViewHolder holder = null;
			
			final CouponInvalidReasonWareVO ware = wares.get(position);
			
			// A recycled cell already carries its ViewHolder in its tag, so only new cells are
			// inflated and looked up; either way bind runs, so a reused cell never keeps the
			// previous ware's data.
			if (convertView != null)
			{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			else
			{
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.item_coupon_invalid_ware, parent, false);
				holder.initViews(view);
				view.setTag(holder);
			}
			holder.bind(ware);
			
			return view;
		}
		
		class ViewHolder
		{
			
			NetImageView wareImage;
			
			TextView wareName;
			
			TextView warePrice;
			
			public void initViews(View view)
			{
				wareImage = (NetImageView) view.findViewById(R.id.niv);
				wareName = (TextView) view.findViewById(R.id.tv_item_name);
				warePrice = (TextView) view.findViewById(R.id.tv_price);
			}
			
			public void bind(CouponInvalidReasonWareVO ware)
			{
				wareImage.setImageUrl(ware.wareImgUrl);
				wareName.setText(ware.wareName);
				// The raw warePrice goes through PriceFormatter.formatCents, and setPrice then
				// applies the result to the price view with the two size arguments 10 and 14.
				String p = PriceFormatter.formatCents(ware.warePrice);
				PriceFormatter.setPrice(warePrice, p, 10, 14);
			}
		}
	}
	
}
