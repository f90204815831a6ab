/*
 * Lists the overtime records of one month of the current year, read from the LitePal store, and
 * shows three totals: hours, overtime income, and month income. The month income adds the latest
 * subsidy. selectedMonth is a two-digit string, set in initData and by the month picker.
 * loadOvertimeForMonth refills the overtimeBeans list that the adapter shows and recomputes the
 * totals. Rates and the salary month come from the first SalaryOvertimeBean row. They decide
 * whether the add button opens the salary settings, and they are passed on when a record is
 * edited. The fragment listens on EventBus from onCreate to onDestroy, and an OvertimeChangedEvent
 * reloads the settings and the list.
 */
package com.android.develop.cover.workbook.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.develop.R;
import com.android.develop.cover.workbook.activity.RankingActivity;
import com.android.develop.cover.workbook.activity.OvertimeActivity;
import com.android.develop.cover.workbook.activity.SalarySettingActivity;
import com.android.develop.cover.workbook.adapter.OvertimeAdapter;
import com.android.develop.cover.workbook.bean.OvertimeBean;
import com.android.develop.cover.workbook.bean.SalaryOvertimeBean;
import com.android.develop.cover.workbook.event.OvertimeChangedEvent;
import com.android.develop.cover.workbook.widget.wheelpicker.CustomHeaderAndFooterPicker;
import com.android.develop.cover.workbook.widget.wheelpicker.OptionPicker;
import com.android.develop.cover.workbook.widget.wheelpicker.WheelView;
import com.develop.util.RxTimeTool;
import com.develop.widget.recycle.BaseRecyclerAdapter;
import com.develop.widget.recycle.WrapRecyclerView;
import com.library.base.base.BaseFragment;
import com.library.base.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class MonthFragment extends BaseFragment<MonthContract.View, MonthContract.Presenter> implements MonthContract.View, BaseRecyclerAdapter.OnItemClickListener {

	private RelativeLayout titleBar;
	private TextView titleText;
	private LinearLayout headLayout;
	private Button keepButton;
	private NestedScrollView scrollView;
	private TextView monthText;
	private TextView rankingText;
	private TextView overtimeIncomeText;
	private TextView durationText;
	private TextView monthIncomeText;
	private List<SalaryOvertimeBean> salaryList;
	private WrapRecyclerView overtimeRecycler;
	/**
	 * The adapter gets this exact list once, so reloads clear and refill it in place instead of
	 * replacing it.
	 */
	private List<OvertimeBean> overtimeBeans = new ArrayList<>();
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	private OvertimeAdapter overtimeAdapter = null;
	/**
	 * Always two digits, "01" to "12", because it is joined to the current year and compared with
	 * "yyyy-MM".
	 */
	private String selectedMonth;
	private String currentMonth;
	/**
	 * These three rates stay null until a salary row exists and are forwarded to OvertimeActivity
	 * when a record is tapped.
	 */
	private String weekdayOvertime;
	private String weekendOvertime;
	private String holidayOvertime;
	/**
	 * Empty or "0" means no salary is set; btn_keep then sends the user to the salary settings
	 * instead of adding a record.
	 */
	private String salaryMonth;


	@Override
	public MonthContract.Presenter createPresenter() {
		return new MonthPresenter(getContext());
	}

	@Override
	public MonthContract.View createView() {
		return this;
	}



	@Override
	public int getLayoutId() {
		return R.layout.la28453d26d1ab1188fe8676d1e53bbe1;
	}

	@Override
	public void initView(View rootView, ViewGroup container) {
		headLayout = rootView.findViewById(R.id.rl_head);
		titleBar = rootView.findViewById(R.id.title_bar);
		monthText = rootView.findViewById(R.id.tv_month);
		titleText = rootView.findViewById(R.id.tv_title);
		rankingText = rootView.findViewById(R.id.tv_ranking);
		overtimeIncomeText = rootView.findViewById(R.id.tv_income_overtime);
		durationText = rootView.findViewById(R.id.tv_duration);
		monthIncomeText = rootView.findViewById(R.id.tv_income_month);
		keepButton = rootView.findViewById(R.id.btn_keep);
		scrollView = rootView.findViewById(R.id.nestedScrollView);
		overtimeRecycler = rootView.findViewById(R.id.wrv_overtime);
		emptyImage = rootView.findViewById(R.id.iv_empty);
		emptyLayout = rootView.findViewById(R.id.ll_empty);
		overtimeRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		overtimeRecycler.setLayoutManager(manager);
		overtimeAdapter = new OvertimeAdapter(getActivity(), overtimeBeans);
		overtimeRecycler.setAdapter(overtimeAdapter);
		overtimeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, long id) {
				Intent intent = new Intent(getActivity(), OvertimeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("fromTag", 1);
				// position indexes overtimeBeans, so the list must match what the adapter shows;
				// fromTag 1 marks an edit of an existing record.
				bundle.putLong("id", overtimeBeans.get(position).getId());
				bundle.putString("overtimeDate",overtimeBeans.get(position).getOvertimeDate());
				bundle.putString("overtimeDuration",overtimeBeans.get(position).getOvertimeDuration());
				bundle.putString("overtimeSalary",overtimeBeans.get(position).getOvertimeSalary());
				bundle.putFloat("multiple",overtimeBeans.get(position).getMultiple());
				bundle.putString("weekdayOvertime",weekdayOvertime);
				bundle.putString("weekendOvertime",weekendOvertime);
				bundle.putString("holidayOvertime",holidayOvertime);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The fragment is the click listener, and onClick switches on the view id.
		monthText.setOnClickListener(this);
		rankingText.setOnClickListener(this);
		keepButton.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// The month is kept as a two-digit string so it can be compared with the "MM" format used
		// when filtering records ("yyyy-MM", after the current year).
		currentMonth = formatMonth(RxTimeTool.getMonthOfYear());//获取当前月的月份
		selectedMonth = currentMonth;//设置选中月份
		monthText.setText(getString( R.string.current_month,selectedMonth));

		// Only the first row is used; onOvertimeChangedEvent repeats this same read.
		salaryList = DataSupport.findAll(SalaryOvertimeBean.class);
		if (salaryList != null && salaryList.size() > 0) {
			weekdayOvertime = salaryList.get(0).getSalaryWeekdayOvertime();
			weekendOvertime = salaryList.get(0).getSalaryWeekendOvertime();
			holidayOvertime = salaryList.get(0).getSalaryHolidayOvertime();
			salaryMonth = salaryList.get(0).getSalaryMonth();
		}

		loadOvertimeForMonth(selectedMonth);//获取当前月的加班信息，没的话会显示空界面
	}


	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		// A null or empty title leaves the current text in place.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events arrive only between the two.
		EventBus.getDefault().register(this);
	}

	private void loadOvertimeForMonth(String month) {
		// 清空并重新加载数据

		if (overtimeBeans != null) {
			overtimeBeans.clear();
		}

		// All records are loaded and filtered in memory to the month of the current year. So in
		// 2024, "2024-03-10" appears under "03" and "2023-03-05" does not.
		List<OvertimeBean> temp = DataSupport.findAll(OvertimeBean.class);
		// In 2024 with month "03" this gives "2024-03", the key each record's date is compared
		// with.
		String yearMonth = new SimpleDateFormat("yyyy-").format(new Date()) + month;
		for (int i = 0; i < temp.size(); i++) {
			// The list holds new beans with five copied fields, not the loaded rows themselves.
			OvertimeBean overtimeTemp = new OvertimeBean();
			overtimeTemp.setOvertimeDate(temp.get(i).getOvertimeDate());
			overtimeTemp.setOvertimeSalary(temp.get(i).getOvertimeSalary());
			overtimeTemp.setOvertimeDuration(temp.get(i).getOvertimeDuration());
			overtimeTemp.setId(temp.get(i).getId());
			overtimeTemp.setMultiple(temp.get(i).getMultiple());
			String str = temp.get(i).getOvertimeDate();
			Date date = null;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// "yyyy-MM" zero-pads the month, giving for example "2024-03", so month must also be two digits.
			String recordYearMonth = new SimpleDateFormat("yyyy-MM").format(date);
			if (yearMonth.equals(recordYearMonth)) {
				overtimeBeans.add(overtimeTemp);
			}
		}

		// The empty layout is shown exactly when no record matched the month.
		if (overtimeBeans != null && overtimeBeans.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
		overtimeRecycler.setAdapter(overtimeAdapter);
		overtimeAdapter.notifyDataSetChanged();

		// 计算总加班时长和加班收入
		float totalDuration = 0;
		float totalOvertimeIncome = 0;
		float totalIncome = 0f;
		for (int i = 0; i < overtimeBeans.size(); i++) {
			// Durations and salaries are strings that must parse as floats, or Float.parseFloat
			// throws NumberFormatException.
			totalDuration += Float.parseFloat(overtimeBeans.get(i).getOvertimeDuration());
			totalOvertimeIncome += Float.parseFloat(overtimeBeans.get(i).getOvertimeSalary());
		}
		// The subsidy comes from the last salary row, while the rates come from the first. It is
		// added once even when the month has no records. Example: records of 2.5 h/50 and 1.5 h/30
		// with subsidy "100" show 80.00, 4.00 and 180.00.
		List<SalaryOvertimeBean> allSalary = DataSupport.findAll(SalaryOvertimeBean.class);
		if (allSalary.size() > 0 && !TextUtils.isEmpty(allSalary.get(allSalary.size() - 1).getSalaryOvertimeSubsidy())) {
			totalIncome += Float.parseFloat(allSalary.get(allSalary.size() - 1).getSalaryOvertimeSubsidy());
		}
		totalIncome += totalOvertimeIncome;
		// Locale.ENGLISH fixes the dot as the decimal separator whatever the device locale.
		overtimeIncomeText.setText(String.format(Locale.ENGLISH,"%.2f",totalOvertimeIncome));
		durationText.setText(String.format(Locale.ENGLISH,"%.2f",totalDuration));
		monthIncomeText.setText(String.format(Locale.ENGLISH,"%.2f",totalIncome));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_month:
				showMonthPicker(getActivity(), getString(R.string.choose_month), selectedMonth, getActivity().getResources().getStringArray(R.array.months));
				break;
			case R.id.btn_keep:
				// Without a salary month, a toast prompts the user and salary settings open;
				// otherwise OvertimeActivity opens with fromTag 0 to add a record.
				if(TextUtils.isEmpty(salaryMonth)||"0".equals(salaryMonth)){
					ToastUtil.showShortSafe(getString(R.string.setting_saily));
					startActivity(new Intent(getActivity(), SalarySettingActivity.class));
				}else{
					Intent intent = new Intent(getActivity(), OvertimeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("fromTag", 0);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			case R.id.tv_ranking:
				startActivity(new Intent(getActivity(),RankingActivity.class));
				break;
		}
	}

	/**
	 * 弹出菜单，显示月份
	 */
	private void showMonthPicker(Activity activity, String title, String selectedMonth, String[] datas) {
		// Each label is wrapped in the current_month template, and the preselected item is wrapped
		// the same way so it matches one of the labels.
		for (int i = 0; i < datas.length; i++) {
			datas[i] = getString(R.string.current_month, datas[i]);
		}
		CustomHeaderAndFooterPicker singleOptionsPicker = new CustomHeaderAndFooterPicker(activity, datas);
		singleOptionsPicker.setOffset(3);
		singleOptionsPicker.setGravity(Gravity.BOTTOM);
		singleOptionsPicker.setCycleDisable(true);
		singleOptionsPicker.setTopBackgroundColor(Color.parseColor("#FFFFFF"));
		singleOptionsPicker.setTopLineColor(Color.parseColor("#F1F1F1"));
		singleOptionsPicker.setTopLineHeight(1);
		singleOptionsPicker.setTitleText(title);
		singleOptionsPicker.setTextSize(18);
		singleOptionsPicker.setCancelTextColor(Color.parseColor("#666666"));
		singleOptionsPicker.setSubmitTextColor(getResources().getColor(R.color.defaultCoverLayerColor));
		singleOptionsPicker.setTextColor(Color.parseColor("#333333"), Color.parseColor("#CCCCCC"));
		//设置分割线的样式
		WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
		dividerConfig.setColor(Color.parseColor("#E3E3E3"));
		dividerConfig.setAlpha(100);
		dividerConfig.setRatio(1.0F);
		singleOptionsPicker.setDividerConfig(dividerConfig);
		singleOptionsPicker.setBackgroundColor(Color.parseColor("#FFFFFF"));
		singleOptionsPicker.setSelectedItem(getString(R.string.current_month, selectedMonth));
		singleOptionsPicker.setCanceledOnTouchOutside(true);
		singleOptionsPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
			@Override
			public void onOptionPicked(int position, String option) {
				monthText.setText(option);
				// Removing every non-digit takes the month back out of the label: if the array
				// entry was "03", the result is "03", as long as the template itself adds no
				// digits.
				Pattern pattern = Pattern.compile("[^0-9]");
				Matcher matcher = pattern.matcher(option);
				MonthFragment.this.selectedMonth = matcher.replaceAll("");

				loadOvertimeForMonth(MonthFragment.this.selectedMonth);
			}
		});
		singleOptionsPicker.show();
	}



	@Override
	public void onItemClick(View view, int position, long id) {

	}

	/**
	 * Delivered on the main thread because the reload updates views.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onOvertimeChangedEvent(OvertimeChangedEvent event) {
		salaryList = DataSupport.findAll(SalaryOvertimeBean.class);
		if (salaryList != null && salaryList.size() > 0) {
			weekdayOvertime = salaryList.get(0).getSalaryWeekdayOvertime();
			weekendOvertime = salaryList.get(0).getSalaryWeekendOvertime();
			holidayOvertime = salaryList.get(0).getSalaryHolidayOvertime();
			salaryMonth = salaryList.get(0).getSalaryMonth();
		}
		loadOvertimeForMonth(selectedMonth);
	}

	/**
	 * 格式化月份，1-9的格式化成01-09
	 *
	 * @return 格式化后的月份
	 */
	public String formatMonth(int month) {
		String result;
		// 3 gives "03" and 11 gives "11"; anything outside 1 to 12, such as 0 or 13, falls back to
		// "01".
		if (month >= 1 && month < 10) {
			result = "0" + month;
		} else if (month >= 10 && month <= 12) {
			result = "" + month;
		} else {
			result = "01";
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

}
