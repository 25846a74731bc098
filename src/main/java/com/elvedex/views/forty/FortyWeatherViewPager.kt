/*
 * Shows calendar weeks two per page, across at most four pages, each page a RecyclerView with its
 * own WeekAdapter. setWeekData pads the weeks with placeholder weeks up to whole pages, fillPages
 * hands each adapter its two weeks, and the initial selection is posted afterwards. A day reported
 * by an adapter, or a newly selected page, goes through setSelectedData. That method drops null,
 * placeholder and same-day input, notifies the outer listener, and sends the date to every
 * adapter. scrollToData sets ignoreNextPageChange so that the page change it causes does not also
 * select that page's last day.
 */
package com.elvedex.views.forty

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.calendar.DateUtil
import app.extension.copyCalendar
import app.filler.WeatherCalendarBuilder
import listener.SelectedListener
import app.model.DayInfo
import app.model.WeekInfo
import com.elvedex.qt.qtcommon.widget.FixedViewPager
import java.util.Calendar
import adapters.PageAdapter
import adapters.WeekAdapter

class FortyWeatherViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FixedViewPager(context, attrs), SelectedListener {

    /**
     * Only this many RecyclerView and adapter pairs exist, so fillPages fills no page at index 4
     * or above.
     */
    private val maxViewPageCount = 4

    private val maxWeekInOnePage = 2

    private var selectedData: DayInfo? = null

    private val pageAdapter = PageAdapter()

    private val recyclerViews: Array<RecyclerView> = Array(maxViewPageCount) {
        RecyclerView(context)
    }

    private val weekAdapters: Array<WeekAdapter> = Array(maxViewPageCount) {
        WeekAdapter(context, null)
    }

    private var pageShowCount = 0//日历总页数

    /**
     * scrollToData sets this flag, and dispatchPageSelected clears it after skipping exactly one
     * page-selected event.
     */
    private var ignoreNextPageChange = false

    private var selectedListener: SelectedListener? = null

    //viewpager监听
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            dispatchPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }


    }

    init {
        for ((i, recyclerView) in recyclerViews.withIndex()) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // Each adapter reports chosen days back to this pager through onDataSelected.
            weekAdapters[i].setSelectedListener(this)
            recyclerView.adapter = weekAdapters[i]
        }
        pageAdapter.setViews(recyclerViews.toList())
        adapter = pageAdapter
        addOnPageChangeListener(pageChangeListener)
    }

    private fun dispatchPageSelected(position: Int) {
        if (ignoreNextPageChange) {
            ignoreNextPageChange = false
            return
        }
        // Swiping to a page selects that page's last day after 100 ms. Positions outside the
        // adapter array give null, which setSelectedData ignores.
        postDelayed({ setSelectedData(getPageData(position)) }, 100)
    }

    private fun getPageData(position: Int): DayInfo? {
        val adapterCount = weekAdapters.size
        if (position in 0 until adapterCount) return weekAdapters[position].getLastDay()
        return null
    }

    private fun getFirstData(): DayInfo? {
        return if (weekAdapters.isNotEmpty())
            weekAdapters.first().getFirstDay()
        else
            null
    }

    //选择某一天
    private fun setSelectedData(data: DayInfo?) {
        if (data == null || data.isPlaceholder()) return
        //这一天还是已经选择的
        val isSameDay = DateUtil.isSameDay(data.getDate(), selectedData?.getDate())
        if (isSameDay) return
        //这一天被禁用
        if (data.isPlaceholder()) return
        //选择了这一天
        selectedData = data
        selectedListener?.onDataSelected(data)

        val selectCalendar = data.getDate()?.let {
            it.copyCalendar()
        }
        //给每一个viewPager设置开始日期
        for (adapter in weekAdapters) {
            adapter.setStartDate(selectCalendar)
        }
    }

    //加载页面
    private fun fillPages(weekInfos: List<WeekInfo>?, pageShowCount: Int) {
        if (weekInfos.isNullOrEmpty()) return

        for (i in 0 until pageShowCount) {

            // Page i holds weeks from 2i up to 2i+2, so page 1 gets weeks 2 and 3. A page whose
            // range runs past the list end is left unfilled.
            val start = i * maxWeekInOnePage

            val end = start + maxWeekInOnePage

            if (i < weekAdapters.size && start >= 0 && end <= weekInfos.size) {

                weekAdapters[i].setWeeks(weekInfos.subList(start, end))

            }
        }
        this.pageShowCount = pageShowCount

        pageAdapter.setPageCount(pageShowCount)

    }

    override fun onDataSelected(data: DayInfo?) {

        setSelectedData(data)

    }


    //刷新所有数据
    fun notifyAllPages() {
        for (adapter in weekAdapters) {
            adapter.notifyDataSetChanged()
        }
    }

    //获取当前第一天
    fun getCurrentFirstCalendar(): Calendar? {
        val adapterCount = weekAdapters.size
        // Returns null when the current page has no adapter, for example page 4 or above.
        return if (currentItem in 0 until adapterCount) weekAdapters[currentItem].getFirstDay()?.getDate() else null
    }

    //获取页面总数量
    fun getPageShowCount(): Int {
        return pageShowCount
    }

    //滚动到某日期
    fun scrollToData(data: DayInfo?) {
        if (data == null) return
        if (data.isPlaceholder()) return
        val calendar = data.getDate() ?: return

        // Falls back to the start of the current week when the first adapter has no first day.
        val firstCalendar = getFirstData()?.getDate() ?: DateUtil.currentWeekStart()

        val daysBetween = DateUtil.daysBetween(firstCalendar, calendar)

        // A day gap is turned into a page by integer division by 14 days. For example, 20 days
        // after the first day gives page 1.
        val viewPagerIndex = daysBetween / (DateUtil.DAYS_PER_WEEK * maxWeekInOnePage)

        // The selection is applied before the page jump.
        setSelectedData(data)

        if (currentItem != viewPagerIndex.toInt()) {

            ignoreNextPageChange = true

            setCurrentItem(viewPagerIndex.toInt(), false)

        }
    }

    fun setWeekData(datas: List<WeekInfo>?, selectedData: DayInfo?) {
        if (datas.isNullOrEmpty()) return

        val weeks = mutableListOf<WeekInfo>()

        weeks.addAll(datas)

        // This is the week count divided by 2, rounded up: 5 weeks give 3 pages, and needLoad
        // becomes 1.
        val pageCount = if (weeks.size % maxWeekInOnePage > 0) {

            weeks.size / maxWeekInOnePage + 1

        } else {

            weeks.size / maxWeekInOnePage

        }

        val needLoad = pageCount * maxWeekInOnePage - weeks.size

        // Placeholder weeks start the day after the last real day.
        val lastCalendarDay = weeks.lastOrNull()?.getDays()?.lastOrNull()?.getDate()?.let { it.copyCalendar() }

        lastCalendarDay?.add(Calendar.DAY_OF_YEAR, 1)

        WeatherCalendarBuilder.appendPlaceholderWeeks(lastCalendarDay, needLoad, weeks)

        fillPages(weeks, weeks.size / maxWeekInOnePage)
        // The selection is posted so it runs after the pages have been filled. A day equal to the
        // previous selection is still skipped.
        post {

            setSelectedData(selectedData)

        }
    }

    fun setSelectedListener(listener: SelectedListener?) {
        selectedListener = listener
    }

}
