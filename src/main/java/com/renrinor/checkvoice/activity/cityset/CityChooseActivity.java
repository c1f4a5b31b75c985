/*
 * Shows a letter-indexed, searchable list of either provinces or cities and writes the picked name
 * into the shared CitySetTools singleton before going back. initView reads the mode from the
 * intent, builds SortModel entries with section letters through filledData, sorts them and hands
 * them to a SortAdapter. The side bar jumps the list to a letter, and the search box re-filters it
 * on every keystroke via filterData. City mode reads the province stored in CitySetTools, so a
 * province must already be stored there.
 */
package com.renrinor.checkvoice.activity.cityset;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.ui.headview.TitleView;
import com.renrinor.checkvoice.ui.headview.TitleViewListener;
import com.renrinor.checkvoice.ui.swipebacklayout.SwipeBackActivity;
import com.renrinor.checkvoice.utils.cityset.CitySetTools;
import com.renrinor.checkvoice.utils.cityset.ProviceAndCityResource;
import com.sortlist.CharacterParser;
import com.sortlist.ClearEditText;
import com.sortlist.PinyinComparator;
import com.sortlist.SideBar;
import com.sortlist.SortAdapter;
import com.sortlist.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityChooseActivity extends SwipeBackActivity implements TitleViewListener{
	/**
	 * Static and reassigned in initView, so it holds the title of the most recently opened mode
	 * rather than a per-instance value.
	 */
	public static String TITLE = "";
	public static final String TITLE_PRO = "选择省份";
	public static final String TITLE_CITY = "选择城市";
	public static final String TAG = CityChooseActivity.class.getSimpleName();

	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;

	@Bind(R.id.dialog)
	TextView dialog;

	private PinyinComparator pinyinComparator;
	@Bind(R.id.sidrbar)
	SideBar sideBar;
	@Bind(R.id.country_lvcountry)
	ListView sortListView;

	@Bind(R.id.filter_edit)
	ClearEditText mClearEditText;

	public LayoutInflater inflater;
	SortAdapter adapter;
	public int type;
	TitleView titleView;

	@Override
	public int getViewLayoutID() {
		return R.layout.activity_citychoose;
	}

	@Override
	public void initView() {
		// The starting intent must carry extras with an int citytype; it is compared against
		// CitySetTools.PRO_TAG here and again in the click handler.
		type = getIntent().getExtras().getInt("citytype");
		// PRO_TAG selects the province list, anything else the city list
		if (type == CitySetTools.PRO_TAG) {
			TITLE = TITLE_PRO;
		}
		else {
			TITLE = TITLE_CITY;
		}
		titleView = new TitleView(this, this);
		titleView.setCenterTitle(TITLE);
		titleView.setLeftTitleVisibility(View.INVISIBLE);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// The adapter is created further down in this method, before any touch can arrive;
				// -1 means no entry has the touched letter, so the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (type == CitySetTools.PRO_TAG) {
					// Choosing a province also records its list position in City_index and resets
					// the city to the first entry of that province's city array, so the stored
					// city belongs to the stored province.
					CitySetTools.getInstance().setPROVICE(((SortModel) adapter.getItem(position)).getName());
					CitySetTools.City_index = position;
					CitySetTools.getInstance().setCITY(
							ProviceAndCityResource.getCityArrayByProviceName(CitySetTools.getInstance().getPROVICE())[0]);
				}
				else {
					CitySetTools.getInstance().setCITY(((SortModel) adapter.getItem(position)).getName());
				}
				// Backs out of the activity AppManager reports as current once the choice is
				// stored.
				AppManager.getAppManager().currentActivity().onBackPressed();
			}
		});

		if (type == CitySetTools.PRO_TAG) {
			SourceDateList = filledData(ProviceAndCityResource.Provice);
		}
		else {
			SourceDateList = filledData(ProviceAndCityResource.getCityArrayByProviceName(CitySetTools.getInstance()
					.getPROVICE()));
		}

		// Sorted once here; filterData sorts each filtered list again before updating the adapter.
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every text change, including deleting down to an empty box, which
				// restores the full list.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Left empty: all setup happens in initView.
	 */
	@Override
	public void initEvent() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClickRightViewOption() {
	}

	@Override
	public void onClickLeftMenuViewOption() {
	}

	private List<SortModel> filledData(String[] date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		String replace;
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			// The pinyin reading only decides the section letter; the stored name stays the
			// original text.
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin;
			// correct the pinyin of polyphonic leading characters
			if (date[i].startsWith("长")) {
				String subStr = pinyin.substring(0, 5);
				replace = pinyin.replaceFirst(subStr, "chang");
				sortString = replace;
			}
			if (date[i].startsWith("沈")) {
				String subStr = pinyin.substring(0, 4);
				replace = pinyin.replaceFirst(subStr, "shen");
				sortString = replace;
			}
			if (date[i].startsWith("厦")) {
				String subStr = pinyin.substring(0, 3);
				replace = pinyin.replaceFirst(subStr, "xia");
				sortString = replace;
			}
			if (date[i].startsWith("地")) {
				String subStr = pinyin.substring(0, 2);
				replace = pinyin.replaceFirst(subStr, "di");
				sortString = replace;
			}
			if (date[i].startsWith("重")) {
				String subStr = pinyin.substring(0, 5);
				replace = pinyin.replaceFirst(subStr, "chong");
				sortString = replace;
			}
			// Whole-name overrides replace the reading entirely; only its first letter is used
			// below, e.g. 番禺 gives pan yu and so the section P.
			if (date[i].equals("枞阳")) {
				sortString = "zong yang";
			}
			if (date[i].equals("宕昌")) {
				sortString = "tan chang";
			}
			if (date[i].equals("番禺")) {
				sortString = "pan yu";
			}
			if (date[i].equals("泊头")) {
				sortString = "bo tou";
			}
			if (date[i].equals("乾安")) {
				sortString = "qian an";
			}
			if (date[i].equals("略阳")) {
				sortString = "lve yang";
			}
			if (date[i].equals("乾县")) {
				sortString = "qian xian";
			}
			if (date[i].equals("犍为")) {
				sortString = "qian wei";
			}
			if (date[i].equals("筠连")) {
				sortString = "jun lian";
			}
			// Any reading whose first character is not an ASCII letter lands in the # section.
			replace = sortString.substring(0, 1).toUpperCase();
			if (replace.matches("[A-Z]")) {
				sortModel.setSortLetters(replace.toUpperCase());
			}
			else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty filter reuses SourceDateList itself rather than a copy, so the sort below
		// reorders the source list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		}
		else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches if its name contains the text or the parser's pinyin of the name
				// starts with it; this uses the raw reading, not the corrected ones from
				// filledData.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

}
