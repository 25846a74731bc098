/*
 * Backs a ViewPager with a list of views it copies in, shown up to a separately set page count.
 * setViews and setPageCount each replace their state and call notifyDataSetChanged, so the pager
 * reads getCount again. instantiateItem moves the stored view into the pager container and returns
 * the view itself as the page key. isViewFromObject matches that key by identity, and destroyItem
 * removes it.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages of fixed views: page i shows views[i]; only the first pageCount pages are shown. */
public class PageAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();
    private int pageCount;

    public void setViews(List<? extends View> views) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        notifyDataSetChanged();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is the smaller of pageCount and the list size, never below 0. With 5 views and
        // pageCount 3 the pager shows 3 pages; a negative pageCount gives 0.
        return Math.max(0, Math.min(pageCount, views.size()));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The view may still sit in another parent, and addView throws for a child that already
        // has one, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
