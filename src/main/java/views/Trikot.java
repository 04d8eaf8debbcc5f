/*
 * Draws a fixed-size shape of a wide horizontal bar over a narrower centred rectangle, with a
 * round notch at the top centre and curved inner corners where bar meets rectangle, colored in two
 * halves split at the vertical middle and backed by a semi-transparent offset shadow. init turns
 * each dp size into pixels once; onMeasure reports a size from those values; setColors stores both
 * colors and requests a redraw; onDraw composes the picture from bitmaps that createTrikot builds.
 * The paint field is shared, and each createTrikot call changes its color.
 */
package views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class Trikot extends View {

	/**
	 * Pixel sizes set once by init from dp values; at density 1.0 they equal the dp numbers,
	 * giving a 38 by 36 shape plus a 2 pixel shadow offset.
	 */
	private int ARMHEIGHT;
	private int ARMWIDTH;
	private int BODYHEIGHT;
	private int BODYWIDTH;
	private int HEADCUTRADIUS;
	private int ARMPITRADIUS;

	private int SHADOWOFFSET;

	private Paint eraser;
	private Paint paintWithShadow;
	private Paint paint;

	/**
	 * Both start transparent, so the colored parts stay invisible until setColors is called.
	 */
	private int leftColor = Color.TRANSPARENT;
	private int rightColor = Color.TRANSPARENT;

	public Trikot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Trikot(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Trikot(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 38 dp at density 1.5 gives
	 * 57.5, kept as 57, and 2 dp gives 3.5, kept as 3.
	 */
	private static int convertToPx(Context context, int dp) {
		// Get the screen's density scale
		final float scale = context.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dp * scale + 0.5f);
	}

	private void init(Context context) {
		SHADOWOFFSET = convertToPx(context, 2);
		ARMWIDTH = convertToPx(context, 38);
		ARMHEIGHT = convertToPx(context, 12);

		BODYWIDTH = convertToPx(context, 22);
		BODYHEIGHT = convertToPx(context, 24);

		HEADCUTRADIUS = convertToPx(context, 5);
		ARMPITRADIUS = convertToPx(context, 2);

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(2);
		paint.setColor(Color.RED);

		paintWithShadow = new Paint();
		paintWithShadow.setStyle(Paint.Style.FILL);
		paintWithShadow.setAntiAlias(true);

		eraser = new Paint();
		eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		eraser.setColor(Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the measure specs passed in and always reports the shape's own size, for example
		// 40 by 38 pixels at density 1.0.
		setMeasuredDimension(ARMWIDTH + SHADOWOFFSET, ARMHEIGHT + BODYHEIGHT
				+ SHADOWOFFSET);
	}

	public void setColors(String left, String right) {
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse; if only
		// right fails, leftColor is already stored and no redraw is requested.
		this.leftColor = Color.parseColor(left);
		this.rightColor = Color.parseColor(right);
		invalidate();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Create Bitmap base and sub element

		final Bitmap output = Bitmap.createBitmap(ARMWIDTH + SHADOWOFFSET,
				ARMHEIGHT + BODYHEIGHT + SHADOWOFFSET, Bitmap.Config.ARGB_8888);
		// output collects the right half on its own so it can be laid over the canvas after the
		// left-colored shape; each call allocates five bitmaps in all.
		Canvas canvasTemp = new Canvas(output);

		// Create shadow

		canvas.drawBitmap(
				createTrikot(SHADOWOFFSET, SHADOWOFFSET,
						Color.parseColor("#55000000")), new Matrix(), paint);
		// The shadow is the same shape moved right and down by SHADOWOFFSET in black at alpha
		// 0x55, drawn both onto the canvas and into output.
		canvasTemp.drawBitmap(
				createTrikot(SHADOWOFFSET, SHADOWOFFSET,
						Color.parseColor("#55000000")), new Matrix(), paint);

		// Set holes
		canvasTemp.drawRect(10, 10, (int) (ARMWIDTH / 2d), ARMHEIGHT
				+ BODYHEIGHT, eraser);

		// Create trikot in color
		canvas.drawBitmap(createTrikot(0, 0, leftColor), new Matrix(), paint);
		// The right-colored shape goes only into output, where the eraser then clears every column
		// left of ARMWIDTH / 2, so once output is drawn the right half shows rightColor over the
		// left-colored shape already on the canvas.
		canvasTemp.drawBitmap(createTrikot(0, 0, rightColor), new Matrix(),
				paint);

		// Set holes
		canvasTemp.drawRect(0, 0, (int) (ARMWIDTH / 2d), ARMHEIGHT + BODYHEIGHT,
				eraser);

		// Add shadow
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			// Switches the view to a software layer on API levels above HONEYCOMB; since it sits
			// in onDraw, the call repeats on every draw.
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Draw in Canvas

		canvas.drawBitmap(output, new Matrix(), paintWithShadow);
	}

	/**
	 * Returns a new view-sized bitmap holding one filled shape shifted by preX and preY. The head
	 * cut circle is centred on the top edge, so only its lower half falls inside, leaving a
	 * semicircular notch. It leaves the shared paint set to color, and onDraw draws each returned
	 * bitmap through that same paint, so the color's alpha also scales how opaque the bitmap
	 * appears.
	 */
	private Bitmap createTrikot(int preX, int preY, int color) {
		// Create Bitmap base and sub element

		final Bitmap output = Bitmap.createBitmap(ARMWIDTH + SHADOWOFFSET,
				ARMHEIGHT + BODYHEIGHT + SHADOWOFFSET, Bitmap.Config.ARGB_8888);
		Canvas canvasTemp = new Canvas(output);

		// Trikot

		paint.setColor(color);

		// Arms

		canvasTemp.drawRect(preX, preY, ARMWIDTH + preX, ARMHEIGHT + preY,
				paint);

		// Body
		int startBodyX = (int) (preX + (ARMWIDTH - BODYWIDTH) / 2d);
		// At density 1.0 startBodyX is (38 - 22) / 2 = 8 and startBodyY is 12, so the body spans x
		// 8 to 30 and y 12 to 36.
		int startBodyY = preY + ARMHEIGHT;
		canvasTemp.drawRect(startBodyX, startBodyY, startBodyX + BODYWIDTH,
				startBodyY + BODYHEIGHT, paint);

		// Cut Head
		canvasTemp.drawCircle((int) (preX + ARMWIDTH / 2d), preY, HEADCUTRADIUS,
				eraser);

		// Cut Armpits
		// Left
		canvasTemp.drawRect(startBodyX - ARMPITRADIUS, startBodyY, startBodyX,
				startBodyY + ARMPITRADIUS, paint);
		// Each armpit fills a small square under the bar beside the body, then clears a circle
		// centred on that square's outer lower corner, leaving a concave curve; at density 1.0 the
		// left square is x 6 to 8, y 12 to 14 and the circle is centred at (6, 14) with radius 2.
		canvasTemp.drawCircle(startBodyX - ARMPITRADIUS, startBodyY
				+ ARMPITRADIUS, ARMPITRADIUS, eraser);

		// Right
		canvasTemp.drawRect(startBodyX + BODYWIDTH, startBodyY, startBodyX
				+ BODYWIDTH + ARMPITRADIUS, startBodyY + ARMPITRADIUS, paint);
		// The right armpit mirrors the left about the body, with its circle centred at x
		// startBodyX + BODYWIDTH + ARMPITRADIUS.
		canvasTemp.drawCircle(startBodyX + BODYWIDTH + ARMPITRADIUS, startBodyY
				+ ARMPITRADIUS, ARMPITRADIUS, eraser);

		return output;

	}
}
