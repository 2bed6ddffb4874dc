/*
 * Lets the user pick a year, month and day on three WheelViews in a bottom sheet and returns the
 * pick as a string. The constructor derives the last selectable year. initWheels then inflates an
 * English or non-English layout, sizes the window and calls setDate to fill the wheels, and only
 * after that registers this class as change listener on the year and month wheels. onChanged
 * rebuilds the day wheel whenever year or month moves, so the day range matches the selected
 * month. The OK button passes getSelectedDate to the OnDateSelectListener before dismissing.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priberix.framework.utils.DateUtil;
import com.priberix.framework.utils.LanguageSelectUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.views.common.wheelview.OnWheelChangedListener;
import com.wm.priberix.views.common.wheelview.WheelView;
import com.wm.priberix.views.common.wheelview.adapters.MonthWheelAdapter;
import com.wm.priberix.views.common.wheelview.adapters.NumericWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 创建日期选择Dialog
 */
public class DateSelectDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener
{
	
	// 年
	private WheelView yearWheel;
	// 月
	private WheelView monthWheel;
	// 日
	private WheelView dayWheel;
	
	// 年份起点
	private int startYear = 1900;
	// 年份终点
	private int   endYear     = 2100;
	/**
	 * Month numbers as strings, matched against String.valueOf of a 1-based month; a month in
	 * neither list, such as 2, is handled as February.
	 */
	String[]      longMonths  = { "1", "3", "5", "7", "8", "10", "12" };                                               // 大月
	String[]      shortMonths = { "4", "6", "9", "11" };                                                               // 小月
	final List<String> longList    = Arrays.asList(longMonths);                                                            // 转换成list集合方便后面 判断
	final List<String> shortList   = Arrays.asList(shortMonths);
	private Activity      activity;
	private OnDateSelectListener listener;
	
	public DateSelectDialog(Activity context, DateInfo date, OnDateSelectListener listener)
	{
		super(context, R.style.DialogStyle);
		this.activity = context;
		this.listener = listener;
		
		// endYear replaces its 2100 default with the year part of the date that
		// DateUtil.getCertainDate returns for today and an offset of -6935, so the year wheel's
		// upper bound moves with the current date.
		String currentDate = DateUtil.getDateYYYYMMDD();
		String endDate = DateUtil.getCertainDate(currentDate, -6935);
		endYear = Integer.parseInt(endDate.split("-")[0]);
		
		initWheels(date);
	}
	
	private void initWheels(DateInfo date)
	{
		// 抽屉从底部弹出
		if (LanguageSelectUtil.isCurrentEnglish())
		{
			setContentView(R.layout.dialog_date_select_en);
		}
		else
		{
			setContentView(R.layout.dialog_date_select);
		}
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getWindowWidth();
		
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogAnim);
		window.setAttributes(lp);
		
		TextView okTv = (TextView) findViewById(R.id.tv_ok);
		TextView cancelTv = (TextView) findViewById(R.id.tv_cancel);
		okTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
		yearWheel = (WheelView) findViewById(R.id.year);
		monthWheel = (WheelView) findViewById(R.id.month);
		dayWheel = (WheelView) findViewById(R.id.day);
		
		setVisibleItemCount(5);
		setCyclic(false);
		
		// Listeners are attached only after setDate, so the initial fill does not pass through
		// onChanged.
		setDate(date.year, date.month, date.day);
		
		yearWheel.addChangingListener(this);
		monthWheel.addChangingListener(this);
		
	}
	
	public String getSelectedDate()
	{
		StringBuffer sb = new StringBuffer();
		// Wheel indexes are zero-based offsets: year index 100, month index 1 and day index 4 give
		// "2000-02-05 ", with a trailing space after the day.
		sb.append((yearWheel.getCurrentItem() + startYear)).append("-").append(formatTwoDigits(monthWheel.getCurrentItem() + 1)).append("-").append(formatTwoDigits(dayWheel.getCurrentItem() + 1)).append(" ");
		return sb.toString();
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.tv_ok)
		{
			if (listener != null)
			{
				listener.onDateSelected(getSelectedDate());
			}
			dismiss();
		}
		else if (id == R.id.tv_cancel)
		{
			dismiss();
		}
	}
	
	private String formatTwoDigits(int digits)
	{
		// Pads values below 10 with a leading zero: 7 gives "07", 12 stays "12".
		if (digits / 10 >= 1)
			return String.valueOf(digits);
		else
			return "0" + String.valueOf(digits);
	}
	
	/*** 获取window 窗口宽度 */
	public int getWindowWidth()
	{
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the pixel width of the activity's default display, used as the dialog width.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		if (wheel == yearWheel)
		{ // 改变年时
			int year = wheel.getCurrentItem() + startYear;
			// Only the year changed, but February's length depends on it, so the day wheel is
			// rebuilt for whichever month is selected.
			if (longList.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
			{ // 长月
				dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 31));
				if (dayWheel.getCurrentItem() > 30)
				{
					dayWheel.setCurrentItem(30);
				}
			}
			else if (shortList.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
			{ // 短月
				dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 30));
				if (dayWheel.getCurrentItem() > 29)
				{
					dayWheel.setCurrentItem(29);
				}
			}
			else
			{ // 二月
				// Gregorian leap rule: 2000 and 2024 are leap years, 1900 is not, so February gets
				// 29 or 28 days.
				if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				{
					dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 29));
					if (dayWheel.getCurrentItem() > 28)
					{
						dayWheel.setCurrentItem(28);
					}
				}
				else
				{
					dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 28));
					if (dayWheel.getCurrentItem() > 27)
					{
						dayWheel.setCurrentItem(27);
					}
				}
			}
		}
		else if (wheel == monthWheel)
		{ // 改变月
			if (longList.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
			{ // 长月
				dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 31));
				if (dayWheel.getCurrentItem() > 30)
				{
					dayWheel.setCurrentItem(30);
				}
			}
			else if (shortList.contains(String.valueOf(monthWheel.getCurrentItem() + 1)))
			{ // 短月
				dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 30));
				// Switching from a 31-day month to a 30-day one clamps the day: March 31 (index
				// 30) becomes April 30 (index 29).
				if (dayWheel.getCurrentItem() > 29)
				{
					dayWheel.setCurrentItem(29);
				}
			}
			else
			{ // 二月
				if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel.getCurrentItem() + startYear) % 100 != 0) || (yearWheel.getCurrentItem() + startYear) % 400 == 0)
				{
					dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 29));
					if (dayWheel.getCurrentItem() > 28)
					{
						dayWheel.setCurrentItem(28);
					}
				}
				else
				{
					dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 28));
					// In a non-leap year February allows indexes 0 to 27, so a selected 29, 30 or
					// 31 falls back to 28.
					if (dayWheel.getCurrentItem() > 27)
					{
						dayWheel.setCurrentItem(27);
					}
				}
			}
		}
	}
	
	/**
	 * Expects 1-based calendar values and converts them to zero-based wheel indexes, e.g. 1990, 6,
	 * 15 gives indexes 90, 5 and 14; the day range is chosen from the given month and year the
	 * same way onChanged does.
	 */
	public void setDate(int year, int month, int day)
	{
		// 年
		yearWheel.setViewAdapter(new NumericWheelAdapter(getContext(), startYear, endYear));
		
		// Unit labels from string resources are set only when the current language is not English.
		if (!LanguageSelectUtil.isCurrentEnglish())
		{
			yearWheel.setLabelStr(getContext().getString(R.string.date_label_year));
		}
		
		yearWheel.setCurrentItem(year - startYear);
		// 月
		monthWheel.setViewAdapter(new MonthWheelAdapter(getContext(), 1, 12));
		
		if (!LanguageSelectUtil.isCurrentEnglish())
		{
			monthWheel.setLabelStr(getContext().getString(R.string.date_label_month));
		}
		monthWheel.setCurrentItem(month - 1);
		// 日
		if (longList.contains(String.valueOf(month)))
		{
			dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 31));
		}
		else if (shortList.contains(String.valueOf(month)))
		{
			dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 30));
		}
		else
		{
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
			{
				dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 29));
			}
			else
			{
				dayWheel.setViewAdapter(new NumericWheelAdapter(getContext(), 1, 28));
			}
		}
		
		if (!LanguageSelectUtil.isCurrentEnglish())
		{
			dayWheel.setLabelStr(getContext().getString(R.string.date_label_day));
		}
		dayWheel.setCurrentItem(day - 1);
	}
	
	/**
	 * 设置滚轮是否循环滚动
	 */
	public void setCyclic(boolean cyclic)
	{
		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		dayWheel.setCyclic(cyclic);
	}
	
	/**
	 * 设置隐藏可见的条目数目
	 */
	public void setVisibleItemCount(int count)
	{
		yearWheel.setVisibleItems(count);
		monthWheel.setVisibleItems(count);
		dayWheel.setVisibleItems(count);
	}
	
	public interface OnDateSelectListener
	{
		void onDateSelected(String date);
	}
	
	/**
	 * Plain holder for a 1-based year, month and day, passed to the constructor as the initial
	 * selection.
	 */
	public static class DateInfo
	{
		public DateInfo(int year, int month, int day)
		{
			this.year = year;
			this.month = month;
			this.day = day;
		}
		
		public int year;
		public int month;
		public int day;
	}
}
