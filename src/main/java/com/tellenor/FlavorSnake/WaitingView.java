/*
 * Shows and hides a waiting overlay from any thread by posting messages to a handler on the main
 * looper. The handler is built during class initialization from MainActivity.getInstance(), so
 * this class must not be touched before onCreate has set the instance. waitView is both the shown
 * view and the state flag: a show adds a view only when none exists, and a hide removes it and
 * sets it back to null.
 */
package com.tellenor.FlavorSnake;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class WaitingView {
	
	private final static int WAITING_SHOW= 0;
    private final static int WAITING_HIDE = 1;
    private static View waitView = null;
	
    static Handler handler = new Handler(MainActivity.getInstance().getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == WAITING_SHOW){
                try {
                    // The overlay takes neither touches nor focus, so input passes through to the
                    // game beneath while it keeps the screen on.
                    WindowManager.LayoutParams param = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    		WindowManager.LayoutParams.WRAP_CONTENT, 
                    		WindowManager.LayoutParams.TYPE_APPLICATION,
                    		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT);
                    WindowManager manage = ((WindowManager) MainActivity.getInstance().getSystemService(Context.WINDOW_SERVICE));
                    
                    // Repeated show requests before a hide add nothing, so one hide removes the
                    // overlay however many shows came before.
                    if(waitView == null)
                    {
                    	LayoutInflater inflater = (LayoutInflater) MainActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        waitView = inflater.inflate(R.layout.waiting, null);
                        manage.addView(waitView, param);
                        System.out.println( "show success !");

                    }
                } catch (Throwable e) {
                    // Failures are only logged; callers get no signal back.
                    System.out.println( "show error ! : " + e.toString());
                }

            }
            
            if(msg.what == WAITING_HIDE)
            {
                try {
                	if(waitView != null)
                	{
                		WindowManager manage = ((WindowManager) MainActivity.getInstance().getSystemService(Context.WINDOW_SERVICE));
                		manage.removeView(waitView);
                		waitView = null;
                		System.out.println( "hide success !");
                	}

                    
                } catch (Throwable e) {
                	System.out.println( "hide error ! : " + e.toString());
                }
            }
            
            super.handleMessage(msg);
        }
    };
    
    /**
     * The message is handled later on the main thread, in the order posted together with
     * hideWaiting, so a show followed by a hide ends hidden.
     */
    public static final void showWaiting() {
		Message msg = new Message();
		msg.what = WAITING_SHOW;
		msg.obj = "showmessage demos";
		handler.sendMessage(msg);
	}
    
    public static final void hideWaiting() {
    	Message msg = new Message();
    	msg.what = WAITING_HIDE;
    	msg.obj = "showmessage demos";
    	handler.sendMessage(msg);
    }
}
