/*
 * Submit handler for the maintenance info form. It checks service mileage, total mileage and
 * period in that order; each must be non-empty after trimming and parse as an int.
 * submitMaintainInfo is called only when all three pass.
 */
package com.daldemex.iov.findings;

import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class MaintainInfoFillSubmitListener implements OnClickListener {
	
	final MaintainInfoFillActivity activity;
	MaintainInfoFillSubmitListener(MaintainInfoFillActivity activity){
		this.activity = activity;
	}

	public void onClick(View arg0) {
		Editable serviceMileageText = activity.serviceMileageInput.getText();
		// The first failing field stops the checks with its own toast, so one message shows per
		// click. For example, an empty total mileage after a valid service mileage never reaches
		// the period field.
		if("".equals(serviceMileageText.toString().trim())){
			Toast.makeText(activity, "请输入前次保养里程!", Toast.LENGTH_SHORT).show();
		}else{
			int serviceMileage;
			try {
				// parseInt accepts a leading sign, so "-5" passes. "12.5" or anything above
				// 2147483647 throws and is reported here.
				serviceMileage = Integer.parseInt(serviceMileageText.toString().trim());
			} catch (NumberFormatException nfe) {
				Toast.makeText(activity, "前次保养里程必须为整数!", Toast.LENGTH_SHORT).show();
				return;
			}
			Editable totalMileageText = activity.totalMileageInput.getText();
			if("".equals(totalMileageText.toString().trim())){
				Toast.makeText(activity, "请输入总里程!", Toast.LENGTH_SHORT).show();
			}else{
				int totalMileage;
				try{
					totalMileage = Integer.parseInt(totalMileageText.toString().trim());
				}catch(NumberFormatException nfe){
					Toast.makeText(activity, "总里程数必须为整数!", Toast.LENGTH_SHORT).show();
					return;
				}
				Editable periodText = activity.periodInput.getText();
				if("".equals(periodText.toString().trim())){
					Toast.makeText(activity, "请输入保养周期!", Toast.LENGTH_SHORT).show();
				}else{
					int period;
					try{
						period = Integer.parseInt(periodText.toString().trim());
					}catch(NumberFormatException nfe){
						Toast.makeText(activity, "保养周期必须为整数!", Toast.LENGTH_SHORT).show();
						return;
					}
					activity.submitMaintainInfo(serviceMileage, totalMileage, period);
				}
			}
		}
	}
}
