/*
 * Traces a quadrilateral with its top edge from width/4 to width, a full-width bottom and a
 * slanted left side.
 */
package app.calendar.shape;

public class ParallelogramShape extends PathShape {

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);

        path.moveTo(width / 4, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(width / 4, 0);
    }
}
