/*
 * Hosts the Cocos2d-x game view and is the Java object that native code and the static helpers
 * reach through the static instance. onCreate sets that instance, then creates the input and
 * product handlers on the UI thread before building the billing and ad objects. The resume, pause
 * and destroy callbacks forward to the ad manager after the superclass runs.
 */
package com.tellenor.FlavorSnake;

import android.content.Intent;
import android.os.Bundle;

import com.tellenor.Billing.GooglePlay;
import com.tellenor.googlePlay.Purchase;

import java.util.ArrayList;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends Cocos2dxActivity{
	/**
	 * Set in onCreate and read through getInstance by ProductRequest, VideoPlayerIntro,
	 * WaitingView and WebAnc, so those helpers work only after onCreate has run.
	 */
	private static MainActivity instance;
	GooglePlay mGooglePlay;
	AdmobManager mAdmob;
	
	private boolean _setup = false;
	private static final int REQUEST_CODE =  10011;

	static {
		// Loads the native game library when this class initializes, so the native methods
		// declared here and in the helper classes can resolve.
		System.loadLibrary("FlavorSnake");
	}
	
	public static Object getObject()
	{
		return MainActivity.instance;
	}
	
	public static MainActivity getInstance()
	{
		return MainActivity.instance;
	}
	
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for 5/6/5 bits of red, green and blue, no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
        return glSurfaceView;
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		instance = this;
        // Both handlers are created here on the UI thread, so the dialogs they later post are
        // shown on it.
        InputHelper.createHandler();
        ProductRequest.createHandler();
        mGooglePlay = GooglePlay.create(this);
        mAdmob = new AdmobManager(this);
	}
	boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }
	
	public void onStart() {
		System.out.println("FlavorSnake onStart!");
		super.onStart();
	}
	
	public void onStop() {
		System.out.println("FlavorSnake onStop!");
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		System.out.println("FlavorSnake onResume!");
		super.onResume();
		if (mAdmob != null) {
			mAdmob.onResume();
		}
	}

	@Override
	protected void onPause() {
		System.out.println("FlavorSnake onPause!");
		super.onPause();
		if (mAdmob != null) {
			mAdmob.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		System.out.println("FlavorSnake onDestroy!");
		super.onDestroy();
		if (mAdmob != null) {
			mAdmob.onDestroy();
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("FlavorSnake onActivityResult!");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		System.out.println("FlavorSnake onSaveInstanceState!");
		super.onSaveInstanceState(outState);
	}

	//Facebook
	public void login() {
		System.out.println("FB login Action!");

		return;
	}

	public void logout() {
		System.out.println("FB logout Action!");
	}
	
	public void chek() {
		new ChekVersion().chek();
	}
	
	public void queryInventory(ArrayList<String> pIdList)
    {
		GooglePlay.queryInAppSkuDetails();
    }
	
	public void sendFriendStamina(Vector<String> userids)
	{
    }
	
	public void sendFriendsResurrect(Vector<String> ids)
	{
		
	}
	
	public void inviteFriendsResurrect(Vector<String> ids)
	{
		
	}
	
	public void inviteFriends(Vector<String> ids)
	{
		
	}
	
	public void fetchFriendsInfo()
	{
		
	}
	
	public void fetchFriendsNotinInfo()
	{
		
	}
	
	public void fetchUserInfo()
	{
		
	}
	
	private void updateView()
	{
		 
		
	}
	
	}
