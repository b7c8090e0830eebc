/*
 * Search entry screen. The text box may arrive filled in from a "searchword" extra, and the
 * history list below comes from SearchList. Searching by the button or by tapping a history row
 * goes through search(), which records the word, opens SearchResultAc with it and closes this
 * screen. The clear footer empties the history and removes itself.
 */
package com.daldemex.iov.searchactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.daldemex.iov.R;

/**
 * 搜索商家：输入框和历史搜索记录，搜索结果在 SearchResultAc 中显示
 */
public class SearchAc extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private EditText searchEdit;
	private ListView historyList;
	private View historyFooter;
	private SearchList searchList;
	private SearchListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchac_layout);
		searchEdit = (EditText) findViewById(R.id.search_ed);
		String searchWord = getIntent().getStringExtra("searchword");
		if (searchWord != null) {
			searchEdit.setText(searchWord);
			searchEdit.setSelection(searchWord.length());
		}
		findViewById(R.id.search_bt).setOnClickListener(this);

		searchList = new SearchList(this);
		historyList = (ListView) findViewById(R.id.search_list);
		// 清空历史记录
		historyFooter = LayoutInflater.from(this).inflate(R.layout.searchlist_footer, null);
		historyFooter.findViewById(R.id.clean).setOnClickListener(this);
		// The footer is added only when history exists, and before setAdapter, which older
		// ListView versions require for footers. The false argument makes the footer unselectable.
		if (searchList.getHistory() != null && searchList.getHistory().size() > 0) {
			historyList.addFooterView(historyFooter, null, false);
		}
		adapter = new SearchListAdapter(searchList.getHistory(), this);
		historyList.setAdapter(adapter);
		historyList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bt:
			String word = searchEdit.getText().toString().trim();
			// Input that is empty or only spaces is rejected after trimming.
			if (word.length() == 0) {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			} else {
				search(word);
			}
			break;
		case R.id.clean:
			searchList.clearHistory();
			historyList.removeFooterView(historyFooter);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index the history directly, since the list has no header and the unselectable
		// footer sends no item clicks.
		search(searchList.getHistory().get(position).getWord());
	}

	private void search(String word) {
		searchList.addHistory(new SearchHistory(word));
		Intent intent = new Intent();
		intent.putExtra("searchword", word);
		intent.setClass(this, SearchResultAc.class);
		startActivity(intent);
		// Finishing means Back from the results skips this screen.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
