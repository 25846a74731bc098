/*
 * City search screen: every edit of the search field is trimmed and either clears the adapter or
 * is handed to CityViewModel.search, and the view model's cityList LiveData feeds the results back
 * into CityAdapter and shows or hides the no-result view. onCreate runs findViews before
 * setupListeners and observeData, because the listeners and the observer use the views and the
 * adapter bound there. observeData assigns cityViewModel, so it must run before any non-empty text
 * reaches filterCities. Tapping a result opens HomeActivity, and a city not yet stored in
 * CaiyunData is also posted as a JumpCityEvent.
 */
package com.beltero.mainstream.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.CityInfo;
import com.elvedex.city.City;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.models.CityViewModel;
import com.beltero.mainstream.adapters.CityAdapter;
import com.beltero.mainstream.events.JumpCityEvent;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import listeners.SimpleTextWatcher;

import org.greenrobot.eventbus.EventBus;

import resources.R;

public class SearchCityActivity extends BaseActivity {
    private EditText searchInput;
    private ImageView clearButton;
    private TextView cancelButton;
    private ListView resultList;
    CityViewModel cityViewModel;
    /**
     * The adapter is created with the activity so findViews can attach it to the list before any
     * results arrive.
     */
    CityAdapter cityAdapter=new CityAdapter();
    private View noResultView;

    private void setupListeners(){
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-drag scroll hides the keyboard; fling and idle states leave it as
                // it is.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    // Any exception from the focus or keyboard lookup is printed and ignored, so
                    // scrolling goes on.
                    try {
                        //隐藏键盘
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getCurrentFocus()
                                        .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's current result list, so the item is the city that
                // was tapped.
                City city = (City) cityAdapter.getItem(position);
                // The stored-city check is read before HomeActivity starts and decides whether a
                // jump event is sent.
                boolean exists = CaiyunData.getInstance().containsCity(city);
                HomeActivity.start(SearchCityActivity.this);
                CityInfo cityInfo= CityInfo.fromCity(city,false);
                // HomeActivity is opened in both cases; only a city not yet in CaiyunData is also
                // posted as a JumpCityEvent carrying its CityInfo.
                if (!exists) {
                    EventBus.getDefault().post(new JumpCityEvent(cityInfo));
                }
            }
        });
        //取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //清空搜索框按钮
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and clears
                // the results through filterCities.
                searchInput.setText("");
            }
        });
        //输入框内容变化监听
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Visibility tests the raw text, but the search gets the trimmed text, so input of
                // two spaces shows the clear button while filterCities receives "" and empties the
                // list.
                if (TextUtils.isEmpty(s.toString())) {
                    clearButton.setVisibility(View.INVISIBLE);

                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                filterCities(s.toString().trim());
            }
        });
        //点击 确认 按钮
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is consumed whether or not there is text; blank input only shows
                // a toast, since the search already runs as the text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchInput.getText() == null || "".equals(searchInput.getText().toString().trim())) {
                        ToastUtils.show("搜索关键字");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setupStatusBar(){
        StatusBarUtil.setTranslucentForImageView(this,0,findViewById(R.id.ll_title));
    }

    private void findViews(){
        searchInput= findViewById(R.id.ed_search);
        clearButton= findViewById(R.id.iv_clear);
        cancelButton= findViewById(R.id.tv_cancel);
        resultList= findViewById(R.id.lst_result);
        resultList.setAdapter(cityAdapter);
        noResultView= findViewById(R.id.llSearchNoResult);
        noResultView.setVisibility(View.GONE);
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterCities(String filterStr) {
      // An empty keyword clears the adapter with a null list and null keyword, without going to
      // the view model; a non-empty one is searched, and its results come back through the
      // cityList observer in observeData.
      if(TextUtils.isEmpty(filterStr)) {
        cityAdapter.update(null,null);
      }else {
          cityViewModel.search(filterStr);
      }
    }


    /**
     * Opens the screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchCityActivity.class));
    }

    @Override
    protected void observeData() {
        // A ViewModelProvider scoped to this activity returns the same CityViewModel across
        // configuration changes.
        cityViewModel=new ViewModelProvider(this).get(CityViewModel.class);
        cityViewModel.cityList.observe(this, new Observer<List<City>>() {
            @Override
            public void onChanged(List<City> cities) {
                // The adapter gets the current untrimmed field text with the results, not the
                // trimmed keyword that was searched.
                cityAdapter.update(cities,searchInput.getText().toString());
                // Whenever CommonUtils.isNotEmpty rejects the list, the no-result view is shown;
                // otherwise it is hidden again.
                if(!CommonUtils.isNotEmpty(cities)) {
                    noResultView.setVisibility(View.VISIBLE);
                }else {
                    noResultView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_city_activity);
        findViews();
        setupStatusBar();
        setupListeners();
        // observeData comes last, so the observer finds the views and the adapter already bound.
        observeData();

    }

    @Override
    protected void onResume() {
        // On every resume, after the base call, CommonUtils is asked to focus the search field and
        // bring up the keyboard.
        super.onResume();
        //选中EditText防止打开键盘才开有效果
        CommonUtils.showKeyboard(searchInput, this);
    }
}
