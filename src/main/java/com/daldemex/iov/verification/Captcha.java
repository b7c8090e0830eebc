/*
 * Holds one captcha, a code string and the drawable that shows it, picked together by index from
 * two parallel tables. The dialog builds one on each refresh and compares the typed input against
 * getCode.
 */
package com.daldemex.iov.verification;

import android.content.Context;

import com.daldemex.iov.R;

/**
 * 
 * 验证码类对象
 */
public class Captcha {
	private String code;
	private int resId = -1;
	private Context context;
	/**
	 * Entry i here pairs with entry i of resIds, and both tables hold 28 entries, so they must be
	 * edited together to keep each image matched to its text.
	 */
	private String[] codes = new String[]{"9z86", "ty6s", "9ykm", "wsbx", "jpxx", 
			"e44j", "nb4a","7z3c", "7bhc", "n3p6", "a7pr", "mf4f", "7m7o","ynhn", "99te", "4k4f", "eks9", "98k9", 
			"4efo", "j3rz", "y6ms","k2yk","9r6m","6p84","k2yk","9r6m","6p84","rty2"};
	private int[] resIds = new int[]{R.drawable.c_9z86, R.drawable.c_ty6s, R.drawable.c_9ykm, R.drawable.c_wsbx, R.drawable.c_jpxx, 
			R.drawable.c_e44j, R.drawable.c_nb4a,R.drawable.c_7z3c, R.drawable.c_7bhc, R.drawable.c_n3p6, 
			R.drawable.c_a7pr, R.drawable.c_mf4f, R.drawable.c_7m7o,R.drawable.c_ynhn, R.drawable.c_99te, 
			R.drawable.c_4k4f, R.drawable.c_eks9, R.drawable.c_98k9,R.drawable.c_4efo, R.drawable.c_j3rz, 
			R.drawable.c_y6ms,R.drawable.c_k2yk,R.drawable.c_9r6m,R.drawable.c_6p84,R.drawable.c_k2yk,
			R.drawable.c_9r6m,R.drawable.c_6p84, R.drawable.c_rty2};
	/**
	 * An index outside 0..27 leaves code null and resId at -1, which checkCode in the dialog then
	 * never matches.
	 */
	public Captcha(int index){
		this.context = context;
		if(index >= 0 && index<codes.length){
			this.code = codes[index];
			this.resId = resIds[index];
		}
	}	
	public int getResId() {
		return resId;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
