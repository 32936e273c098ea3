/*
 * Plays a video file from storage in a full-screen overlay window with a skip button whose image
 * comes from assets. playVideo builds the layout and player and adds the window; the surface
 * callback then attaches and prepares the player, onPrepared starts it and notifies native code.
 * Completion or the skip button runs stopPlay, which tears everything down and reports the end.
 * Define.q_play is the shared flag that allows one playback at a time and is cleared on both exit
 * paths.
 */
package com.tellenor.FlavorSnake;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoPlayerIntro implements
	MediaPlayer.OnCompletionListener,
	MediaPlayer.OnErrorListener,
	MediaPlayer.OnInfoListener,
	MediaPlayer.OnPreparedListener,
	MediaPlayer.OnSeekCompleteListener,
	MediaPlayer.OnVideoSizeChangedListener,
	SurfaceHolder.Callback
{
	MediaPlayer mediaPlayer;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	boolean readyToPlay;
	Display currentDisplay;
	private FileInputStream fis = null;
	RelativeLayout _layoutView = null;

	public VideoPlayerIntro() 
	{
		readyToPlay = false;
	}

	public void playVideo(String filePath, String skip)
	{
		// Set before any other work, so a second call while a video is active returns here and
		// does nothing.
		if (Define.q_play) {
			System.out.println("VideoPlayerIntro is playing...... ");
			return;
		}
		Define.q_play = true;

		System.out.println("VideoPlayerIntro playVideo filePath " + filePath + " skip " + skip);
		LayoutInflater inflater = (LayoutInflater) MainActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_layoutView = (RelativeLayout) inflater.inflate(R.layout.videoplay, null);


		AssetManager manager = MainActivity.getInstance().getAssets();
		InputStream skipIS = null;

		try {
			// A missing skip asset is only logged; setup continues with skipIS still null.
			skipIS = manager.open(skip);
		} catch (IOException e) {
			e.printStackTrace();
		}

		MarginLayoutParams margin=new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Leaves 10 pixels from the top and right edges; with the two rules below the button sits
		// in the top-right corner.
		margin.setMargins(0, 10, 10, 0);
		RelativeLayout.LayoutParams skipLP =new RelativeLayout.LayoutParams(margin);
		skipLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		skipLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		Bitmap bitmap = BitmapFactory.decodeStream(skipIS);
		try {
			// Closed right after decoding, as the bitmap no longer needs the stream.
			if (skipIS != null) skipIS.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ImageButton btn = _layoutView.findViewById(R.id.imageButton);
		btn.setImageBitmap(bitmap);
		btn.setLayoutParams(skipLP);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopPlay();
			}
		});

		surfaceView = _layoutView.findViewById(R.id.surface);
		surfaceHolder = surfaceView.getHolder();
		// With this callback registered, adding the window leads to surfaceCreated, where the
		// player gets its display and is prepared.
		surfaceHolder.addCallback(this);
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);


		try {
			File playfile= new File(filePath);
			fis = new FileInputStream(playfile);
			mediaPlayer.setDataSource(fis.getFD());
			fis.close();
		}catch(Exception e){
			// Any failure here, such as a missing file, releases the player, clears the flag and
			// still reports the end to native code, so the caller gets an end event even though
			// nothing played.
			System.out.println("VideoPlayerIntro setDataSource error. "+e.toString());
			mediaPlayer.release();
			Define.q_play = false;
			moviePlaybackEnd();
			return;
		}

		System.out.println("VideoPlayerIntro setData over ........");

		// A full-screen, translucent application window over the game that keeps the screen on
		// while the video shows.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.MATCH_PARENT, 
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				PixelFormat.TRANSLUCENT);

		WindowManager wm = (WindowManager) MainActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);

		currentDisplay = wm.getDefaultDisplay();
		// Adding the view creates its surface, which triggers surfaceCreated.
		wm.addView(_layoutView, layoutParams);
		System.out.println("VideoPlayerIntro addView........");   
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		System.out.println("VideoPlayerIntro surfaceChanged.");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		System.out.println("VideoPlayerIntro surfaceCreated.");
		// The player draws on this holder; onPrepared, registered in playVideo, starts playback
		// once the player reports it is prepared, while a failed prepare is only logged.
		mediaPlayer.setDisplay(holder);
		try
		{
			mediaPlayer.prepare();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		System.out.println("VideoPlayerIntro surfaceDestroyed.");
		// Do nothing
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
	{
		System.out.println("VideoPlayerIntro onVideoSizeChanged.");
	}

	@Override
	public void onSeekComplete(MediaPlayer mp)
	{
		System.out.println("VideoPlayerIntro onSeekComplete.");
		// Do nothing
	}

	@Override
	public void onPrepared(MediaPlayer mp)
	{
		System.out.println("VideoPlayerIntro onPrepared.");
		// Playback starts before moviePlaybackStart, so native code is told only after start has
		// been called.
		mp.start();
		moviePlaybackStart();
		return;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING)
		{
			System.out.println("Media Info, Media Info Bad Interleaving " + extra);
		}
		else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE)
		{
			System.out.println("Media Info, Media Info Not Seekable " + extra);
		}
		else if (what == MediaPlayer.MEDIA_INFO_UNKNOWN)
		{
			System.out.println("Media Info, Media Info Unknown " + extra);
		}
		else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING)
		{
			System.out.println("MediaInfo, Media Info Video Track Lagging " + extra);
		}
		else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE)
		{
			System.out.println("MediaInfo, Media Info Metadata Update " + extra);
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		System.out.println("onError Called");
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED)
		{
			System.out.println("Media Error, Server Died " + extra);
		}
		else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
		{
			System.out.println("Media Error, Error Unknown " + extra);
		}
		// Returning false leaves the error unhandled, and MediaPlayer then calls onCompletion,
		// which runs stopPlay.
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		System.out.println("VideoPlayerIntro onCompletion Called");
		stopPlay();
	}

	/**
	 * Shared end of playback for the skip button and completion: stops and releases the player,
	 * removes the overlay, drops every reference and clears Define.q_play before telling native
	 * code, so the next playVideo starts from a fresh layout and player.
	 */
	private void stopPlay()
	{
		System.out.println("VideoPlayerIntro stopPlay Called");
		mediaPlayer.stop();
		mediaPlayer.release();
		WindowManager wm = (WindowManager) MainActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
		wm.removeView(_layoutView);

		_layoutView = null;
		Define.q_play = false;
		currentDisplay = null;
		mediaPlayer = null;
		surfaceView = null;
		surfaceHolder = null;
		fis = null;
		moviePlaybackEnd();
	}

	public native static void moviePlaybackStart();
	public native static void moviePlaybackEnd();	
}
