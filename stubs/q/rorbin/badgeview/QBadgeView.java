// Stand-in for BadgeView (not served): bindTarget puts the badge in the target view's overlay, so
// it is drawn on top of the target (at the badge gravity, moved by the offset) without changing the
// view tree. It shows its number in a rounded box; a number of 0 or less shows nothing.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * Is a Drawable in the target's overlay, whereas BadgeView's QBadgeView is a View. Calling
 * bindTarget again takes it out of the earlier target's overlay, and a layout listener keeps its
 * bounds the size of the current target.
 */
public class QBadgeView extends Drawable implements Badge {
    private final Context context;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;
    private float offsetX;
    private float offsetY;
    private View target;

    public QBadgeView(Context context) {
        this.context = context;
        background.setColor(Color.RED);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, 11));
        padding = px(TypedValue.COMPLEX_UNIT_DIP, 4);
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(this);
        }
        this.target = target;
        target.getOverlay().add(this);
        setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            if (v == this.target) {
                setBounds(0, 0, r - l, b - t);
            }
        });
        return this;
    }

    private Badge changed() {
        invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        return changed();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return changed();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        text.setTextSize(isSpValue ? px(TypedValue.COMPLEX_UNIT_SP, size) : size);
        return changed();
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? px(TypedValue.COMPLEX_UNIT_DIP, padding) : padding;
        return changed();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? px(TypedValue.COMPLEX_UNIT_DIP, offsetX) : offsetX;
        this.offsetY = isDpValue ? px(TypedValue.COMPLEX_UNIT_DIP, offsetY) : offsetY;
        return changed();
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        text.setColor(color);
        return changed();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return changed();
    }

    @Override
    public void draw(Canvas canvas) {
        // Every number above 0 is drawn in full here. BadgeView instead shows a plain dot for a
        // negative number and "99+" for a number above 99 unless exact mode is set.
        if (number <= 0) {
            return;
        }
        String label = String.valueOf(number);
        Paint.FontMetrics metrics = text.getFontMetrics();
        float height = metrics.descent - metrics.ascent + 2 * padding;
        float width = Math.max(height, text.measureText(label) + 2 * padding);
        int layoutDirection = target == null ? View.LAYOUT_DIRECTION_LTR : target.getLayoutDirection();
        Rect box = new Rect();
        Gravity.apply(gravity, Math.round(width), Math.round(height), getBounds(),
                Math.round(offsetX), Math.round(offsetY), box, layoutDirection);
        canvas.drawRoundRect(new RectF(box), height / 2, height / 2, background);
        canvas.drawText(label, box.exactCenterX(), box.exactCenterY() - (metrics.ascent + metrics.descent) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        background.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        background.setColorFilter(colorFilter);
        text.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
