/*
 * Helpers for images, dates and installed packages: reading an image file's pixel size without
 * decoding its pixels, resizing a bitmap with a scale matrix, parsing and formatting dates, and
 * checking whether a package is installed. The methods share no state; only the package check
 * depends on the main activity instance already existing.
 */
package com.tellenor.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.tellenor.FlavorSnake.MainActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Util
{
	public static int[] getImageFrame( String filePath )
	{
		// Stays {0, 0} for an empty path or a failed decode, so callers get width 0 and height 0
		// rather than null.
		final int[] _frame = { 0, 0 };
		
		if ( filePath == null || filePath.length() == 0 )
			return _frame;
		
		final BitmapFactory.Options _opts = new BitmapFactory.Options();
		_opts.inSampleSize = 1;
		// A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
		_opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile( filePath, _opts );
		// An outWidth or outHeight of -1 marks a decode error.
		if ( _opts.mCancel || _opts.outWidth == -1 ||
				_opts.outHeight == -1 )
			return _frame;
		_frame[0] = _opts.outWidth;
		_frame[1] = _opts.outHeight;
		return _frame;
	}
	
	
	public static Bitmap scaleImg(Bitmap bitMap , int newWidth , int newHeight)
	{
		float width = bitMap.getWidth();
		float height = bitMap.getHeight();
		
		Matrix matrix = new Matrix();

		// Float division gives the factor, e.g. a width of 200 scaled to 100 gives 0.5, where
		// integer division would give 0.
		float scaleWidth = newWidth/width;
		
		float scaleHeight = newHeight/height;
		
		matrix.postScale(scaleWidth, scaleHeight);
		
		// Passing true filters the scaled pixels for a smoother result.
		return Bitmap.createBitmap(bitMap, 0, 0, (int)width, (int)height, matrix, true);
	}
	/*
	* Parses a date string with the given format and returns it in seconds since the epoch,
	* or 0 when the string does not match the format
	*/
	public static long strToDate(String strdate,String formatStr){
		System.out.println("strdate :"+strdate);
		System.out.println("formatStr :"+formatStr);
		DateFormat format = new SimpleDateFormat(formatStr);
		Date date = null;
		
		try {
			date = format.parse(strdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
		
		// getTime is in milliseconds, so dividing by 1000 gives seconds, e.g. 1500 ms becomes 1.
		return date.getTime()/1000;
	}
		
	public String dateToStr(Date date){
		SimpleDateFormat sdfe=new SimpleDateFormat("yyyy-MM-dd");  
		String str;
		
		str=sdfe.format(date); 
		 System.out.println("str:"+str);
		 // Each format overwrites str, so only the FULL style string is returned.
		 str=DateFormat.getDateInstance(DateFormat.SHORT).format(date); 
		 System.out.println(str);
		

		 str= DateFormat.getDateInstance(DateFormat.MEDIUM).format(date); 
		 System.out.println(str);
		

		 str= DateFormat.getDateInstance(DateFormat.FULL).format(date); 
		 System.out.println(str);
                 
		return str;
	}
	
	public static boolean isHavePackage(String packageName){

		  PackageManager manager = MainActivity.getInstance().getPackageManager();
		  // Flag 0 asks for basic package info only.
		  List<PackageInfo> pkgList = manager.getInstalledPackages(0);
		  List <String> pName = new ArrayList<String>();
		  if (null != pkgList) {
		         for (int i = 0; i < pkgList.size(); ++i) {
		             PackageInfo pI = pkgList.get(i);
		             pName.add(pI.packageName);
		           }
		     }
		  // The match is exact and case-sensitive against each installed package name.
		  boolean havePk = pName.contains(packageName); 
		  
		  if(havePk){
			  System.out.println("Package "+packageName+" exsit.");
		  }
		  else{
			  System.out.println("Package "+packageName+" dons't exsit.");
		  }
		  return havePk;
	}
	

}
