/*
 * Robolectric tests that launch the main activity, take its first content view, draw it into a
 * bitmap and send it MotionEvents. Test points come from the same fitted assets and design units
 * the menu uses. The menu's top is the screen height less the footer and menu2 heights, and each
 * cell is 240 units square. That way every point lands in a known cell.
 */
package com.lanrator.HazrateZahra_sa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu as its manifest starts it: drawn into a bitmap and touched with MotionEvents.
 */
@RunWith(RobolectricTestRunner.class)
public class HazrateZahra_saTest {

	Activity A;
	View V;
	Bitmap Menu1, Menu2, Footer, SFooter;
	float Cell, Menut;

	@Before
	public void Start()
	{
		A=Robolectric.buildActivity(HazrateZahra_sa.class).setup().get();
		V=((ViewGroup)A.findViewById(android.R.id.content)).getChildAt(0);
		Menu1=CustomResourceManager.GetFitImage(A, "menu1.png");
		Menu2=CustomResourceManager.GetFitImage(A, "menu2.png");
		Footer=CustomResourceManager.GetFitImage(A, "footer.png");
		SFooter=CustomResourceManager.GetFitImage(A, "sfooter.png");
		Cell=CustomResourceManager.GetFit(A, 240);
		// The menu sits directly above the footer, and menu2's height stands for the menu's
		// height.
		Menut=CustomResourceManager.Geth(A)-Footer.getHeight()-Menu2.getHeight();
	}

	Bitmap Draw()
	{
		Bitmap B=Bitmap.createBitmap(V.getWidth(), V.getHeight(), Bitmap.Config.ARGB_8888);
		V.draw(new Canvas(B));
		return B;
	}

	/** A point near the top-left corner of cell i, clear of its word. */
	float[] InCell(int i)
	{
		// The six cells form a lower-left triangle: column 0 has rows 0 to 2, column 1 has rows 1
		// and 2, and column 2 has row 2 only. Example: cell 3 is column 1, row 1, at x = GetFit(5)
		// + 1.15 cells.
		int[][] ColRow={{0,0},{0,1},{0,2},{1,1},{1,2},{2,2}};
		return new float[]{CustomResourceManager.GetFit(A, 5)+Cell*(ColRow[i][0]+0.15f), Menut+Cell*(ColRow[i][1]+0.15f)};
	}

	float[] InFooter()
	{
		return new float[]{V.getWidth()/2f, V.getHeight()-Footer.getHeight()*0.1f};
	}

	/** The menu image's pixel under screen point p. */
	static int At(Bitmap B, float[] p, float top)
	{
		// Subtracting top turns a screen y into a row of a menu image drawn from that top.
		return B.getPixel((int)p[0], (int)(p[1]-top));
	}

	void Touch(int action, float[] p)
	{
		long t=SystemClock.uptimeMillis();
		V.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p[0], p[1], 0));
	}

	Intent Tap(float[] p)
	{
		Touch(MotionEvent.ACTION_DOWN, p);
		Touch(MotionEvent.ACTION_UP, p);
		// Gives the activity the tap started, or null when none started.
		return shadowOf(A).getNextStartedActivity();
	}

	@Test
	public void LaunchDrawsBackgroundMenuAndFooter()
	{
		assertEquals(CustomResourceManager.Geth(A), V.getHeight());
		Bitmap B=Draw();
		Bitmap Bg=CustomResourceManager.GetFitImage(A, "mainbg.jpg");
		assertEquals(Bg.getPixel(2, 2), B.getPixel(2, 2));
		for(int i=0;i<6;i++)
			assertEquals(At(Menu1, InCell(i), Menut), At(B, InCell(i), 0));
		float[] f=InFooter();
		float ft=V.getHeight()-Footer.getHeight();
		assertEquals(Footer.getPixel(Footer.getWidth()/2, 1), At(B, f, 0));
		// Centred: the pixel left of the footer is the background.
		assertEquals(Bg.getPixel((V.getWidth()-Footer.getWidth())/2-2, (int)ft), B.getPixel((V.getWidth()-Footer.getWidth())/2-2, (int)ft));
	}

	@Test
	public void PressDrawsThatCellFromMenu2AndFooterFromSFooter()
	{
		Touch(MotionEvent.ACTION_DOWN, InCell(3));
		Bitmap B=Draw();
		for(int i=0;i<6;i++)
			assertEquals(At(i==3?Menu2:Menu1, InCell(i), Menut), At(B, InCell(i), 0));
		Touch(MotionEvent.ACTION_UP, InCell(3));
		Touch(MotionEvent.ACTION_DOWN, InFooter());
		assertEquals(SFooter.getPixel(SFooter.getWidth()/2, 1), At(Draw(), InFooter(), 0));
	}

	@Test
	public void CellsAndFooterStartTheirScreens()
	{
		// Cell 2 is null because what it opens depends on stored values, and a separate test
		// covers it.
		Class<?>[] Screens={Search.class, AboutApp.class, null, Booktree.class, Setting.class, note.class};
		for(int i=0;i<6;i++)
			if(Screens[i]!=null)
				assertEquals(Screens[i].getName(), Tap(InCell(i)).getComponent().getClassName());
		assertEquals(sitelist.class.getName(), Tap(InFooter()).getComponent().getClassName());
		// Lifted outside the footer: nothing starts.
		Touch(MotionEvent.ACTION_DOWN, InFooter());
		Touch(MotionEvent.ACTION_UP, new float[]{2, 2});
		assertNull(shadowOf(A).getNextStartedActivity());
	}

	@Test
	public void LastPageToastsWhenNothingIsStoredElseOpensIt()
	{
		assertNull(Tap(InCell(2)));
		assertEquals(A.getString(R.string.nolastaccess), ShadowToast.getTextOfLatestToast());

		// Both values are stored as strings but arrive as int extras, so "3" and "12" become
		// bookid 3 and Page 12.
		A.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putString(DataManager.Setting_LastAccessBook, "3")
				.putString(DataManager.Setting_LastAccessPage, "12").commit();
		Intent I=Tap(InCell(2));
		assertEquals(textdisplay.class.getName(), I.getComponent().getClassName());
		assertEquals(3, I.getIntExtra("bookid", -1));
		assertEquals(12, I.getIntExtra("Page", -1));
	}

	@Test
	public void DestroyEndsTheRedrawTimer() throws Exception
	{
		// Threads that exist before launch are recorded, so the one new thread named "Timer-" can
		// be singled out.
		Set<Thread> Before=Thread.getAllStackTraces().keySet();
		ActivityController<HazrateZahra_sa> C=Robolectric.buildActivity(HazrateZahra_sa.class).setup();
		Thread T=null;
		for(Thread t : Thread.getAllStackTraces().keySet())
			if(t.getName().startsWith("Timer-")&&!Before.contains(t))
				T=t;
		C.pause().stop().destroy();
		// join waits at most two seconds, and a timer thread still alive after that fails the
		// test.
		T.join(2000);
		assertFalse(T.isAlive());
	}
}
