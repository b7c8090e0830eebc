/*
 * Shows a captcha dialog. The themed constructor loads the layout, picks a random Captcha, then
 * wires up the image and the confirm and cancel buttons. Confirm trims the input and compares it
 * case-insensitively with the captcha code. A match reports the code to the VerifyListener and
 * closes the dialog; a miss draws a fresh captcha and reveals the error text. Cancel, or any other
 * view routed here, just closes it.
 */
package com.daldemex.iov.verification;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldemex.iov.R;

import java.util.Random;

public class VerificationDialog extends Dialog implements View.OnClickListener{
	private EditText codeEdit;
	private ImageView codeImage;
	private Button confirmButton;
	private Button cancelButton;
	private TextView errorText;
	private Captcha captcha;
	private VerifyListener listener;
	public VerificationDialog(Context context,int theme){
		super(context,theme);
		this.setContentView(R.layout.iov_verification_layout);
		// The captcha must exist before initViews runs so that its image is set on first show.
		generateCaptcha();
		initViews();
	}
	
	public VerificationDialog(Context context){
		super(context);
	}
	public void setListener(VerifyListener listener){
		this.listener = listener;
	}
	private void generateCaptcha(){
		Random rand = new Random();
		// nextInt(24) yields 0..23 and %25 leaves that unchanged, so only the first 24 table
		// entries can be drawn.
		int index = rand.nextInt(24)%25+0;
		captcha = new Captcha(index);
	}
	private void initViews(){
		codeEdit = (EditText)findViewById(R.id.verify_code);
		confirmButton = (Button)findViewById(R.id.confirm);
		cancelButton = (Button)findViewById(R.id.canse);
		errorText = (TextView)findViewById(R.id.verify_error);
		codeImage = (ImageView)findViewById(R.id.verify_code_img);
		if(captcha != null){
			codeImage.setImageResource(captcha.getResId());
		}
		codeImage.setOnClickListener(new RefreshClickListener(this));
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	final void refreshCaptcha(){
		generateCaptcha();
		if(captcha != null){
			codeImage.setImageResource(captcha.getResId());
		}
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.confirm){
			if(checkCode()){
				if(this.listener != null){
					this.listener.onVerified(captcha.getCode(), true);
				}
				this.dismiss();
			}else{
				// A wrong entry replaces the captcha, so the same image cannot simply be retried.
				refreshCaptcha();
				errorText.setVisibility(View.VISIBLE);
			}
		}else{
			this.dismiss();
		}
	}
	private boolean checkCode(){
		// Blank or whitespace-only input fails before any comparison.
		if(codeEdit.getText().toString().trim().equals(""))	return false;
		if(captcha == null)	return false;
		String codeInput = codeEdit.getText().toString().trim();
		String captchaCode = captcha.getCode();
		if(codeInput.equalsIgnoreCase(captchaCode)){
			return true;
		}
		return false;
	}
	public interface VerifyListener{
		void onVerified(String code,boolean isVerified);
	}
}
