/*
 * ListView adapter over a copied list of cities. Each row uses the platform simple_list_item_1
 * layout with text built from name, district and province. update replaces the list and the
 * trimmed keyword, then notifies the view. getView reuses convertView and colors every
 * non-overlapping occurrence of the keyword. Item ids are positions, so they change when the list
 * changes.
 */
package com.beltero.mainstream.adapters;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvedex.city.City;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cities: "name  district, province" per row, with the typed keyword highlighted.
 */
public class CityAdapter extends BaseAdapter {
    private final List<City> cities = new ArrayList<>();
    private String keyword;

    public CityAdapter() {
    }

    /** Shows the list (null → empty) with the keyword (may be null) highlighted. */
    public void update(List<City> list, String keyword) {
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        // Trimmed once here, so " ab " matches as "ab"; a keyword of only spaces becomes "" and
        // highlights nothing.
        this.keyword = keyword == null ? null : keyword.trim();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        City city = cities.get(position);
        // Name "A", district "B" and province "C" give "A  B, C"; a null part shows as "null".
        String text = city.getName() + "  " + city.getDistrict() + ", " + city.getProvince();
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            // Case-sensitive search from left to right over the whole row, district and province
            // included. Each search resumes after the previous match, so "aa" in "aaa" is colored
            // once, at index 0.
            int start = text.indexOf(keyword);
            while (start >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.rgb(0x21, 0x96, 0xF3)), start, start + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(keyword, start + keyword.length());
            }
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(span);
        return view;
    }
}
