/*
 * Static helpers that read the screen size from a Context's display metrics and scale design units
 * and asset bitmaps to the screen width, so that 730 units always span the full width. GetFitImage
 * decodes through GetImage and resizes by the same factor GetFit applies, and Cen places a text
 * baseline inside a line of given height.
 */
package com.lanrator.HazrateZahra_sa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Screen size, design-unit scaling, assets and the font. The design is 730 units wide: three
 * 240-unit menu columns with a 5-unit margin each side.
 */
public class CustomResourceManager {

	public static int Getw(Context c)
	{
		return c.getResources().getDisplayMetrics().widthPixels;
	}

	public static int Geth(Context c)
	{
		return c.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * v in design units, scaled to this screen's width.
	 */
	public static float GetFit(Context c,float v)
	{
		// v is a float, so the product is float math. Example: on a 1460-pixel-wide screen, 240
		// units become 240*1460/730 = 480 pixels.
		return v*Getw(c)/730;
	}

	/**
	 * The asset decoded, or null where there is none.
	 */
	public static Bitmap GetImage(Context c,String name)
	{
		try
		{
			InputStream in=c.getAssets().open(name);
			Bitmap B=BitmapFactory.decodeStream(in);
			in.close();
			return B;
		}
		catch(IOException e)
		{
			// An asset that cannot be opened gives null instead of an exception.
			return null;
		}
	}

	/**
	 * The asset scaled by the same factor as GetFit, or null where there is none.
	 */
	public static Bitmap GetFitImage(Context c,String name)
	{
		Bitmap B=GetImage(c,name);
		if(B==null)
			return null;
		return Bitmap.createScaledBitmap(B,Math.round(GetFit(c,B.getWidth())),Math.round(GetFit(c,B.getHeight())),true);
	}

	public static Typeface GetFont(Context c)
	{
		return Typeface.DEFAULT;
	}

	/**
	 * Baseline offset from the top of a line lh high that centres P's text in it. Ascent is
	 * negative.
	 */
	public static float Cen(Paint P,float lh)
	{
		Paint.FontMetrics F=P.getFontMetrics();
		// Example: lh 30, ascent -15, descent 5 gives (30+15-5)/2 = 20.
		return (lh-F.ascent-F.descent)/2;
	}
}
