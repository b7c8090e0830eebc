/*
 * Shows a dialog whose edit fields are found in the constructor, so the address setters work any
 * time after construction; the listener is optional and may be set at any point before confirm.
 */
package com.daldemex.iov.vehicletrack;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldemex.iov.R;

/**
 * Lets the user rename the start and end address of a trip; confirm reports both names to the
 * rename listener and closes the dialog.
 */
public class ReNameDialog extends Dialog implements View.OnClickListener {

	private EditText startEdit;
	private EditText endEdit;
	private TextView confirmButton;
	private RenameListener renameListener;

	public ReNameDialog(Context context, int theme) {
		super(context, theme);
		this.setContentView(R.layout.iov_rename_layout);
		initViews();
	}

	private void initViews() {
		startEdit = (EditText) this.findViewById(R.id.start);
		endEdit = (EditText) this.findViewById(R.id.end);
		confirmButton = (TextView) this.findViewById(R.id.confirm);
		// The dialog is the confirm view's only click handler, so onClick needs no check of which
		// view was clicked.
		confirmButton.setOnClickListener(this);
	}

	public void setStartAddress(String address) {
		startEdit.setText(address);
	}

	public void setEndAddress(String address) {
		endEdit.setText(address);
	}

	public void setRenameListener(RenameListener listener) {
		renameListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Both names are trimmed first; with no listener, confirm just closes the dialog and the
		// edits are lost.
		if (renameListener != null) {
			renameListener.onRename(startEdit.getText().toString().trim(),
					endEdit.getText().toString().trim());
		}
		this.dismiss();
	}

	/**
	 * Receives the new start and end names when the user confirms.
	 */
	public interface RenameListener {
		void onRename(String startAddress, String endAddress);
	}
}
