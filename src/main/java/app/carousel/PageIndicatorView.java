/*
 * Draws count dots in a row, each in a cell four radii wide, with the selected dot dark gray and
 * the rest light gray. setCount remeasures and redraws. setSelected only redraws, since the size
 * depends only on count.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per carousel page, with the current page's dot filled. */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels, since it is scaled by the display density.
     */
    private final float radius = 3 * getResources().getDisplayMetrics().density;
    private int count;
    private int selected;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelected(int position) {
        this.selected = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, at density 2 the radius is 6 px, so five dots need 120 px and the height is
        // 24 px, each plus padding.
        int width = (int) (count * radius * 4) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A selected value outside 0 to count minus 1 leaves every dot light.
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            // Dot i's centre is at the left padding plus 2r plus 4r·i, which centres it in its own
            // cell.
            canvas.drawCircle(getPaddingLeft() + radius * 2 + i * radius * 4, cy, radius, paint);
        }
    }
}
