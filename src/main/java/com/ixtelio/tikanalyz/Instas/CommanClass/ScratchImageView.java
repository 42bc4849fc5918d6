package com.ixtelio.tikanalyz.Instas.CommanClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixtelio.tikanalyz.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.config2.BitmapUtils;

/**
 * Draws an erasable cover bitmap over the image. The cover and the erase paint are static, so
 * every instance shares the ones made by the most recently constructed view.
 */
public class ScratchImageView extends RoundedImageView {

	/**
	 * Callback for changes of {@link ScratchImageView}.
	 */
	public interface RevealListener {

		/**
		 * Called when the ImageView is completely revealed.
		 * 
		 * @param siv
		 *            The ScratchImageView that was revealed
		 */
		void onRevealed(ScratchImageView siv);

		/**
		 * Called each time erased area changes.
		 * 
		 * @param siv
		 *            The ScratchImageView that was erased
		 * @param percent
		 *            The erased part of the area, from 0 to 1
		 */
		void onProgress(ScratchImageView siv, float percent);
	}

	/**
	 * Adjust this value if you want a thicker or thinner scratching effect.
	 */
	public static final float strokeScale = 12f;

	/**
	 * Replaces the cover drawable with the given drawable resource.
	 * 
	 * @param applicationContext
	 *            the context used to load the resource
	 * @param coverResource
	 *            the id of the drawable to be used as cover
	 */
	public static void setCoverResource(Context applicationContext, int coverResource) {
		// Needs at least one constructed view first, because erasePaint is created only in
		// initPaints. The new cover appears at the next reset() or size change.
		Bitmap bmp = BitmapFactory.decodeResource(applicationContext.getResources(), coverResource);
		coverDrawable = new BitmapDrawable(applicationContext.getResources(), bmp);
		applyEraseMode();
	}

	public static int defaultCoverRes = R.drawable.h4;

	public static BitmapDrawable coverDrawable;

	public static Paint erasePaint;

	private Path circlePath;

	private Paint overlayPaint;

	private float lastX, lastY;

	private float revealProgress;

	private int pendingTasks = 0;

	private Bitmap scratchBitmap;

	private Canvas scratchCanvas;

	private Path strokePath;

	private Paint bitmapPaint;

	private RevealListener revealListener;

	/**
	 * Minimum X or Y difference for stroke distance
	 */
	private static final float minMoveDistance = 4;

	public static Paint getErasePaint() {
		return erasePaint;
	}

	public static void applyEraseMode() {
		getErasePaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * Crop a {@link Bitmap} to a rounded rectangle.
	 * 
	 * @param bitmap
	 *            The bitmap to crop
	 * @param radius
	 *            The corner radius of the rectangle, in pixels
	 * @param rect
	 *            The rectangle to crop within
	 * @return A cropped {@link Bitmap} object
	 */
	public static Bitmap cropToRoundedRect(Bitmap bitmap, int radius, RectF rect) {
		// Output has the source's size. Pixels outside the rounded rect are transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		final Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// Only the mask's opaque alpha matters; its colour never reaches the output.
		canvas.drawRoundRect(rect, radius, radius, paint);

		// SRC_IN keeps bitmap pixels only where the rounded rect was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect2, rect2, paint);

		return output;
	}

	/**
	 * Increments the number of active tasks which calculate the erased parts;
	 * Only two tasks are possible at the same time.
	 */
	private void calculateReveal() {
		// Without a listener progress is never computed, so isRevealed() stays false.
		if (isRevealed())
			return;
		if (revealListener == null)
			return;

		int[] mostOfBounds = getImageBounds();

		int x = mostOfBounds[0];
		int y = mostOfBounds[1];
		int w = mostOfBounds[2] - x;
		int h = mostOfBounds[3] - y;
		// At most two measurements run at once; further requests are dropped until one finishes.
		if (pendingTasks > 1)
			return;

		// Copies only the image area of the scratch layer on the UI thread. The bounds must lie
		// inside scratchBitmap.
		final Bitmap bmp = Bitmap.createBitmap(scratchBitmap, x, y, w, h);

		pendingTasks++;

		new AsyncTask<Integer, Void, Float>() {

			@Override
			public Float doInBackground(Integer... params) {
				return BitmapUtils.zeroByteRatio(bmp);
			}

			@Override
			public void onPostExecute(Float result) {
				pendingTasks--;
				// onProgress fires only when the value changes. onRevealed fires once, since later
				// results are ignored after reveal.
				if (!isRevealed()) {
					float oldProgress = revealProgress;
					revealProgress = result.floatValue();
					if (oldProgress != revealProgress)
						revealListener.onProgress(ScratchImageView.this, result.floatValue());
					if (isRevealed())
						revealListener.onRevealed(ScratchImageView.this);
				}
			}
		}.execute(x, y, w, h);
	}

	private void commitStroke() {
		// Each committed segment is cleared into the scratch layer at once. The path then restarts
		// at the last point so the next segment joins it.
		strokePath.lineTo(lastX, lastY);
		scratchCanvas.drawPath(strokePath, getErasePaint());
		circlePath.reset();
		strokePath.reset();
		strokePath.moveTo(lastX, lastY);
		calculateReveal();
	}

	private void endStroke() {
		commitStroke();
	}

	private void initPaints() {
		circlePath = new Path();

		// where user erases
		erasePaint = new Paint();
		erasePaint.setAntiAlias(true);
		erasePaint.setDither(true);
		// note: colors do not matter for CLEAR
		erasePaint.setColor(0xFFFF0000);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeJoin(Paint.Join.BEVEL);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);

		// 6 * strokeScale gives a 72 px erase stroke.
		setStrokeWidth(6);

		overlayPaint = new Paint();

		strokePath = new Path();

		bitmapPaint = new Paint(Paint.DITHER_FLAG);

		Bitmap bmp = BitmapFactory.decodeResource(getResources(), defaultCoverRes);
		coverDrawable = new BitmapDrawable(getResources(), bmp);

		applyEraseMode();
	}

	/**
	 * Covers the whole view with the cover drawable again.
	 */
	public void reset() {
		revealProgress = 0;

		applyEraseMode();

		// Needs a laid-out view, because a zero width or height makes createBitmap throw.
		scratchBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		scratchCanvas = new Canvas(scratchBitmap);

		int margin = (int) getBorderWidth();
		float cornerRadius = getCornerRadius();

		RectF rect = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);

		Rect bounds = new Rect(0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight());
		coverDrawable.setBounds(bounds);
		coverDrawable.draw(scratchCanvas);
		// The radius is one less than the corner radius, e.g. 20 gives 19. Clearing afterwards
		// removes the full-size cover so only the rounded, border-inset copy stays.
		final Bitmap copy = cropToRoundedRect(scratchBitmap, (int) cornerRadius - 1, rect);
		scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

		scratchCanvas.drawBitmap(copy, 0, 0, null);
	}

	/**
	 * @return erase paint color
	 */
	public int getColor() {
		return erasePaint.getColor();
	}

	/**
	 * Get the area of the drawable inside the ImageView
	 * 
	 * @see ImageView#getDrawable() ImageView.getDrawable()
	 */
	public int[] getImageBounds() {
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();

		// Returns {left, top, right, bottom}. Needs a drawable to be set.
		int actualWidth = getWidth() - paddingLeft - paddingRight;
		int actualHeight = getHeight() - paddingBottom - paddingTop;

		int actualCenterWidth = actualWidth / 2;
		int actualCenterHeight = actualHeight / 2;

		Drawable drawable = getDrawable();
		Rect actualBounds = drawable.getBounds();

		int imageWidth = drawable.getIntrinsicWidth();
		int imageHeight = drawable.getIntrinsicHeight();
		// Drawables without an intrinsic size fall back to their bounds.
		if (imageWidth <= 0)
			imageWidth = actualBounds.right - actualBounds.left;
		if (imageHeight <= 0)
			imageHeight = actualBounds.bottom - actualBounds.top;

		// edge case!
		if (imageHeight > actualHeight)
			imageHeight = actualHeight;
		if (imageWidth > actualWidth)
			imageWidth = actualWidth;

		// Scale types not listed use the whole padded content area. Example, CENTER with no
		// padding: content 300x200 and image 100x50 give {100, 75, 200, 125}.
		switch (getScaleType()) {
		case CENTER:
			paddingLeft = paddingLeft + actualCenterWidth - imageWidth / 2;
			paddingTop = paddingTop + actualCenterHeight - imageHeight / 2;
			actualWidth = imageWidth;
			actualHeight = imageHeight;
			break;
		case FIT_END:
			paddingLeft = paddingLeft + actualWidth - imageWidth;
			paddingTop = paddingTop + actualCenterHeight - imageHeight / 2;
			actualWidth = imageWidth;
			actualHeight = imageHeight;
			break;
		case FIT_START:
			paddingTop = paddingTop + actualCenterHeight - imageHeight / 2;
			actualWidth = imageWidth;
			actualHeight = imageHeight;
			break;
		}

		// x, y, x+w, y+h
		return new int[] { paddingLeft, paddingTop, paddingLeft + actualWidth, paddingTop + actualHeight };
	}

	/**
	 * @return true if the currently displayed image is completely erased, false otherwise
	 */
	public boolean isRevealed() {
		// Exact comparison, so any pixel left uncovered keeps this false.
		return revealProgress == 1f;
	}

	public void revealAll() {
		clearImageArea();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The cover, with its erased holes, is drawn over the image.
		canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
		canvas.drawPath(strokePath, erasePaint);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Rebuilds the cover at the new size, so earlier scratches are lost; revealProgress is not
		// reset.
		scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		scratchCanvas = new Canvas(scratchBitmap);

		int margin = (int) getBorderWidth();

		float cornerRadius = getCornerRadius();
		RectF rect = new RectF(margin, margin, getWidth() - margin, getHeight() - margin);

		Rect bounds = new Rect(0, 0, scratchBitmap.getWidth(), scratchBitmap.getHeight());
		coverDrawable.setBounds(bounds);
		coverDrawable.draw(scratchCanvas);
		final Bitmap copy = cropToRoundedRect(scratchBitmap, (int) cornerRadius - 1, rect);
		scratchCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

		scratchCanvas.drawBitmap(copy, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startScratch(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			scratchTo(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			endStroke();
			invalidate();
			break;
		}
		// Always consumes the event so MOVE and UP keep arriving.
		return true;
	}

	private void scratchTo(float x, float y) {
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);

		// Moves under 4 px on both axes are ignored. lastX/lastY stay put, so small moves add up
		// until one passes the threshold.
		if (dx >= minMoveDistance || dy >= minMoveDistance) {
			// The last point is the control and the midpoint the end, which smooths the stroke.
			// Example: (0,0) to (10,0) curves to (5,0), then commitStroke lines on to (10,0).
			strokePath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
			commitStroke();
		}

		circlePath.reset();
		circlePath.addCircle(lastX, lastY, 30, Path.Direction.CW);
	}

	/**
	 * Set a listener for this ImageView.
	 * 
	 * @param listener
	 *            the listener notified about reveal progress
	 */
	public void setRevealListener(RevealListener listener) {
		this.revealListener = listener;
	}

	/**
	 * @param width
	 *            erase width
	 */
	public void setStrokeWidth(int width) {
		erasePaint.setStrokeWidth(width * strokeScale);
	}

	private void startScratch(float x, float y) {
		strokePath.reset();
		strokePath.moveTo(x, y);
		lastX = x;
		lastY = y;
	}

	/**
	 * Clears the whole image area, which lets progress reach 1 and triggers onRevealed.
	 */
	public void clearImageArea() {
		int[] mostOfBounds = getImageBounds();
		int x = mostOfBounds[0];
		int y = mostOfBounds[1];
		int x1 = mostOfBounds[2];
		int y1 = mostOfBounds[3];

		int w = x1 - x;
		int h = y1 - y;

		int wc = w / 2;
		int wh = h / 2;

		x = x + wc - wc;
		y = y + wh - wh;

		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		scratchCanvas.drawRect(x, y, x + w, y + h, paint);

		calculateReveal();
		invalidate();
	}

	public ScratchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public ScratchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public ScratchImageView(Context context) {
		super(context);
		initPaints();
	}

}
