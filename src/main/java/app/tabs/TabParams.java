/*
 * Wraps a map of parameters; tabAt stores an index under the "tab" key through put and returns
 * put's result cast to TabParams.
 */
package app.tabs;

import app.params.MapParams;

import java.util.Map;

public class TabParams extends MapParams {

    public final String key = "tab";

    public TabParams(Map<String, Object> mData){
        super(mData);
    }

    public static TabParams create(Map<String, Object> mData){
         return new TabParams(mData);
    }
    public TabParams tabAt(int index){
        return (TabParams) put(key, index);
    }
}
