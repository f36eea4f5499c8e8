/*
 * Holds GradientMap instances by key, such as one per destination. Registering an existing key
 * replaces its map, and getMap returns null for unknown keys.
 */
package org.bririfen.utils.gradientMap;

import java.util.HashMap;
import java.util.Map;

public class GradientMapManager<T> {

    private Map<T, GradientMap> maps = new HashMap<T, GradientMap>();
    private String id;

    public void registerMap(T key, GradientMap map) {
        maps.put(key, map);
        System.out.println("maps size = " + maps.size());
    }

    public GradientMap getMap(T destination) {
        return maps.get(destination);
    }

    public void clear() {
        maps.clear();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
