/*
 * Builds a clockwise circle centred in the box, with a radius of half the shorter side (integer
 * division).
 */
package app.calendar.shape;

import android.graphics.Path;

public class CircleShape extends PathShape {

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);

        int radius;
        if (width>height){
            radius=height/2;
        }else{
            radius=width/2;
        }
        path.addCircle(width/2, height/2, radius, Path.Direction.CW);
    }
}
