/*
 * Builds a five-pointed star. The outer vertices are placed exactly as in PentagonShape, and the
 * inner vertices lie on a circle of half that radius around the same centre. The path zig-zags
 * from outer to inner points with the outer index descending, and returns to points[0] without
 * close().
 */
package app.calendar.shape;

import android.graphics.Point;

public class StarShape extends PathShape{

    @Override
    public void buildPath(int width, int height) {
        super.buildPath(width, height);

        double edgeLength =(height/2)/Math.sin(Math.toRadians(72));
        double shortAxis = edgeLength*0.5;
        Point points[]=new Point[5];
        Point points2[]=new Point[5];
        for (int i=0;i<5;i++){
            points[i]=new Point();
            points[i].x=(int)(edgeLength*Math.sin(Math.toRadians(72*i+36)))+width/2;
            points[i].y=(int)(edgeLength*Math.cos(Math.toRadians(72*i+36))+edgeLength+
                    (height-(edgeLength+edgeLength*Math.cos(Math.toRadians(36))))/2);

            points2[i]=new Point();
            // Inner angles use cos for x and sin for y, so they are measured from the x axis.
            // points2[1], at 90°, lies straight below the centre, between points[0] and points[4].
            points2[i].x=(int)(shortAxis*Math.cos(Math.toRadians(72*i+18)))+width/2;
            points2[i].y=(int)(shortAxis*Math.sin(Math.toRadians(72*i+18))+edgeLength+
                    (height-(edgeLength+edgeLength*Math.cos(Math.toRadians(36))))/2);
        }
        // The order 0, 4, 3, 2, 1 pairs each inner point with the two outer points whose angles
        // surround it.
        path.moveTo(points[0].x, points[0].y);
        path.lineTo(points2[1].x, points2[1].y);

        path.lineTo(points[4].x, points[4].y);
        path.lineTo(points2[2].x, points2[2].y);

        path.lineTo(points[3].x, points[3].y);
        path.lineTo(points2[3].x, points2[3].y);

        path.lineTo(points[2].x, points[2].y);
        path.lineTo(points2[4].x, points2[4].y);

        path.lineTo(points[1].x, points[1].y);
        path.lineTo(points2[0].x, points2[0].y);

        path.lineTo(points[0].x, points[0].y);
    }
}
