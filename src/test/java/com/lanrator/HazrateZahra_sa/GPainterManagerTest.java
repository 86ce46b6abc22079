/*
 * Robolectric tests of GPainterManager's line splitting, font fitting, nine-part drawing, image
 * cache and dialogs, with a launched main activity as the Context. Start measures a size-20
 * Paint's width of "word" and of one space. Expected line breaks are built from those two numbers,
 * so they follow from arithmetic and not from the font. TextCanvas records drawText calls instead
 * of drawing.
 */
package com.lanrator.HazrateZahra_sa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.os.Looper;
import android.view.View;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GPainterManagerTest {

	Activity A;
	Paint P;
	float Word, Spc;

	@Before
	public void Start()
	{
		A=Robolectric.buildActivity(HazrateZahra_sa.class).setup().get();
		P=new Paint();
		P.setTextSize(20);
		Word=GPainterManager.TextWidth(P, "word");
		// Taking the difference leaves only the width of the gap between the letters.
		Spc=GPainterManager.TextWidth(P, "A A")-GPainterManager.TextWidth(P, "A")*2;
	}

	@Test
	public void SplitTextKeepsTheWidthBreaksAtNewlinesAndShortensTheFirstLineByFls()
	{
		// Two words plus half a space is narrower than "word word", so each line holds one word
		// and six lines result.
		float w=2*Word+Spc/2;
		String[] L=GPainterManager.SplitText(w, P, "word word word word word word");
		assertEquals(6, L.length);
		for(String S : L)
			assertTrue(S, GPainterManager.TextWidth(P, S)<=w);

		assertArrayEquals(new String[]{"Hi. you", "me. Next.", "Para two"},
				GPainterManager.SplitText(1000, P, "Hi. you\nme. Next.\nPara two"));

		// Three words and 1.5 spaces fit "word word" but not three words. The last argument,
		// Word+Spc, shortens only the first line to 2 words and 0.5 spaces, which leaves room for
		// one word there.
		w=3*Word+1.5f*Spc;
		assertArrayEquals(new String[]{"word", "word word", "word word"},
				GPainterManager.SplitText(w, P, "word word word word word", Word+Spc));
	}

	@Test
	public void FittingEndsAtTheWidthAndHeight()
	{
		String T="Some sample text";
		// FitText stops at the largest whole size within the width, because one step more
		// overflows 150.
		GPainterManager.FitText(150, 1000, P, T);
		assertTrue(GPainterManager.TextWidth(P, T)<=150);
		P.setTextSize(P.getTextSize()+1);
		assertTrue(GPainterManager.TextWidth(P, T)>150);

		GPainterManager.FitText(1000, 12, P, T);
		assertTrue(GPainterManager.FontHeight(P)<=12);

		GPainterManager.FitTextH(30, P);
		assertTrue(GPainterManager.FontHeight(P)<=30);
		P.setTextSize(P.getTextSize()+0.5f);
		assertTrue(GPainterManager.FontHeight(P)>30);

		P.setTextSize(40);
		GPainterManager.FitTextMax(1, 1, P, " ");
		assertEquals(40, P.getTextSize(), 0);
		GPainterManager.FitTextMax(100, 10, P, T);
		assertTrue(GPainterManager.TextWidth(P, T)<=100&&GPainterManager.TextHeight(P, T)<=10);
		float sz=P.getTextSize();
		// ShrinkToFitFont leaves a size that already fits. With width 0 it stops at 0.5 instead of
		// reaching zero.
		GPainterManager.ShrinkToFitFont(P, 1000, T);
		assertEquals(sz, P.getTextSize(), 0);
		GPainterManager.ShrinkToFitFont(P, 0, T);
		assertEquals(0.5f, P.getTextSize(), 0);
	}

	@Test
	public void CalcSampleWFitsStr0ToTheScreenOnce()
	{
		// -1 marks SampleTextSize as not computed. A later call with 7 already set must keep 7, so
		// the fitting runs only once.
		GPainterManager.SampleTextSize=-1;
		GPainterManager.CalcSampleW(A);
		P.setTextSize(GPainterManager.SampleTextSize);
		float w=GPainterManager.TextWidth(P, A.getString(R.string.str0));
		assertTrue(w<=CustomResourceManager.Getw(A)&&w>CustomResourceManager.Getw(A)*0.9f);
		GPainterManager.SampleTextSize=7;
		GPainterManager.CalcSampleW(A);
		assertEquals(7, GPainterManager.SampleTextSize, 0);
	}

	@Test
	public void DrawRectKeepsCornersAndStretchesEdgesAndCentre()
	{
		// 30x30 source of nine 10x10 parts, each its own colour.
		Bitmap Src=Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		// Red steps with the column x/10 and green with the row y/10, so every part has its own
		// colour.
		for(int x=0;x<30;x++)
			for(int y=0;y<30;y++)
				Src.setPixel(x, y, Color.rgb(80*(x/10)+20, 80*(y/10)+20, 99));
		Bitmap B=Bitmap.createBitmap(120, 100, Bitmap.Config.ARGB_8888);
		GPainterManager.DrawRect(new Canvas(B), Src, 10, 10, 10, 10, 5, 5, 100, 80);
		int[] X={10, 55, 100}, Y={10, 45, 80};
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++)
				assertEquals(Src.getPixel(10*i+5, 10*j+5), B.getPixel(X[i], Y[j]));
		// Corners are copied unscaled: target 14 still falls in the top-left part, 16 is already
		// in the centre, and (2,2) outside the box stays 0.
		assertEquals(Src.getPixel(9, 9), B.getPixel(14, 14));
		assertEquals(Src.getPixel(15, 15), B.getPixel(16, 16));
		assertEquals(0, B.getPixel(2, 2));
	}

	@Test
	public void CacheLoadsOncePerTitleAndFittedFlag()
	{
		// The cache keys on both title and fitted flag, so the raw and fitted footer are separate
		// entries, and each comes back as the same object.
		Bitmap Fit=GPainterManager.GetFitImage("footer.png", A);
		assertSame(Fit, GPainterManager.GetFitImage("footer.png", A));
		Bitmap Raw=GPainterManager.GetImage("footer.png", A);
		assertNotSame(Fit, Raw);
		assertSame(Raw, GPainterManager.GetImage("footer.png", A));
		assertEquals(400, Raw.getWidth());
		assertEquals(Math.round(CustomResourceManager.GetFit(A, 400)), Fit.getWidth());

		// A missing asset is cached as one null entry, so two lookups add only one element.
		int n=GPainterManager.Elements.size();
		assertNull(GPainterManager.GetImage("missing.png", A));
		assertNull(GPainterManager.GetImage("missing.png", A));
		assertEquals(n+1, GPainterManager.Elements.size());
	}

	/** Records what is drawn as text. */
	static class TextCanvas extends Canvas
	{
		Vector<String> T=new Vector<String>();
		Vector<Float> X=new Vector<Float>(), Y=new Vector<Float>();

		@Override
		public void drawText(String S, float x, float y, Paint P)
		{
			T.add(S);
			X.add(x);
			Y.add(y);
		}
	}

	@Test
	public void DrawingPlacesLinesAndCutsAtMaxlinecount()
	{
		String[] L={"one", "two", "three"};
		float lh=GPainterManager.FontHeight(P);
		Paint.FontMetrics F=P.getFontMetrics();
		TextCanvas C=new TextCanvas();
		// For a 200x100 box at (10,20), the centred x is 10+100 = 110 and the middle line's ink
		// centre is 20+50 = 70.
		GPainterManager.DrawTextCenter(C, 10, 20, 200, 100, L, P);
		assertEquals(110, C.X.get(0), 0.01);
		// Vertically centred: the middle line's ink centre is the box's centre.
		assertEquals(70, C.Y.get(1)+(F.ascent+F.descent)/2, 0.01);
		assertEquals(C.Y.get(0)+lh, C.Y.get(1), 0.01);
		assertEquals(Align.LEFT, P.getTextAlign());

		C=new TextCanvas();
		// The indent of 30 applies to the first line only: 210-30 = 180, then 210. Left
		// justification keeps the caller's CENTER alignment.
		GPainterManager.DrawTextRightJust(C, 10, 20, 200, 100, L, P, 30);
		assertEquals(180, C.X.get(0), 0.01);
		assertEquals(210, C.X.get(1), 0.01);
		P.setTextAlign(Align.CENTER);
		GPainterManager.DrawTextLeftJust(C, 10, 20, 200, 100, L, P);
		assertEquals(10, C.X.get(3), 0.01);
		assertEquals(Align.CENTER, P.getTextAlign());

		C=new TextCanvas();
		// The last argument caps the line count. At 2, the second line gets "..." and the third is
		// dropped.
		GPainterManager.DrawTextCenter_Double(C, 0, 0, 200, 100, L, P, A, 2);
		assertEquals("[one, two...]", C.T.toString());
		C=new TextCanvas();
		GPainterManager.DrawTextCenter_Double(C, 0, 0, 200, 100, L, P, A, 3);
		assertEquals("[one, two, three]", C.T.toString());
	}

	View Clicked;
	int Runs;

	void Press(int button)
	{
		// Button 0 means cancelling the dialog. Idling the main looper delivers the click handlers
		// before the asserts run.
		AlertDialog D=(AlertDialog)ShadowDialog.getLatestDialog();
		if(button==0)
			D.cancel();
		else
			D.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void DialogButtonsRunTheirListeners()
	{
		View.OnClickListener Count=v -> { Clicked=v; Runs++; };
		View.OnClickListener Fail=v -> { throw new AssertionError("wrong listener"); };

		Clicked=A.getWindow().getDecorView();
		// Clicked starts as the decor view, so finding null afterwards shows that OK ran the
		// listener with a null View.
		GPainterManager.ShowMessage("m", "t", A, Count);
		assertEquals(A.getString(R.string.ok), ((AlertDialog)ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText());
		Press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, Runs);
		assertNull(Clicked);

		GPainterManager.ShowDialog("m", "t", A, Count);
		Press(DialogInterface.BUTTON_POSITIVE);
		// The negative button of a one-listener dialog runs nothing, so Fail never fires.
		GPainterManager.ShowDialog("m", "t", A, Fail);
		Press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, Runs);

		// With two listeners, the second answers both the negative button and cancel, and the
		// first answers the positive button.
		GPainterManager.ShowDialog("m", "t", A, Fail, Count);
		Press(DialogInterface.BUTTON_NEGATIVE);
		GPainterManager.ShowDialog("m", "t", A, Fail, Count);
		Press(0);
		GPainterManager.ShowDialog("m", "t", A, Count, Fail);
		Press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(5, Runs);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
