package edu.ellero.dinoreadflutter.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import utils.DisplayUtils;

/**
 * 自定义的根据书名控件高度来拟合文字大小的控件
 * 通过对字体进行测量，尝试对字体进行收缩
 */
public class FitHeightTextView extends AppCompatTextView {
	public static final String TAG = FitHeightTextView.class.getSimpleName();
	// Minimum Text Size
	private float mMinTextSize = 8;
	// Maximum Text Size (made from TextView's textSize attribute)
	private float mMaxTextSize;
	//Text Size Try
	public float trySize;
	public int availableHeight;
	// TextView's paint and text bounds;
	private Paint mTextPaint;
	private String oldText;
	private int dp;
	private float height;
	private boolean isBookName = false;

	public FitHeightTextView(Context context) {
		this(context, null);
	}

	public FitHeightTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		// set Gravity
		setGravity(getGravity() | Gravity.CENTER_VERTICAL);
		// max numbers of lines
		setLines(1);
		// Text size
		initialise();
		// One dp in pixels, used as the shrink step
		dp = DisplayUtils.dpToPx(context, 1);
	}

	/**
	 * 判断文字书名长度对超出表格进行裁剪
	 */
	private void calText() {
		String rell = "";
		if (getText().length() == 0) {
			return;
		} else {
			if (isBookName) {
				float availableW;
				rell = getText().toString();
				//测量文字
				float len = getPaint().measureText(rell);
				//获取textview宽度
				int w = getWidth();
				//获取textview paddingleft
				float left = getPaddingLeft();
				//获取textview paddingright
				float right = getPaddingRight();
				//计算可用宽度
				availableW = w - right - left;
				//如果可用宽度大于Text宽度，直接设置文字
				if (availableW >= len) {
					setText(rell);
				} else {
					//获取文字中结尾标记索引
					int index = rell.lastIndexOf("》");
					//判断是否包含标记
					if (index == -1) {
						setText(rell);
					} else {
						//获取书籍名前部
						String rell_pre = rell.substring(0, index);
						//获取书名后部
						String rell_tail = "..." + rell.substring(index);
						float len_pre = getPaint().measureText(rell_pre);
						float len_tail = getPaint().measureText(rell_tail);
						if (availableW <= len_tail) {
							//如果可用宽度容纳不下书名尾部，则无需拼接直接显示书籍名尾部
							setText(rell_tail);
						} else {
							//循环裁剪前部直到能放下尾部
							while (true) {
								// An empty prefix measures 0, and availableW > len_tail was
								// checked above, so this loop always ends by the time the prefix
								// is empty.
								if (availableW - len_pre > len_tail) {
									break;
								} else {
									rell_pre = rell_pre.substring(0, rell_pre.length() - 1);
									len_pre = getPaint().measureText(rell_pre);
								}

							}
							setText(rell_pre + rell_tail);
						}
					}
				}
			}
		}
	}

	/**
	 * Copy the view's paint and remember the current text size as the maximum.
	 */
	private void initialise() {
		mTextPaint = new TextPaint();
		// Measuring happens on a copy, so the view's own paint changes only through the final
		// setTextSize.
		mTextPaint.set(this.getPaint());
		mMaxTextSize = this.getTextSize();
	}

	/**
	 * px转换sp
	 */
	public static float px2sp(Context context,float fontScale) {

		// The argument is a pixel size. For example, 30px at scaledDensity 3 gives 10sp.
		return fontScale / context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Re size the font so the specified text fits in the text box * assuming
	 * the text box is the specified height.
	 */
	private void refitText(int textHeight) {
		//判断文字是否为空或者是否需要重新设定（防止重新设定字体陷入死循环）
		if (getText().length() <= 0 || getText().equals(oldText))
			// If the text length is 0 or the text is not fresh,then do nothing
			return;
		else {
			// 如果初始尝试默认为0则初始化
			if (trySize == 0)
				trySize = mMaxTextSize;
			// getHeight() is 0 before layout, which leaves the size untouched.
			if (textHeight > 0) {
				// Computed once. Later height changes keep the first value.
				if (availableHeight == 0)
					availableHeight = textHeight - this.getPaddingTop() - this.getPaddingBottom();
				// Resize the text size in 1dp steps.
				while (true) {
					// Measures the copied paint; each pass lowers trySize by one dp and retries,
					// stopping once the line height fits or trySize reaches the 8px floor.
					if (mTextPaint.descent() - mTextPaint.ascent() > availableHeight) {
						trySize = trySize - dp;
						if (trySize <= mMinTextSize) {
							trySize = mMinTextSize;
							break;
						}
						mTextPaint.setTextSize(trySize);
					} else {
						break;
					}
				}

				// Set the final text size for the textview.
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
			}
		}
	}

	// Get the try size now.
	public float getTrySize() {
		return trySize;
	}

	// Mark the text as a book name and truncate it to fit the width.
	public void isBookName() {
		isBookName = true;
		calText();
	}

	/**
	 * 测量
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// Use the given pixel size as the text size.
	public void setTextHeight(float textHeight) {
		// 播种尝试大小(播种初始试图params)
		setTrySize(textHeight);
		// Redraw for the new text paint setting.
		invalidate();
	}

	// Overrided method. Os delegation.
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
	}

	// Remember the try size
	public void setTrySize(float trySize) {
		this.trySize = trySize;
		// trySize is applied in raw pixels, not sp.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}

	/**
	 * 当文本改变时，重新测量尺寸
	 * @param text       The text the TextView is displaying
	 * @param start      The offset of the start of the range of the text that was
	 *                   modified
	 * @param lengthBefore The length of the former text that has been replaced
	 * @param lengthAfter The length of the replacement modified text
	 */
	@Override
	public void onTextChanged(final CharSequence text, final int start,
			final int lengthBefore, final int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(this.getHeight());
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
		// This runs after super.setText, whose onTextChanged has already called refitText while
		// oldText still held the previous text.
		oldText = text.toString();
	}
}
