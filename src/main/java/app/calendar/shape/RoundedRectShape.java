/*
 * Builds a rectangle outline with quarter-circle corners. Each arc is cut from a square of side
 * 2·radius in its corner, and straight edges join the arcs clockwise, starting and ending on the
 * left edge at y = radius.
 */
package app.calendar.shape;

import android.graphics.RectF;

public class RoundedRectShape extends PathShape {
    /**
     * Read only inside buildPath, so setRadius must come before getPath for the new radius to
     * show.
     */
    public float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);

        RectF rectF1 = new RectF(0, 0, radius * 2, radius * 2);
        RectF rectF2 = new RectF(width - radius * 2, 0, width, radius * 2);
        RectF rectF3 = new RectF(0, height - radius * 2, radius * 2, height);
        RectF rectF4 = new RectF(width - radius * 2, height - radius * 2, width, height);

        path.reset();
        path.moveTo(0, radius);
        path.arcTo(rectF1, 180, 90);
        path.lineTo(width - radius, 0);
        path.arcTo(rectF2, 270, 90);
        path.lineTo(width, radius);
        path.lineTo(width, height - radius);
        path.arcTo(rectF4, 0, 90);
        path.lineTo(radius, height);
        path.arcTo(rectF3, 90, 90);
        path.lineTo(0, radius);
    }
}
