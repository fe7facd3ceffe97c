// Stand-in for io.github.controlwear.virtual.joystick.android.JoystickView (the virtual-joystick-android
// library, not on Maven Central): a round joystick that turns a touch into an angle (degrees,
// counter-clockwise from +x, 0-359) and a strength (0-100, distance from the centre relative to the
// radius) for its move listener, and reports strength 0 when released.
package io.github.controlwear.virtual.joystick.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class JoystickView extends View {

    public interface OnMoveListener {

        void onMove(int angle, int strength);
    }

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnMoveListener moveListener;

    /** The knob's offset from the centre. */
    private float knobX, knobY;

    public JoystickView(Context context) {
        this(context, null);
    }

    public JoystickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JoystickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        basePaint.setColor(Color.argb(96, 128, 128, 128));
        knobPaint.setColor(Color.argb(192, 64, 64, 64));
    }

    public void setOnMoveListener(OnMoveListener listener) {
        this.moveListener = listener;
    }

    private float knobRadius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.35f;
    }

    /** How far the knob's centre can move from the view's centre. */
    private float moveRadius() {
        return Math.min(getWidth(), getHeight()) / 2f - knobRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centreX = getWidth() / 2f;
        float centreY = getHeight() / 2f;
        canvas.drawCircle(centreX, centreY, moveRadius(), basePaint);
        canvas.drawCircle(centreX + knobX, centreY + knobY, knobRadius(), knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            knobX = 0;
            knobY = 0;
            invalidate();
            if (moveListener != null) {
                moveListener.onMove(0, 0);
            }
            return true;
        }

        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float radius = moveRadius();
        double distance = Math.hypot(dx, dy);
        if (distance > radius && distance > 0) {
            knobX = (float) (dx * radius / distance);
            knobY = (float) (dy * radius / distance);
        } else {
            knobX = dx;
            knobY = dy;
        }
        invalidate();

        // Screen y grows downwards, so -dy points up.
        int angle = (int) ((Math.toDegrees(Math.atan2(-dy, dx)) + 360) % 360);
        int strength = radius > 0 ? (int) Math.min(100, distance * 100 / radius) : 0;
        if (moveListener != null) {
            moveListener.onMove(angle, strength);
        }
        return true;
    }
}
