/*
 * Reads the statistics screen's charts by recording the text they draw, and checks the x labels of
 * the week and month views, of a week that crosses a month's end, and of charts given an adapter
 * by hand. The expected labels are built from today's calendar, so they move with the clock and
 * with the default time zone that AppTestBase sets. A chart's labels are taken to be the non-empty
 * texts on its lowest baseline.
 */
package com.daldemex.iov.home;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.daldemex.iov.dataparse.datatype.MoreDayDataRequestResult;
import com.daldemex.iov.host.AppTestBase;
import com.daldemex.iov.registerlogin.StatActivity;
import com.daldemex.iov.registerlogin.StatChartView;
import com.daldemex.iov.views.ChartAdapter;
import com.daldemex.iov.views.ChartItem;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The statistics screen: the week and month series in the charts, and the chart's x labels. */
public class StatTest extends AppTestBase {

    /** The x labels the chart draws (the texts on its lowest line), left to right. */
    private static List<String> xLabels(StatChartView chart) {
        List<String> texts = new ArrayList<>();
        List<Float> ys = new ArrayList<>();
        // A Canvas subclass catches every drawText call with its y, so labels are read without
        // looking at pixels; the bitmap only gives the canvas the chart's size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                ys.add(y);
            }
        };
        chart.draw(canvas);
        // The largest y is the lowest text on screen, taken as the axis line; with nothing drawn
        // it is 0 and the list comes out empty.
        float bottom = ys.stream().max(Float::compare).orElse(0f);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            // Exact float equality keeps only texts drawn on that very baseline, and empty texts
            // are left out.
            if (ys.get(i) == bottom && !texts.get(i).isEmpty()) {
                labels.add(texts.get(i));
            }
        }
        return labels;
    }

    private static String monthDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Calendar.MONTH counts from 0, hence the +1; adding a negative day count rolls back
        // across month and year ends.
        return (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日";
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Only the day number, the form the chart uses for labels that don't open a new month.
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void theTilesOpenTheWeekAndTheToggleTheMonth() {
        loginAsDemo();
        host.tap("iov_main_now_li");
        host.settle(1500);
        assertEquals(StatActivity.class, host.current().getClass());
        // A week has 7 labels: the oldest, 6 days back, names its month, and today's shows only
        // the day number.
        List<String> week = xLabels((StatChartView) host.find("stat_trips"));
        assertEquals(7, week.size());
        assertEquals(monthDay(6), week.get(0));
        assertEquals(day(0), week.get(6));

        host.tap("stat_option_month");
        host.settle(1500);
        List<String> month = xLabels((StatChartView) host.find("stat_act"));
        // The month view starts 29 days back, 30 days in all, yet shows just 5 labels, so most
        // days go unlabelled.
        assertEquals(monthDay(29), month.get(0));
        assertEquals(5, month.size());

        host.tap("stat_option_week");
        // Switching back must give exactly the week labels read at the start.
        assertEquals(week, xLabels((StatChartView) host.find("stat_trips")));
    }

    @Test
    public void aWeekOverTheMonthsEndNamesTheNewMonth() {
        loginAsDemo();
        host.tap("iov_main_li_oil");
        host.settle(1500);
        StatActivity stat = (StatActivity) host.current();
        Calendar c = Calendar.getInstance();
        c.set(2014, Calendar.NOVEMBER, 28, 10, 0, 0);
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Each day becomes a JSON object with dateline in seconds (milliseconds divided by
            // 1000) and value i, with a comma before every object but the first.
            days.append(i == 0 ? "" : ",").append("{\"dateline\":").append(c.getTimeInMillis() / 1000).append(",\"value\":").append(i).append('}');
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The parsed data goes straight to bindMoreData, with no server round trip.
        stat.bindMoreData(new Gson().fromJson("{\"data\":{\"mileage\":[" + days + "]}}", MoreDayDataRequestResult.class).data);
        // A label names its month on the first day and again where the month changes, so the
        // fourth label carries the new month while the rest show only the day.
        assertEquals(Arrays.asList("11月28日", "29", "30", "12月1日", "2", "3", "4"), xLabels((StatChartView) host.find("stat_trips")));
    }

    @Test
    public void aChartDrawsEveryPointsLabelAndOnePointAlone() {
        loginAsDemo();
        host.tap("iov_main_li_oil");
        host.settle(1500);
        StatChartView chart = (StatChartView) host.find("stat_cost");
        // With an adapter set by hand the chart draws every item's label exactly as given, whether
        // or not it carries a month.
        chart.setAdapter(new ChartAdapter(Arrays.asList(new ChartItem("1日", 3), new ChartItem("2", 5), new ChartItem("3", 4))));
        assertEquals(Arrays.asList("1日", "2", "3"), xLabels(chart));
        chart.setAdapter(new ChartAdapter(Arrays.asList(new ChartItem("5日", 3))));
        assertEquals(Arrays.asList("5日"), xLabels(chart));
        // Drawing a single point a second time must give the same one label, so one draw leaves
        // nothing that changes the next.
        assertEquals(Arrays.asList("5日"), xLabels(chart));
    }
}
