package app.calendar.shape;

import android.graphics.Path;

public abstract class PathShape {
    public Path path=new Path();

    /**
     * Returns the same Path object on every call, rebuilt for the given size.
     */
    public Path getPath(int width,int height){
        buildPath(width,height);
        return path;
    }

    /**
     * Clears path here; subclasses call it first, then add to path.
     */
    public void buildPath(int width,int height){
        path.reset();
    };
}
