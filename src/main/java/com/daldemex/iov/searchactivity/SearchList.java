/*
 * Holds the recent search words as a list that the constructor loads from local storage as JSON
 * through Gson. Each clear, removal or addition writes the whole list back. When the stored string
 * is null, Gson returns null, so every mutator checks for a null list first, and addHistory
 * replaces it with an empty list.
 */
package com.daldemex.iov.searchactivity;

import android.content.Context;

import com.daldemex.iov.LocalStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchList {

	Context context;
	String separator = "##";

	// 装载历史搜索记录
	List<SearchHistory> history = new ArrayList<SearchHistory>();

	public SearchList(Context context) {
		this.context = context;
		
		if (history != null)
			history.clear();
		
		String string = null;;
			string = LocalStore.getSearchHistory(context);
		
		Type type = new TypeToken<List<SearchHistory>>() {
		}.getType();
		
		history = new Gson().fromJson(string, type);;
		
	}
	
	// 存储操作历史信息
	public void saveHistory(List<SearchHistory> histories) {
		Type type = new TypeToken<List<SearchHistory>>() {
		}.getType();
		// The same list type token is used on load and save, so the stored JSON reads back as
		// SearchHistory objects.
		String json = new Gson().toJson(histories,type);
		LocalStore.setSearchHistory(context,json);
	}

	// 清空整个历史记录
	public void clearHistory() {
		// history is null if nothing was stored.
		if (history != null)
			history.clear();
		// 然后清空本地存储
		
		saveHistory(history);
	}

	// 获取历史List
	public List<SearchHistory> getHistory() {
		return history;
	}

	// 删除其中的某一个搜索记录
	public boolean removeHistory(SearchHistory entry) {
		if (history != null) {
			history.remove(entry);
		}
		// 保存到本地存储中
		saveHistory(history);
		return false;
	}

	// 添加一个新的搜索记录
	public boolean addHistory(SearchHistory entry) {
		if (entry == null) {
			return false;
		}
		if (history != null) {
			// 如果列表中已经有了相同的项，先移除，再放到最前面
			if (history.contains(entry)) {
				history.remove(entry);
			}
			// 最多保留15条记录
			if(history.size()>14){
				history.remove(14);
			}
			history.add(0, entry);
			saveHistory(history);
		} else {
			history = new ArrayList<SearchHistory>();
			// This recursion runs only once, because the list is now non-null and the second call
			// takes the first branch.
			return addHistory(entry);
		}
		return false;
	}
}
