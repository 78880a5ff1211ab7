/*
 * Builds an upward triangle whose base spans the full width and whose height is (width/2)·tan 60°,
 * offset down by half of width minus that height. With width 100 the height is 86.6, the offset
 * 6.7, the base y 93 and the apex y 6.
 */
package app.calendar.shape;

import android.graphics.Point;

public class TriangleShape2 extends PathShape {

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);
        double halfHypotenuse = (width/2)*Math.tan(Math.toRadians(60));
        double yy =(width-halfHypotenuse)/2;
        Point points[]=new Point[3];
        for (int i=0;i<3;i++){
            points[i]=new Point();
        }
        points[0].x=0;
        points[0].y=(int)(halfHypotenuse+yy);

        points[1].x=width/2;
        points[1].y=(int)yy;

        points[2].x=width;
        points[2].y=points[0].y;

        path.moveTo(points[0].x, points[0].y);
        for (int i=1;i<3;i++){
            path.lineTo(points[i].x, points[i].y);
        }
        path.lineTo(points[0].x, points[0].y);
    }
}
