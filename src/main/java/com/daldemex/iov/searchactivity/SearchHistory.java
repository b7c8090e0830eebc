/*
 * Wraps one search word as a history entry whose equality and hash code depend only on that word,
 * so list lookups and removals match entries by their text.
 */
package com.daldemex.iov.searchactivity;

public class  SearchHistory {
	private String word;
	public SearchHistory(String word){
		this.word = word;
	}
	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
	
	@Override
	public boolean equals(Object o) 
	{
	    if (this == o)
	        return true;
	    if (o == null || getClass() != o.getClass())
	        return false;
	    SearchHistory history = (SearchHistory)o;
	    return word.equals(history.word);
	}
	
	@Override
	public int hashCode() {
	    return word.hashCode();
	}
}
