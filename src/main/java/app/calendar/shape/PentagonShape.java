/*
 * Builds a closed pentagon with five vertices at 72° steps on a circle of radius (height/2)/sin
 * 72°, centred at width/2. It is shifted so the span from the top vertex to the lowest vertices is
 * vertically centred; with height 100 the radius is about 52.6.
 */
package app.calendar.shape;

import android.graphics.Point;

public class PentagonShape extends PathShape{

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);

        double edgeLength =(height/2)/Math.sin(Math.toRadians(72));
        Point points[]=new Point[5];
        for (int i=0;i<5;i++){
            points[i]=new Point();
            points[i].x=(int)(edgeLength*Math.sin(Math.toRadians(72*i+36)))+width/2;
            points[i].y=(int)(edgeLength*Math.cos(Math.toRadians(72*i+36))+edgeLength+
                    (height-(edgeLength+edgeLength*Math.cos(Math.toRadians(36))))/2);
        }
        path.moveTo(points[0].x, points[0].y);
        for (int i=1;i<5;i++){
            path.lineTo(points[i].x, points[i].y);
        }
        path.close();
    }
}
