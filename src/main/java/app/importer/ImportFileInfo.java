/*
 * A plain holder for a file's name, path and type. The adapter shows getName as the row label, and
 * type has only a setter.
 */
package app.importer;

public class ImportFileInfo {

    public String name;
    public String path;
    public String type;

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getPath() {
        return path;
    }
    public void setType(String type) {
        this.type = type;
    }
}
