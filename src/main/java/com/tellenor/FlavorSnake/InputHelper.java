/*
 * Shows a text-input dialog and passes a non-empty entry to native code through EditTextOK.
 * showMessage only posts a message to the static handler, so createHandler must run first;
 * MainActivity.onCreate calls it, which puts the handler and its dialogs on that thread's looper.
 */
package com.tellenor.FlavorSnake;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

public class InputHelper
{
	private static final int SHOW_MESSAGE = 0;
	private static Handler handler;
	
	public static void createHandler() {
		// The no-argument Handler binds to the looper of the thread that calls createHandler, so
		// the dialog is built on that thread whichever thread calls showMessage.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == SHOW_MESSAGE) {
		            final EditText editText = new EditText(MainActivity.getContext());
		        	AlertDialog.Builder inputDialog = new AlertDialog.Builder(MainActivity.getContext());
		        	
		            inputDialog.setTitle("输入大名").setView(editText);
		            inputDialog.setPositiveButton("确定", 
		                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                    	String inputString = editText.getText().toString();
	                    	System.out.println("Input " + inputString);
	            			// An empty entry closes the dialog without reaching native code.
	            			if(inputString.length() == 0)
	            			{
	            				return;
	            			}
	            			EditTextOK(inputString);
	                    }
	                }).setNegativeButton("取消",null).show();
				}
				super.handleMessage(msg);
			}
		};
	}
	
	public static void showMessage() {
		Message msg = new Message();
		msg.what = SHOW_MESSAGE;
		msg.obj = "showmessage demos";
		handler.sendMessage(msg);
	}
	
	public static native void EditTextOK(String text);
}
