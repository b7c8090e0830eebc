/*
 * A two-button dialog, with a cancel and a find-password button under a single text view, loaded
 * by the theme constructor. Setters write the title, a message or truncated rich text into that
 * one text view, and relabel or hide buttons. Clicks go to a ButtonClickListener, which EditDialog
 * also uses.
 */
package com.daldemex.iov.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldemex.iov.R;

public class LoginDialog extends Dialog implements android.view.View.OnClickListener {

    private TextView titleText;
    private Button cancelButton;
    private Button findPswButton;
    private ButtonClickListener buttonClickListener;
    /**
     * Only the theme constructor sets the layout; with this one or the context-only one the view
     * fields stay null and the setters do nothing.
     */
    public LoginDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LoginDialog(Context context, int theme) {
        super(context, theme);
        this.setContentView(R.layout.login_dialog_psw_error);
        initViews();
    }

    public LoginDialog(Context context) {
        super(context);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        
        titleText = (TextView) this.findViewById(R.id.dialog_title);
        cancelButton = (Button) this.findViewById(R.id.dialog_cance);
        findPswButton = (Button) this.findViewById(R.id.dialog_findpsw);
        cancelButton.setOnClickListener(this);
        findPswButton.setOnClickListener(this);
        
    }

    public void setTitle(String title) {
        if(title != null && titleText != null){
            titleText.setText(title);
        }
    }
    
    /**
     * 设置提示文字
     * @param text 文字
     */
    public void setMessageText(String text) {
        if(text != null && titleText != null){
            titleText.setText(text);
        }
    }

    /**
     * 设置提示内容，超出length的部分不显示
     * @param content 内容
     * @param length 显示的最大字数
     */
    public void setContent(Spanned content, int length) {
        if(content != null && titleText != null){
            titleText.setText(content.subSequence(0, Math.min(length, content.length())));
        }
    }

    /**
     * 设置按钮的文字和是否显示
     * @param id 按钮的id
     * @param textId 文字资源
     * @param visible 是否显示
     */
    public void setButton(int id, int textId, boolean visible) {
        Button button = (Button) this.findViewById(id);
        if(button != null){
            button.setText(textId);
            button.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelText(String text) {
        if(text != null && cancelButton != null){
            cancelButton.setText(text);
        }
    }
    
    public void setFindPswText(String text) {
        if((text != null) && (findPswButton != null)){
            findPswButton.setText(text);
        }
    }

    /**
     * 点击事件监听接口
     * @param l 监听值
     */
    public void setOnButtonClickListener(ButtonClickListener l){
        buttonClickListener = l;
    }
    
    @Override
    public void onClick(View view) {
        
        if(buttonClickListener != null){
            buttonClickListener.onButtonClick(view);
        }
    }
    
    public interface ButtonClickListener{
        public void onButtonClick(View view);
    }
}
