/*
 * Tests merchant search from the finding tab: the refusal of an empty word, a word whose results
 * load ten at a time, a result row leading to its detail and comment form, and a word with no
 * results. The last test also checks the history kept on the search screen and clears it. search
 * types a word, submits it and settles; text and texts read views by id through Screen.
 */
package com.daldemex.iov.searchactivity;

import static com.daldemex.iov.findings.Screen.text;
import static com.daldemex.iov.findings.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.daldemex.iov.findings.AddCommentMainActivity;
import com.daldemex.iov.findings.FindingCommonItemDetailActivity;
import com.daldemex.iov.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Searching merchants by a word: the search box with its history, the results ten a page. */
public class SearchTest extends AppTestBase {

    private void search(String word) {
        host.type("search_ed", word);
        host.tap("search_bt");
        host.settle(2000);
    }

    @Test
    public void resultsPageAndARowOpensItsDetail() {
        loginAsDemo();
        host.tap("found");
        host.settle(1500);
        host.tap("search");
        host.tap("search_bt");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search("东城区");
        assertEquals(SearchResultAc.class, host.current().getClass());
        ListView list = (ListView) host.find("search_list");
        // The list's count includes two rows that are not results, so subtracting 2 leaves the ten
        // results of the first page.
        assertEquals(10, list.getCount() - 2);
        list.setSelection(list.getCount() - 1);
        host.settle(300);
        // Scrolling to the end brings up the footer, whose hint text loads the next page: five
        // more results, fifteen in all.
        host.tap("xlistview_footer_hint_textview");
        host.settle(1500);
        assertEquals(15, list.getCount() - 2);
        list.setSelection(0);
        host.settle(300);
        // a recreation row shows its average price, as the 0-based type of the list wants
        assertEquals("王府井影城", texts(host, "parking_list_item_poi_name").get(2));
        assertEquals("人均 60元", texts(host, "parking_list_item_poi_cost").get(2));
        // List position 3 is expected to open the recreation row read at index 2 of the texts
        // above.
        host.item("search_list", 3);
        host.settle(2000);
        assertEquals(FindingCommonItemDetailActivity.class, host.current().getClass());
        assertEquals("娱乐", text(host, "parking_title_text"));
        host.tap("parking_comment_edit");
        assertEquals(View.VISIBLE, host.find("comment_avg_cost").getVisibility());
        // a cost that is no number is marked on its field, and nothing is sent
        host.type("coment_avg_cost", ".");
        host.tap("comment_title_confirm");
        assertEquals("请输入正确的人均消费", ((EditText) host.find("coment_avg_cost")).getError().toString());
        assertEquals(AddCommentMainActivity.class, host.current().getClass());
    }

    @Test
    public void noResultAndTheHistory() {
        loginAsDemo();
        host.tap("found");
        host.settle(1500);
        host.tap("search");
        search("火星");
        assertEquals("啊哦！车小宝暂无  “火星” 相关合作商户哦，换一家试试吧！", text(host, "result_txt"));
        // the box takes the user back to the search screen, which keeps the word in its history
        host.tap("search_ed");
        assertEquals(SearchAc.class, host.current().getClass());
        assertTrue(texts(host, "search_txt").contains("火星"));
        host.tap("clean");
        assertEquals(0, texts(host, "search_txt").size());
    }
}
