/*
 * Traces the full width × height box clockwise from the top-left corner back to the origin,
 * without close().
 */
package app.calendar.shape;

public class RectangleShape extends PathShape{

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);

        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(0, 0);
    }
}
