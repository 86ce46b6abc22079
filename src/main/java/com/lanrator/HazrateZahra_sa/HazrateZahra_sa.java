/*
 * Launcher activity whose whole screen is one custom view: a background, a menu image with six hit
 * cells, and a footer button, each opening another activity. The view redraws on a timer. A
 * touch-down records which cell or whether the footer was hit, and onDraw shows the highlight from
 * that state. The matching touch-up starts the target activity and clears the choice.
 */
package com.lanrator.HazrateZahra_sa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Region;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class HazrateZahra_sa extends Activity {
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MainPage(this));
    }
	
	private static class MainPage extends View
	{
		private float GetFit(float v)
	{
		return CustomResourceManager.GetFit(getContext(), v);
	}
		
		/**
		 * Top-left and bottom-right corners of the six menu cells; index i is the case number used
		 * in onTouchEvent.
		 */
		PointF [] PntS=new PointF[6];
		PointF [] PntE=new PointF[6];
		public MainPage(HazrateZahra_sa activity) {
			super(activity);
			// The Timer runs off the UI thread, so it must use postInvalidate. It redraws every 40
			// ms, until the view leaves its window.
			T=new Timer();
			T.schedule(new TimerTask()
			{

				@Override
				public void run() {
					MainPage.this.postInvalidate();
					
				}
				
			}
			, 40, 40);
			
			Bg= CustomResourceManager.GetFitImage(getContext(), "mainbg.jpg");
			SMenue=CustomResourceManager.GetFitImage(getContext(), "menu2.png");
			Menue=CustomResourceManager.GetFitImage(getContext(), "menu1.png");
			footer=CustomResourceManager.GetFitImage(getContext(), "footer.png");
			sfooter=CustomResourceManager.GetFitImage(getContext(), "sfooter.png");
			// The menu sits directly above the footer: its top is the screen height from
			// CustomResourceManager minus the footer and menu image heights.
			menut=CustomResourceManager.Geth(activity)-footer.getHeight()-SMenue.getHeight();
			int butstart=(int) menut;
			int butstartX=(int) GetFit(5);
			float W=GetFit(240);
			float H=GetFit(240);
			
			// The W×H cells form a staircase: column 0 holds rows 0 to 2, column 1 rows 1 and 2,
			// and column 2 only row 2.
			PntS=new PointF[]
			{
					new PointF(butstartX,butstart),
					new PointF(butstartX,butstart+H),
					new PointF(butstartX,butstart+2*H),
					new PointF(butstartX+W,butstart+H),
					new PointF(butstartX+W,butstart+2*H),
					new PointF(butstartX+2*W,butstart+2*H)
			};
			
			for(int i=0;i<6;i++)
			{
				PntE[i]=new PointF(PntS[i].x+W,PntS[i].y+H);
			}
			
		}

		@Override
		protected void onDetachedFromWindow() {
			T.cancel();
			super.onDetachedFromWindow();
		}
		
		Timer T;
		Bitmap Bg;
		Bitmap SMenue;
		Bitmap Menue;
		Bitmap footer;
		Bitmap sfooter;
		float menut=0;
		boolean fdown=false;
		/**
		 * Index of the pressed cell, or -1; set on touch-down, read by onDraw for the highlight,
		 * and cleared on touch-up.
		 */
		int selected=-1;
		@Override
		protected void onDraw(Canvas c) {
			c.drawBitmap(Bg, 0, 0, null);
			c.drawBitmap(Menue, 0, menut, null);
			
			if (fdown) {
				c.drawBitmap(sfooter, (getWidth() - footer.getWidth()) / 2,
						getHeight() - footer.getHeight(), null);
			} else {
				c.drawBitmap(footer, (getWidth() - footer.getWidth()) / 2,
						getHeight() - footer.getHeight(), null);}
			
			if(selected!=-1)
			{
				c.save();
				// Copies only the selected cell's part of the pressed-state menu image over the
				// normal one; REPLACE sets the clip to this cell alone.
				c.clipRect(PntS[selected].x,PntS[selected].y, PntE[selected].x,PntE[selected].y, Region.Op.REPLACE);
				c.drawBitmap(SMenue, 0, menut, null);
				c.restore();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			
			float x=e.getX();
			float y=e.getY();
			
			float l = (getWidth() - footer.getWidth()) / 2;
			float t = getHeight() - footer.getHeight();
			
			if(e.getAction()==MotionEvent.ACTION_DOWN)
			{
				fdown = false;
				// Returning true for a down inside the footer or a cell claims the gesture, so the
				// matching ACTION_UP is delivered here.
				if (x > l && x < l + footer.getWidth() && y > t
						&& y < t + footer.getHeight())
					{
					fdown = true;
					return true;
					}
				
				for(int i=0;i<6;i++)
				{
					if(x>PntS[i].x&&y>PntS[i].y&&x<PntE[i].x&&y<PntE[i].y)
					{
						selected=i;
						return true;
					}
				}
			}
			
			if(e.getAction()==MotionEvent.ACTION_UP)
			{
				// The footer opens sitelist only if the release is also inside the footer;
				// releasing elsewhere just clears fdown.
				if (fdown && x > l && x < l + footer.getWidth() && y > t
						&& y < t + footer.getHeight())
					{
					getContext().startActivity(new Intent(getContext(),sitelist.class));
					
					fdown = false;
					return true;
					}
				
				fdown=false;
				// A cell opens on release wherever the finger is lifted, since only the cell
				// chosen at touch-down is checked.
				switch (selected) {
				case 0: {
					getContext().startActivity(new Intent(getContext(), Search.class));
					break;
				}
				case 1: {
					getContext().startActivity(new Intent(getContext(), AboutApp.class));
					break;
				}

				case 2: {
					// Last reading position stored by DataManager; an empty page value means none
					// has been saved, and a toast reports it.
					String V=DataManager.GetData(getContext()).getVal( DataManager.Setting_LastAccessPage).trim();
					String B=DataManager.GetData(getContext()).getVal( DataManager.Setting_LastAccessBook).trim();
					
					
					if (V.equals("")) {
						Toast
								.makeText(
										getContext(), getResources().getString(R.string.nolastaccess),
										Toast.LENGTH_LONG).show();
					} else {
						Intent in = new Intent(getContext(), textdisplay.class);
						in.putExtra("bookid", Integer.parseInt(B));
						in.putExtra("Page", Integer.parseInt(V));
						getContext().startActivity(in);
					}
					break;
				}

				case 3: {
					getContext().startActivity(new Intent(getContext(), Booktree.class));
					break;
				}
				case 4: {
					getContext().startActivity(new Intent(getContext(), Setting.class));
					break;
				}
				case 5:
				{
					getContext().startActivity(new Intent(getContext(), note.class));
					break;
				}
				}
				selected=-1;
			}
			return super.onTouchEvent(e);
		}
		
	}
}
