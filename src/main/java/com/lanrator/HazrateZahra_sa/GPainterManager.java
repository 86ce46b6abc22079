/*
 * Static drawing helpers for canvas views: nine-slice background painting, a bitmap cache, text
 * measuring and font sizing, word wrapping, aligned multi-line text drawing, and alert dialogs.
 * Text typically goes through Split and SplitText to get lines for a width, then a Fit method to
 * size the Paint, then a DrawText method. The DrawText methods stack the lines one FontHeight
 * apart and center the block vertically in its box. TextWidth and TextHeight share the static Rct,
 * and Elements keeps every loaded bitmap for the life of the process.
 */
package com.lanrator.HazrateZahra_sa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import java.util.Vector;

public class GPainterManager {

	
	public static Vector<Gel> Elements=new Vector<Gel>();
	
	/**
	 * Nine-slice drawing: the four corners of Bg are copied at their own size, the edge strips are
	 * stretched along one axis and the center along both, so the corners keep their shape at any w
	 * and h. A null Bg draws nothing. w must be at least leftcornerwidth+rightcornerwidth, and h
	 * at least the two corner heights, for the pieces not to overlap.
	 */
	public static void DrawRect(Canvas c, Bitmap Bg, int leftcornerwidth, int rightcornerwidth, int topcornerheight, int bottomcornerheight,int x,int y,int w,int h) {
		if(Bg!=null)
		{
			/// draw corner - left top
			c.drawBitmap(Bg, new Rect(0,0,leftcornerwidth,topcornerheight),new Rect(x,y,x+leftcornerwidth,y+topcornerheight),null);
			/// draw corner - right top
			c.drawBitmap(Bg, new Rect(Bg.getWidth()-rightcornerwidth, 0, Bg.getWidth(), topcornerheight),new Rect(x+w-rightcornerwidth, y,x+w, y+topcornerheight),null);
			/// draw corner - left bottom
			c.drawBitmap(Bg,new Rect(0,Bg.getHeight()-bottomcornerheight, leftcornerwidth, Bg.getHeight()),new Rect(x,y+h-bottomcornerheight, x+leftcornerwidth, y+h),null);
			/// draw corner right bottom
			c.drawBitmap(Bg, new Rect(Bg.getWidth()-rightcornerwidth, Bg.getHeight()-bottomcornerheight, Bg.getWidth(), Bg.getHeight()),new Rect(x+w-rightcornerwidth, y+h-bottomcornerheight,x+w,y+h),null);
			
			/// draw center
			c.drawBitmap(Bg, new Rect(leftcornerwidth,topcornerheight,Bg.getWidth()-rightcornerwidth,Bg.getHeight()-bottomcornerheight),new Rect(x+leftcornerwidth,y+ topcornerheight,x+w-rightcornerwidth,y+h-bottomcornerheight),null);
			/// draw top center
			c.drawBitmap(Bg, new Rect(leftcornerwidth, 0, Bg.getWidth()-rightcornerwidth,topcornerheight), new Rect(x+leftcornerwidth,y, x+w-rightcornerwidth,y+topcornerheight),null);
			/// draw bottom center
			c.drawBitmap(Bg,new Rect(leftcornerwidth,Bg.getHeight()-bottomcornerheight,Bg.getWidth()-rightcornerwidth,Bg.getHeight()), new Rect(x+leftcornerwidth,y+h-bottomcornerheight,x+w-rightcornerwidth,y+h),null);
			
			// draw center left border
			c.drawBitmap(Bg,new Rect(0,topcornerheight,leftcornerwidth,Bg.getHeight()-bottomcornerheight),new Rect(x,y+topcornerheight,x+leftcornerwidth,y+h-bottomcornerheight),null);
			
			// draw center right border
			c.drawBitmap(Bg, new Rect(Bg.getWidth()-rightcornerwidth,topcornerheight,Bg.getWidth(),Bg.getHeight()-bottomcornerheight),new Rect(x+w-rightcornerwidth,y+topcornerheight,x+w,y+h-bottomcornerheight),null);
			
			
		}
	}
	
	/**
	 * Scratch Rect reused by TextWidth and TextHeight; each call overwrites it, so its contents
	 * hold only until the next measurement.
	 */
	static Rect Rct=null;
	
	/**
	 * Breaks at space, newline and period. Spaces are dropped, while '.' and '\n' stay on the end
	 * of their word: "Hi. you\nme" gives "Hi.", "you\n", "me". A newline that follows a space or
	 * '.' ends the word before it: "a. \nb" gives "a.\n", "b".
	 */
	private static String[] Split(String S)
	{
		Vector<String> R=new Vector<String>();
		int i=0;
		String CW="";
		for(i=0;i<S.length();i++)
		{
			char c=S.charAt(i);
			if(c==' '||c=='\n'||c=='.')
			{
				// A newline with no pending word joins the previous word; if there is no previous
				// word it starts the pending word instead, so "\nab" gives the single word "\nab".
				if(c=='\n'&&CW.equals("")&&R.size()>0)
				R.set(R.size()-1,R.lastElement()+c);
				else if(c!=' ')
				CW+=c;
				if(!CW.trim().equals(""))
				{
				R.add(CW);
				CW="";
				}
				
			}
			else
			{
				CW+=c;
			}
		}
		if(!CW.trim().equals(""))
		{
			R.add(CW);
			
		}
		String [] Res=new String [R.size()];
		for(i=0;i<R.size();i++)
		{
			Res[i]=R.elementAt(i);
		}
		return Res;
	}
	
	/**
	 * Lowers the size by 1 and re-measures until the title fits width; once the size would drop
	 * below 1 it settles on 0.5 and stops, even if the text is still too wide.
	 */
	static void ShrinkToFitFont(Paint TitlePaint,int width,String inTitle) {
		float w=TextWidth(TitlePaint,inTitle);
		float sz=TitlePaint.getTextSize();
		while(w>width)
		{
			sz--;
			if(sz<1)
			{
				TitlePaint.setTextSize(0.5f);
				break;
			}
			
			TitlePaint.setTextSize(sz);
			w=TextWidth(TitlePaint,inTitle);
		}
	}
	
	
	
	/**
	 * Cache entry holding one bitmap loaded by title, either the plain or the fitted variant
	 * according to the fitted flag.
	 */
	static class Gel
	{
		public Bitmap Pix;
		public String title;
		boolean fitted=false;
		public Gel(Context c,String title,boolean fitted)
		{
			this.title=title;
			this.fitted=fitted;
			if(!fitted)
				Pix=CustomResourceManager.GetImage(c, title);
			else
			    Pix=CustomResourceManager.GetFitImage(c, title);
		}
	}
	
	/**
	 * Linear lookup in Elements by title and fitted flag, loading and caching on a miss. A title
	 * can sit in the cache twice, once fitted from here and once plain from GetImage. Entries are
	 * never removed.
	 */
	public static Bitmap GetFitImage(String S,Context c)
	{
		for(int i=0;i<Elements.size();i++)
		{
			if(Elements.elementAt(i).title.equals(S)&&Elements.elementAt(i).fitted)
				return Elements.elementAt(i).Pix;
		}
		Gel G=new Gel(c,S,true);
		Elements.add(G);
		return G.Pix;
	}
	
	public static Bitmap GetImage(String S,Context c)
	{
		for(int i=0;i<Elements.size();i++)
		{
			if(Elements.elementAt(i).title.equals(S)&&!Elements.elementAt(i).fitted)
				return Elements.elementAt(i).Pix;
		}
		Gel G=new Gel(c,S,false);
		Elements.add(G);
		return G.Pix;
	}
	
	
	/**
	 * Height of the tight bounding box of T's glyphs in whole pixels; unlike FontHeight it varies
	 * with the characters.
	 */
	public static float TextHeight(Paint P,String T)
	{
		if(Rct==null)
			Rct=new Rect();
		
		 P.getTextBounds(T, 0,T.length(),Rct);
		return (Rct.height());
	}
	
	/**
	 * Width of T's ink bounds, which leaves out outer spaces; SplitText relies on this when it
	 * derives the space width from "A A".
	 */
	public static float TextWidth(Paint P,String T)
	{
		if(Rct==null)
			Rct=new Rect();
		
		 P.getTextBounds(T, 0,T.length(),Rct);
		return (Rct.width());
	}
	
	/**
	 * Only ever shrinks the size, in steps of 1: first until T's width fits w, then until its
	 * glyph height fits h. A blank T leaves P unchanged.
	 */
	public static void FitTextMax(float w,float h,Paint P,String T)
	{
		if(!T.trim().equals(""))
		{
		
       while(TextWidth(P,T)>w)
    	   P.setTextSize(P.getTextSize()-1);
       
       while(TextHeight(P,T)>h)
    	   P.setTextSize(P.getTextSize()-1);
		}
	}
	
	
	/**
	 * Grows the size from 2 in steps of 2 until the width reaches |w|, then steps back by 1 until
	 * it no longer exceeds |w|. It then shrinks further until the font's line height fits h.
	 * Example: if the width first reaches |w| at size 24, the second loop brings it to 23 or
	 * lower. A blank T leaves P unchanged.
	 */
	public static void FitText(float w,float h,Paint P,String T)
	{
		float abs=Math.abs(w);
		if(!T.trim().equals(""))
		{
    	   P.setTextSize(2);
		while(TextWidth(P,T)<abs)
    	   P.setTextSize(P.getTextSize()+2);

     while(TextWidth(P,T)>abs)
    	   P.setTextSize(P.getTextSize()-1);
     
     while(FontHeight(P)>h)
    	   P.setTextSize(P.getTextSize()-1);
		}
	}
	
	/**
	 * Line height from the font metrics: ascent is negative above the baseline, so its magnitude
	 * plus descent gives the full span, independent of any text.
	 */
	public static float FontHeight(Paint P)
	{
		return (Math.abs(P.getFontMetrics().ascent)+P.getFontMetrics().descent);
	}
	
	
	
	/**
	 * Coarse then fine: the size grows from 2 by 2.5 (2, 4.5, 7, ...) until the line height
	 * reaches h, then drops by 0.5 until the height is at most h.
	 */
	public static void FitTextH(float h,Paint P)
	{
  	   P.setTextSize(2);
     
     while(FontHeight(P)<h)
    	   P.setTextSize(P.getTextSize()+2.5f);

     while(FontHeight(P)>h)
    	   P.setTextSize(P.getTextSize()-0.5f);
	}

	
	/**
	 * -1 means not yet computed; CalcSampleW fills this and SampleTextHeight once, and later calls
	 * return early.
	 */
	public static float SampleTextSize=-1;
	
	public static float  SampleTextHeight=-1;
	
	
	/**
	 * Fits the sample string R.string.str0, in the custom font, to the width and height from
	 * CustomResourceManager. It keeps the resulting size and the font's top-to-bottom extent.
	 */
	public static void CalcSampleW(Context c)
	{
		if(SampleTextSize>-1)
			return;
		
		Paint P=new Paint();
		P.setTypeface(CustomResourceManager.GetFont(c));
		P.setTextSize(1);
		String ST=c.getResources().getString(R.string.str0);
		FitText(CustomResourceManager.Getw(c), CustomResourceManager.Geth(c), P, ST);
		SampleTextSize=P.getTextSize();
		SampleTextHeight=P.getFontMetrics().bottom-P.getFontMetrics().top;
	}
	
	
	/**
	 * One-button dialog; the OK handler calls cl with a null View, and cl may be null.
	 */
	public static void ShowMessage(String Mess,String Title,Context con,final View.OnClickListener cl)
	{
			AlertDialog alertDialog = new AlertDialog.Builder(con).create();
			alertDialog.setTitle(Title);
			alertDialog.setMessage(Mess);
			alertDialog.setButton(con.getString(R.string.ok), new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) 
			      {
			        if(cl!=null)cl.onClick(null);
			 
			    } });
			alertDialog.show();
	}

	/**
	 * Yes/No dialog where only Yes has an action; yes must be non-null, and pressing No or
	 * cancelling just closes the dialog.
	 */
	public static void ShowDialog(String Mess,String Title,Context con,final View.OnClickListener yes)
	{
			AlertDialog alertDialog = new AlertDialog.Builder(con).create();
			alertDialog.setTitle(Title);
			alertDialog.setMessage(Mess);
			alertDialog.setButton(con.getString(R.string.yes), new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) 
			      {
			         yes.onClick(null);
			    } });
			alertDialog.setButton2(con.getString(R.string.no), new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) 
			      {
			    } });
			alertDialog.show();
	}
	
/**
 * Like the two-button version, but cancelling also runs no, so each way of closing the dialog
 * reaches one callback; both listeners must be non-null.
 */
public static void ShowDialog(String Mess,String Title,Context con,final View.OnClickListener yes,final View.OnClickListener no)
	{
			AlertDialog alertDialog = new AlertDialog.Builder(con).create();
			alertDialog.setTitle(Title);
			alertDialog.setMessage(Mess);
			alertDialog.setButton(con.getString(R.string.yes), new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) 
			      {
			         yes.onClick(null);
			    } });
			alertDialog.setButton2(con.getString(R.string.no), new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog, int which) 
			      {
			    	  no.onClick(null);
			    } });
			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface arg0) {
					no.onClick(null);
					
				}
				
			});
			alertDialog.show();
	}

	
	/**
	 * Greedy word wrap to width w. tw is the current line's width counting one space per word,
	 * with the space width Spc taken as width("A A") minus twice width("A"). A word that does not
	 * fit starts a new line unless the line is still empty, so an over-wide word gets a line of
	 * its own. A word that carried a '\n' from Split forces the next word onto a new line.
	 */
	public static String[] SplitText(float w,Paint P,String S)
	{
		Vector<String> R=new Vector<String>();
		String Cl="";
		String[] Ws=Split(S);
		float tw=0;
		float Spc=TextWidth(P,"A A")-TextWidth(P,"A")*2;
		boolean hasenter=false;
		for(String W : Ws)
		{
			if(W.equals("")==false)
			{
			float ww=TextWidth(P, W.trim());
			
			
			// Example with w=100, Spc=5 and three words 40 wide: the first makes tw 45, the second
			// 90, and the third would reach 130, so the line is closed and tw restarts at 45.
			if(hasenter|| (tw+ww>w&&Cl.equals("")==false))
			{
				hasenter=false;
				R.add(Cl.trim());
				tw=ww+Spc;
				Cl=W;
				if(W.contains("\n"))
				hasenter=true;
			}
			else
			{
				if(W.contains("\n"))
					hasenter=true;
				W=W.trim();
				Cl+=" "+W;
				tw+=ww+Spc;
			}
			}
		}
		if(Cl.equals("")==false)
			R.add(Cl.trim());
		String[] Ra=new String[R.size()];
		R.copyInto( Ra );
		return Ra;
	}
	
	
	/**
	 * Same wrapping, but the first line has fls less room, and fls is zeroed at the first break so
	 * later lines use the full w. With no empty-line check, a first word wider than w-fls produces
	 * an empty first line and starts the second line.
	 */
	public static String[] SplitText(float w,Paint P,String S,float fls)
	{
		Vector<String> R=new Vector<String>();
		String Cl="";
		String[] Ws=Split(S);
		float tw=0;
		float Spc=TextWidth(P,"A A")-TextWidth(P,"A")*2;
		boolean hasenter=false;
		for(String W : Ws)
		{
			if(W.equals("")==false)
			{
			float ww=TextWidth(P, W.trim());
			
			
			if(hasenter || (tw+ww>w-fls))
			{
				fls=0;
				hasenter=false;
				R.add(Cl.trim());
				tw=ww+Spc;
				Cl=W;
				if(W.contains("\n"))
				hasenter=true;
			}
			else
			{
				if(W.contains("\n"))
					hasenter=true;
				W=W.trim();
				Cl+=" "+W;
				tw+=ww+Spc;
			}
			}
		}
		if(Cl.equals("")==false)
			R.add(Cl.trim());
		String[] Ra=new String[R.size()];
		R.copyInto( Ra );
		return Ra;
	}
	
	
	/**
	 * Draws each line centered on x+w/2 and centers the block vertically. With h=100, three lines
	 * and lh=20, the block is 60 tall and the first line's slot starts at y+20. The baseline
	 * within each slot comes from CustomResourceManager.Cen, and P's alignment is restored
	 * afterwards.
	 */
	public static void DrawTextCenter(Canvas c,float x,float y,float w,float h,String[] S,Paint P)
	{
		Align ca=P.getTextAlign();
		float lh=FontHeight( P);
		float th=lh*S.length;
		float t=(h-th)/2;
		P.setTextAlign(Align.CENTER);
		float l=(x+w/2);
		for(String S1 : S)
		{
			c.drawText(S1, l , y+t+CustomResourceManager.Cen(P,lh), P);
			t+=lh;
			
		}
		P.setTextAlign(ca);
	}
	
	
	/**
	 * Same vertical layout as DrawTextCenter, with every line's right edge at x+w.
	 */
	public static void DrawTextRightJust(Canvas c,float x,float y,float w,float h,String[] S,Paint P)
	{
		Align ca=P.getTextAlign();
		float lh=FontHeight( P);
		float th=lh*S.length;
		float t=(h-th)/2;
		P.setTextAlign(Align.RIGHT);
		float l=(x+w);
		for(String S1 : S)
		{
			c.drawText(S1, l , y+t+CustomResourceManager.Cen(P,lh), P);
			t+=lh;
			
		}
		P.setTextAlign(ca);
	}
	
	
	/**
	 * Right-aligned like the plain version, except the first line ends fls short of x+w, matching
	 * the shorter first line that SplitText with fls produces.
	 */
	public static void DrawTextRightJust(Canvas c,float x,float y,float w,float h,String[] S,Paint P,float fls)
	{
		Align ca=P.getTextAlign();
		float lh=FontHeight( P);
		float th=lh*S.length;
		float t=(h-th)/2;
		P.setTextAlign(Align.RIGHT);
		float l=(x+w-fls);
		for(String S1 : S)
		{
			c.drawText(S1, l , y+t+CustomResourceManager.Cen(P,lh), P);
			
	         l=(x+w);
			t+=lh;
			
		}
		P.setTextAlign(ca);
	}
	
	
	/**
	 * Left-aligned at x with drawing clipped to the box; save and restore undo the clip so later
	 * drawing is not confined.
	 */
	public static void DrawTextLeftJust(Canvas c,float x,float y,float w,float h,String[] S,Paint P)
	{
		Align ca=P.getTextAlign();
		c.save();
		c.clipRect(x, y, x+w, y+h, Region.Op.INTERSECT);
		float lh=FontHeight( P);
		float th=lh*S.length;
		float t=(h-th)/2;
		P.setTextAlign(Align.LEFT);
		float l=(x);
		for(String S1 : S)
		{
			c.drawText(S1, l , y+t+CustomResourceManager.Cen(P,lh), P);
			t+=lh;
			
		}
		c.restore();
		P.setTextAlign(ca);
	}

	
	public static void DrawTextCenter_Double(Canvas c,float x,float y,float w,float h,String[] S,Paint P,Context cn,int Maxlinecount)
	{
		
		c.save();
		c.clipRect(x, y, x+w, y+h, Region.Op.INTERSECT);
		Align ca=P.getTextAlign();
		float lh=FontHeight( P);
		int sl=S.length;
		if(sl>Maxlinecount)
			sl=Maxlinecount;
		float th=lh*sl;
		float t=(h-th)/2;
		P.setTextAlign(Align.CENTER);
		for(int i=0;i<sl;i++)
		{
			String S1=S[i];
			
			if(i==sl-1&& sl!=S.length)
				S1+="...";
			float l=(x+w/2);
			c.drawText(S1, l , y+t+CustomResourceManager.Cen(P,lh), P);
			t+=lh;
			
		}
		c.restore();
		P.setTextAlign(ca);
	}
	
}
