/*
 * Shows a web page inside a full-screen overlay with a title and a dimmed background button that
 * closes it. prepare stores the URL and title and posts a message whose handler, on the main
 * looper, inflates the layout, sizes a web view to a background image and starts loading the page.
 * show posts a second message that adds the overlay only when _prepare and the public _visible
 * flag are both true. close removes the window and resets the views and flags for the next
 * prepare.
 */
package com.tellenor.FlavorSnake;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenor.util.AncWebviewclient;
import com.tellenor.util.CusWebView;

public class WebAnc {
	
	private final static int ANC_PREPARE= 0;
    private final static int ANC_SHOW = 1;
    public static boolean _prepare = false;
    /**
     * Must be true together with _prepare for show to add the overlay; close sets it back to
     * false.
     */
    public static boolean _visible = false;
    
    private static CusWebView _webView = null;
    private static RelativeLayout _layoutView = null;
    private static Button _btnBg = null;
    private static TextView _textViewAnc = null;
    
    private static String _url;
    private static String _title;
	
    @SuppressLint("SetJavaScriptEnabled")
	static Handler handler = new Handler(MainActivity.getInstance().getMainLooper()) {
        @Override
        @SuppressLint("InflateParams")
		public void handleMessage(android.os.Message msg) {
            if(msg.what == ANC_PREPARE){
            	try {
            		// Set before the steps below, so it stays true even if one of them throws.
            		_prepare = true;
            		
            		System.out.println( "ANC_PREPARE _url " + _url);
            		System.out.println( "ANC_PREPARE _title " + _title);
            		
            		LayoutInflater inflater = (LayoutInflater) MainActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        			_layoutView = (RelativeLayout) inflater.inflate(R.layout.webanc, null);
        			
        			ImageView imageBg = _layoutView.findViewById(R.id.imageWebAncBg);
        			// UNSPECIFIED specs give the image's natural size, which then becomes the web
        			// view's size so the page lines up with the background image.
        			imageBg.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        			int height = imageBg.getMeasuredHeight(); 
        	        int width = imageBg.getMeasuredWidth();
        	        
        	        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams)imageBg.getLayoutParams();
        	        int leftMargin = relativeParams.leftMargin; 
        	        int topMargin = relativeParams.topMargin; 
        	        int rightMargin = relativeParams.rightMargin; 
        	        int bottomMargin = relativeParams.bottomMargin; 
        	        
        	        System.out.println( "Anc width : " + width);
        	        System.out.println( "Anc height : " + height);
        	        System.out.println( "Anc leftMargin : " + leftMargin);
        	        System.out.println( "Anc topMargin : " + topMargin);
        	        System.out.println( "Anc rightMargin : " + rightMargin);
        	        System.out.println( "Anc bottomMargin : " + bottomMargin);
        	        
        			// A web view is built only when none exists; close destroys it and sets it to
        			// null, so each prepare after close loads the current _url.
        			if(_webView == null)
        			{
        				
        				
        		    	_webView = new CusWebView(MainActivity.getInstance());
        		    	_webView.setRadius(width,height,15.0F);		    	
        		    	_webView.getSettings().setJavaScriptEnabled(true);
        		    	_webView.loadUrl(_url);
        		    	_webView.setWebViewClient(new AncWebviewclient());
        		    	_webView.setBackgroundColor(Color.TRANSPARENT);
        		    	_webView.setHorizontalScrollBarEnabled(false);
        		    	
        		    	// The web view takes the measured image size, aligns to the bottom-left of
        		    	// imageWebAncAllBg and is offset by the background image's own margins.
        		    	RelativeLayout.LayoutParams lpWebview = new RelativeLayout.LayoutParams(width,height);
        		    	lpWebview.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imageWebAncAllBg);
        		    	lpWebview.addRule(RelativeLayout.ALIGN_LEFT, R.id.imageWebAncAllBg);
        		    	lpWebview.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        			    _layoutView.addView(_webView, lpWebview);
        			}
        			
        			_btnBg = _layoutView.findViewById(R.id.btnWebAncBg);
        			// Alpha 100 of 255 gives the button a partly see-through black; tapping it
        			// closes the overlay.
        			_btnBg.setBackgroundColor(Color.argb(100, 0, 0, 0));
        			_btnBg.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        					close();
        				}
        			});
        			
        			_textViewAnc = _layoutView.findViewById(R.id.textViewWebAnc);
        			_textViewAnc.setText(_title);
        			_textViewAnc.setTextColor(Color.rgb(37,80,117));
        			
        			 System.out.println( "Anc prepare success !");
            	} catch (Throwable e) {
                    System.out.println( "Anc prepare error ! : " + e.toString());
                }
            }
            
            if(msg.what == ANC_SHOW)
            {
            	try {
            		// Without both flags the request is only logged, so show before prepare, or
            		// with _visible false, displays nothing.
            		if(_prepare && _visible)
            		{
						WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
								WindowManager.LayoutParams.MATCH_PARENT, 
								WindowManager.LayoutParams.MATCH_PARENT, 
								WindowManager.LayoutParams.TYPE_APPLICATION,
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
								PixelFormat.TRANSLUCENT);
            			
            			WindowManager manage = ((WindowManager) MainActivity.getInstance().getSystemService(Context.WINDOW_SERVICE));
                		manage.addView(_layoutView, layoutParams);
                		System.out.println(" Anc show success !");
            		}
            		else{
            			System.out.println("Anc show nothing !");
            		}  		
            	} catch (Throwable e) {
                    System.out.println( "Anc show error ! : " + e.toString());
                } 
            }
            
            super.handleMessage(msg);
        }
    };
    
    /**
     * The fields are set before posting so the handler reads this call's values; another prepare
     * before the message is handled overwrites them.
     */
    public static final void prepare(String url, String title) {
    	_url = url;
    	_title = title;
    	
		Message msg = new Message();
		msg.what = ANC_PREPARE;
		handler.sendMessage(msg);
	}
    
    public static final void show() {
    	Message msg = new Message();
    	msg.what = ANC_SHOW;
    	handler.sendMessage(msg);
    }
    
    /**
     * Runs on the main thread from the background button; removes the window, destroys the web
     * view and clears both flags, so the next show needs a new prepare.
     */
    private static void close() {
    	System.out.println("close action");
    	WindowManager manage = (WindowManager) MainActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
    	manage.removeView(_layoutView);
    	
    	_layoutView = null;
    	_textViewAnc = null;
    	_btnBg = null;
    	_webView.destroy();
    	_webView = null;
    	
    	_prepare = false;
    	_visible = false;
    }
   
}
