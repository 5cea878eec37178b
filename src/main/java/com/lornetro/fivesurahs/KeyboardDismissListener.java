/*
 * Dialog button listener that only hides the soft keyboard tied to the given input field's window;
 * it reads neither the dialog nor which button was pressed.
 */
package com.lornetro.fivesurahs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class KeyboardDismissListener implements DialogInterface.OnClickListener{
	final SurahPlayActivity context;
	final EditText inputText;
	
	KeyboardDismissListener(SurahPlayActivity parent,EditText editText){
		context = parent;
		inputText = editText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The field's window token tells the input method which window's keyboard to close.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}

}
